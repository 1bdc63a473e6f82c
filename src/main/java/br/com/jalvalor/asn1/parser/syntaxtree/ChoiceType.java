/*
 * Tree node of two leading tokens, an ElementTypeList and a closing token, kept in source order as
 * f0 through f3 so a visitor can descend into the list in f2.
 */
package br.com.jalvalor.asn1.parser.syntaxtree;

import strings.StringDecoder;

import br.com.jalvalor.asn1.parser.visitor.ObjectVisitor;
import br.com.jalvalor.asn1.parser.visitor.Visitor;

public class ChoiceType
        implements Node {

    public ChoiceType(NodeToken n0, NodeToken n1, ElementTypeList n2, NodeToken n3) {
        f0 = n0;
        f1 = n1;
        f2 = n2;
        f3 = n3;
    }

    public ChoiceType(ElementTypeList n0) {
        // The list is framed by fixed decoded tokens; keys 232321 and 74919 are shared with
        // CompoundValue and EnumeratedType, so all three open and close with the same text.
        f0 = new NodeToken(StringDecoder.decode(232314));
        f1 = new NodeToken(StringDecoder.decode(232321));
        f2 = n0;
        f3 = new NodeToken(StringDecoder.decode(74919));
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
    public ElementTypeList f2;
    public NodeToken f3;
}
