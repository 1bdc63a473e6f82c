/*
 * Tree node of a leading token in f0 followed by a NodeChoice in f1, passed to visitors through
 * accept.
 */
package br.com.jalvalor.asn1.parser.syntaxtree;

import strings.StringDecoder;

import br.com.jalvalor.asn1.parser.visitor.ObjectVisitor;
import br.com.jalvalor.asn1.parser.visitor.Visitor;

public class InnerTypeConstraints
        implements Node {

    public InnerTypeConstraints(NodeToken n0, NodeChoice n1) {
        f0 = n0;
        f1 = n1;
    }

    public InnerTypeConstraints(NodeChoice n0) {
        // The leading token is fixed decoded text, so a node built this way varies only in the
        // choice the caller supplies.
        f0 = new NodeToken(StringDecoder.decode(232389));
        f1 = n0;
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
}
