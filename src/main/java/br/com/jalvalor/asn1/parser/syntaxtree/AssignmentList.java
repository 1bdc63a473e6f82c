/*
 * Tree node for an assignment list: a required Assignment in f0, a NodeOptional in f1 and a
 * NodeListOptional in f2, kept in source order for visitors that walk them.
 */
package br.com.jalvalor.asn1.parser.syntaxtree;

import br.com.jalvalor.asn1.parser.visitor.ObjectVisitor;
import br.com.jalvalor.asn1.parser.visitor.Visitor;

public class AssignmentList
        implements Node {

    public AssignmentList(Assignment n0, NodeOptional n1, NodeListOptional n2) {
        f0 = n0;
        f1 = n1;
        f2 = n2;
    }

    @Override
    public void accept(Visitor v) {
        v.visit(this);
    }

    @Override
    public Object accept(ObjectVisitor v, Object argu) {
        return v.visit(this, argu);
    }

    public Assignment f0;
    public NodeOptional f1;
    public NodeListOptional f2;
}
