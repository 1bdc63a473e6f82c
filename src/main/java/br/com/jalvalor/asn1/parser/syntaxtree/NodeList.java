/*
 * Keeps the repeated nodes in a raw Vector that addNode appends to and elements and size read;
 * accept hands the whole list to the visitor's NodeList overload, not each element in turn as
 * NodeChoice does with its choice.
 */
package br.com.jalvalor.asn1.parser.syntaxtree;

import java.util.Enumeration;
import java.util.Vector;

import br.com.jalvalor.asn1.parser.visitor.ObjectVisitor;
import br.com.jalvalor.asn1.parser.visitor.Visitor;

/**
 * One or more repetitions of a part of a production, in the order read.
 */
public class NodeList
        implements Node {

    public NodeList() {
        nodes = new Vector();
    }

    public void addNode(Node n) {
        nodes.addElement(n);
    }

    public Enumeration elements() {
        return nodes.elements();
    }

    public int size() {
        return nodes.size();
    }

    @Override
    public void accept(Visitor v) {
        v.visit(this);
    }

    @Override
    public Object accept(ObjectVisitor v, Object argu) {
        return v.visit(this, argu);
    }

    /**
     * Public, so nodes added here directly also show up in elements and size.
     */
    public Vector nodes;
}
