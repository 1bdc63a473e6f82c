/*
 * Wraps a token's text, which toString returns unchanged; accept hands the token to the visitor's
 * NodeToken overload, which subclasses without their own accept, such as MacroBody, also reach.
 */
package br.com.jalvalor.asn1.parser.syntaxtree;

import br.com.jalvalor.asn1.parser.visitor.ObjectVisitor;
import br.com.jalvalor.asn1.parser.visitor.Visitor;

/**
 * A terminal of the grammar: the text of one token.
 */
public class NodeToken
        implements Node {

    public NodeToken(String s) {
        tokenImage = s;
    }

    public String toString() {
        return tokenImage;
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
     * Public, so a change here also changes what toString returns.
     */
    public String tokenImage;
}
