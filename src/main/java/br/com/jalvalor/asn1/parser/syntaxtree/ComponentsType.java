/*
 * Tree node of two tokens followed by a Type, letting a visitor handle the tokens and then descend
 * into the Type in f2.
 */
package br.com.jalvalor.asn1.parser.syntaxtree;

import strings.StringDecoder;

import br.com.jalvalor.asn1.parser.visitor.ObjectVisitor;
import br.com.jalvalor.asn1.parser.visitor.Visitor;

public class ComponentsType
        implements Node {

    public ComponentsType(NodeToken n0, NodeToken n1, Type n2) {
        f0 = n0;
        f1 = n1;
        f2 = n2;
    }

    public ComponentsType(Type n0) {
        // The shorter constructor fixes both tokens from decoded text and takes only the Type from
        // the caller.
        f0 = new NodeToken(StringDecoder.decode(232323));
        f1 = new NodeToken(StringDecoder.decode(232334));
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
    public Type f2;
}
