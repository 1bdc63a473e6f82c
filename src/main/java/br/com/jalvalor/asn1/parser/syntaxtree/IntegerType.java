/*
 * Tree node of a leading token in f0 and a NodeOptional in f1, the same shape as AnyType but
 * dispatched to a different visitor overload.
 */
package br.com.jalvalor.asn1.parser.syntaxtree;

import strings.StringDecoder;

import br.com.jalvalor.asn1.parser.visitor.ObjectVisitor;
import br.com.jalvalor.asn1.parser.visitor.Visitor;

public class IntegerType
        implements Node {

    public IntegerType(NodeToken n0, NodeOptional n1) {
        f0 = n0;
        f1 = n1;
    }

    public IntegerType(NodeOptional n0) {
        // The default leading token comes from fixed decoded text, so callers supply only the
        // optional part.
        f0 = new NodeToken(StringDecoder.decode(232394));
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
