/*
 * Tree node holding a single token in f0, passed to visitors through accept.
 */
package br.com.jalvalor.asn1.parser.syntaxtree;

import strings.StringDecoder;

import br.com.jalvalor.asn1.parser.visitor.ObjectVisitor;
import br.com.jalvalor.asn1.parser.visitor.Visitor;

public class CharString
        implements Node {

    public CharString(NodeToken n0) {
        f0 = n0;
    }

    public CharString() {
        // Key 1715 is also used for DisplayHint's second default token, so both kinds of node
        // default to the same decoded text.
        f0 = new NodeToken(StringDecoder.decode(1715));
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
}
