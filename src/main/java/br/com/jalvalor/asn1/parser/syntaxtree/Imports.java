/*
 * Tree node framing a NodeOptional between a leading token in f0 and a closing token in f2, with
 * the same layout as Exports.
 */
package br.com.jalvalor.asn1.parser.syntaxtree;

import strings.StringDecoder;

import br.com.jalvalor.asn1.parser.visitor.ObjectVisitor;
import br.com.jalvalor.asn1.parser.visitor.Visitor;

public class Imports
        implements Node {

    public Imports(NodeToken n0, NodeOptional n1, NodeToken n2) {
        f0 = n0;
        f1 = n1;
        f2 = n2;
    }

    public Imports(NodeOptional n0) {
        // Only the leading key differs from Exports; the closing key 1631 is shared, so
        // default-built nodes of both end with the same text.
        f0 = new NodeToken(StringDecoder.decode(232381));
        f1 = n0;
        f2 = new NodeToken(StringDecoder.decode(1631));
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
    public NodeToken f2;
}
