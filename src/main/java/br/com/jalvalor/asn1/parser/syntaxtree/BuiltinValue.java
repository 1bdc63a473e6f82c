/*
 * Tree node wrapping a single NodeChoice in f0, giving visitors a distinct class to dispatch on
 * for this grammar position.
 */
package br.com.jalvalor.asn1.parser.syntaxtree;

import br.com.jalvalor.asn1.parser.visitor.ObjectVisitor;
import br.com.jalvalor.asn1.parser.visitor.Visitor;

public class BuiltinValue
        implements Node {

    public BuiltinValue(NodeChoice n0) {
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
