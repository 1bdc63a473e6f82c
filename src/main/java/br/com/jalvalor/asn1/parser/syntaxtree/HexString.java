/*
 * Tree node holding a single token in f0, passed to visitors through accept.
 */
package br.com.jalvalor.asn1.parser.syntaxtree;

import strings.StringDecoder;

import br.com.jalvalor.asn1.parser.visitor.ObjectVisitor;
import br.com.jalvalor.asn1.parser.visitor.Visitor;

public class HexString
        implements Node {

    public HexString(NodeToken n0) {
        f0 = n0;
    }

    public HexString() {
        // The no-argument form supplies a fixed decoded token rather than one read from the input,
        // so every such node carries identical text.
        f0 = new NodeToken(StringDecoder.decode(232378));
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
