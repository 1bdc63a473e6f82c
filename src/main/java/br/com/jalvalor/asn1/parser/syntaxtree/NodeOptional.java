package br.com.jalvalor.asn1.parser.syntaxtree;

import br.com.jalvalor.asn1.parser.visitor.ObjectVisitor;
import br.com.jalvalor.asn1.parser.visitor.Visitor;

/**
 * An optional part of a production: node is null when the part is absent.
 */
public class NodeOptional
        implements Node {

    public void addNode(Node n) {
        node = n;
    }

    public boolean present() {
        return node != null;
    }

    @Override
    public void accept(Visitor v) {
        v.visit(this);
    }

    @Override
    public Object accept(ObjectVisitor v, Object argu) {
        return v.visit(this, argu);
    }

    public Node node;
}
