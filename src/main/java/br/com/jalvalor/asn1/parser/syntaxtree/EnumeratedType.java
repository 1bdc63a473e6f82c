/*
 * Tree node of two leading tokens, a NamedNumberList and a closing token, laid out like ChoiceType
 * but carrying a different kind of list in f2.
 */
package br.com.jalvalor.asn1.parser.syntaxtree;

import strings.StringDecoder;

import br.com.jalvalor.asn1.parser.visitor.ObjectVisitor;
import br.com.jalvalor.asn1.parser.visitor.Visitor;

public class EnumeratedType
        implements Node {

    public EnumeratedType(NodeToken n0, NodeToken n1, NamedNumberList n2, NodeToken n3) {
        f0 = n0;
        f1 = n1;
        f2 = n2;
        f3 = n3;
    }

    public EnumeratedType(NamedNumberList n0) {
        // Only the first default token differs from ChoiceType's; the second and closing tokens
        // reuse keys 232321 and 74919, so the list is framed identically.
        f0 = new NodeToken(StringDecoder.decode(232359));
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
    public NamedNumberList f2;
    public NodeToken f3;
}
