/*
 * Tree node holding two NodeOptional parts and no tokens of its own; accept only forwards the
 * node, so a visitor must examine f0 and f1 itself.
 */
package br.com.jalvalor.asn1.parser.syntaxtree;

import br.com.jalvalor.asn1.parser.visitor.ObjectVisitor;
import br.com.jalvalor.asn1.parser.visitor.Visitor;

public class Constraint
        implements Node {

    public Constraint(NodeOptional n0, NodeOptional n1) {
        f0 = n0;
        f1 = n1;
    }

    @Override
    public void accept(Visitor v) {
        v.visit(this);
    }

    @Override
    public Object accept(ObjectVisitor v, Object argu) {
        return v.visit(this, argu);
    }

    public NodeOptional f0;
    public NodeOptional f1;
}
