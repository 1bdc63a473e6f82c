/*
 * Tree node pairing a NodeOptional in f0 with a typereference in f1, in that order; accept
 * forwards the node to the visitor's overload for this class.
 */
package br.com.jalvalor.asn1.parser.syntaxtree;

import br.com.jalvalor.asn1.parser.visitor.ObjectVisitor;
import br.com.jalvalor.asn1.parser.visitor.Visitor;

public class DefinedType
        implements Node {

    public DefinedType(NodeOptional n0, typereference n1) {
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
    public typereference f1;
}
