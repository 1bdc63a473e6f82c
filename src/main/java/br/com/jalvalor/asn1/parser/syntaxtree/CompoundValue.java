/*
 * Tree node bracketing a NodeChoice between an opening token in f0 and a closing token in f2.
 */
package br.com.jalvalor.asn1.parser.syntaxtree;

import strings.StringDecoder;

import br.com.jalvalor.asn1.parser.visitor.ObjectVisitor;
import br.com.jalvalor.asn1.parser.visitor.Visitor;

public class CompoundValue
        implements Node {

    public CompoundValue(NodeToken n0, NodeChoice n1, NodeToken n2) {
        f0 = n0;
        f1 = n1;
        f2 = n2;
    }

    public CompoundValue(NodeChoice n0) {
        // Uses the same opening and closing keys as ChoiceType and EnumeratedType, so
        // default-built nodes of all three share their delimiters.
        f0 = new NodeToken(StringDecoder.decode(232321));
        f1 = n0;
        f2 = new NodeToken(StringDecoder.decode(74919));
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
    public NodeChoice f1;
    public NodeToken f2;
}
