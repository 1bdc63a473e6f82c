/*
 * Tree node pairing a leading token in f0 with a NodeOptional in f1; accept hands the node to the
 * visitor's overload for this class, which then reads both fields.
 */
package br.com.jalvalor.asn1.parser.syntaxtree;

import strings.StringDecoder;

import br.com.jalvalor.asn1.parser.visitor.ObjectVisitor;
import br.com.jalvalor.asn1.parser.visitor.Visitor;

public class AnyType
        implements Node {

    public AnyType(NodeToken n0, NodeOptional n1) {
        f0 = n0;
        f1 = n1;
    }

    public AnyType(NodeOptional n0) {
        // The leading token is fixed text from StringDecoder, so a node built this way varies only
        // in its optional part.
        f0 = new NodeToken(StringDecoder.decode(232282));
        f1 = n0;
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
    public NodeOptional f1;
}
