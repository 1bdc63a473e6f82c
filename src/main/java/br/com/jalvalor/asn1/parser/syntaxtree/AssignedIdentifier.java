/*
 * Wraps a single ObjectIdentifierValue as its own tree node, so a visitor can treat this grammar
 * position apart from other places that value appears.
 */
package br.com.jalvalor.asn1.parser.syntaxtree;

import br.com.jalvalor.asn1.parser.visitor.ObjectVisitor;
import br.com.jalvalor.asn1.parser.visitor.Visitor;

public class AssignedIdentifier
        implements Node {

    public AssignedIdentifier(ObjectIdentifierValue n0) {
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

    public ObjectIdentifierValue f0;
}
