/*
 * Tree node wrapping one NodeChoice in f0; accept only forwards the node, and the visitor's
 * overload for this class decides how to read the choice.
 */
package br.com.jalvalor.asn1.parser.syntaxtree;

import br.com.jalvalor.asn1.parser.visitor.ObjectVisitor;
import br.com.jalvalor.asn1.parser.visitor.Visitor;

public class Assignment
        implements Node {

    public Assignment(NodeChoice n0) {
        f0 = n0;
    }

    @Override
    public void accept(Visitor v) {
        v.visit(this);
    }

    @Override
    public Object accept(ObjectVisitor v, Object argu) {
        return v.visit(this, argu);
    }

    public NodeChoice f0;
}
