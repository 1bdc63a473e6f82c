/*
 * Tree node of a leading token in f0 followed by a Type in f1, passed to visitors through accept.
 */
package br.com.jalvalor.asn1.parser.syntaxtree;

import strings.StringDecoder;

import br.com.jalvalor.asn1.parser.visitor.ObjectVisitor;
import br.com.jalvalor.asn1.parser.visitor.Visitor;

public class ContainedSubtype
        implements Node {

    public ContainedSubtype(NodeToken n0, Type n1) {
        f0 = n0;
        f1 = n1;
    }

    public ContainedSubtype(Type n0) {
        // The default leading token is fixed decoded text; a caller that already holds a parsed
        // token passes it through the two-argument form instead.
        f0 = new NodeToken(StringDecoder.decode(232337));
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
    public Type f1;
}
