/*
 * Tree node framing a NodeOptional between a leading token in f0 and a closing token in f2, passed
 * to visitors through accept.
 */
package br.com.jalvalor.asn1.parser.syntaxtree;

import strings.StringDecoder;

import br.com.jalvalor.asn1.parser.visitor.ObjectVisitor;
import br.com.jalvalor.asn1.parser.visitor.Visitor;

public class Exports
        implements Node {

    public Exports(NodeToken n0, NodeOptional n1, NodeToken n2) {
        f0 = n0;
        f1 = n1;
        f2 = n2;
    }

    public Exports(NodeOptional n0) {
        // The closing token uses key 1631, which Imports also uses, so both kinds of node default
        // to the same closing text while their leading tokens differ.
        f0 = new NodeToken(StringDecoder.decode(232370));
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
