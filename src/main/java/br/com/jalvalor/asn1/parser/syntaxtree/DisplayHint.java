/*
 * Tree node of two tokens in f0 and f1, passed to visitors through accept.
 */
package br.com.jalvalor.asn1.parser.syntaxtree;

import strings.StringDecoder;

import br.com.jalvalor.asn1.parser.visitor.ObjectVisitor;
import br.com.jalvalor.asn1.parser.visitor.Visitor;

public class DisplayHint
        implements Node {

    public DisplayHint(NodeToken n0, NodeToken n1) {
        f0 = n0;
        f1 = n1;
    }

    public DisplayHint() {
        // Both default tokens are fixed decoded text; the second uses key 1715, the same key
        // CharString uses for its default token.
        f0 = new NodeToken(StringDecoder.decode(232346));
        f1 = new NodeToken(StringDecoder.decode(1715));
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
    public NodeToken f1;
}
