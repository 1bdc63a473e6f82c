/*
 * Tree node of two tokens followed by a NodeOptional, stored as f0 through f2 in source order and
 * passed to visitors through accept.
 */
package br.com.jalvalor.asn1.parser.syntaxtree;

import strings.StringDecoder;

import br.com.jalvalor.asn1.parser.visitor.ObjectVisitor;
import br.com.jalvalor.asn1.parser.visitor.Visitor;

public class BitStringType
        implements Node {

    public BitStringType(NodeToken n0, NodeToken n1, NodeOptional n2) {
        f0 = n0;
        f1 = n1;
        f2 = n2;
    }

    public BitStringType(NodeOptional n0) {
        // Both tokens come from fixed decoded text, so nodes built this way differ only in f2, the
        // optional part the caller supplies.
        f0 = new NodeToken(StringDecoder.decode(232310));
        f1 = new NodeToken(StringDecoder.decode(121346));
        f2 = n0;
    }

    @Override
    public void accept(Visitor v) {
        v.visit(this);
    }

    @Override
    public Object accept(ObjectVisitor v, Object argu) {
        return v.visit(this, argu);
    }

    public NodeToken f0;
    public NodeToken f1;
    public NodeOptional f2;
}
