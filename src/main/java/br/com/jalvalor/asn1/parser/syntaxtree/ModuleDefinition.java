/*
 * Tree node of seven parts in source order: a ModuleIdentifier, a token, a NodeOptional, two
 * tokens, a ModuleBody and a closing token, stored as f0 through f6 for visitors.
 */
package br.com.jalvalor.asn1.parser.syntaxtree;

import strings.StringDecoder;

import br.com.jalvalor.asn1.parser.visitor.ObjectVisitor;
import br.com.jalvalor.asn1.parser.visitor.Visitor;

public class ModuleDefinition
        implements Node {

    public ModuleDefinition(ModuleIdentifier n0, NodeToken n1, NodeOptional n2, NodeToken n3, NodeToken n4, ModuleBody n5, NodeToken n6) {
        f0 = n0;
        f1 = n1;
        f2 = n2;
        f3 = n3;
        f4 = n4;
        f5 = n5;
        f6 = n6;
    }

    /**
     * The three arguments map to f0, f2 and f5, not to consecutive fields; the four tokens between
     * and after them are filled from fixed decoded text.
     */
    public ModuleDefinition(ModuleIdentifier n0, NodeOptional n1, ModuleBody n2) {
        f0 = n0;
        // Only this token's key differs from MacroDefinition's fixed tokens; the remaining three
        // reuse its keys, so both definitions share the framing around their body.
        f1 = new NodeToken(StringDecoder.decode(232412));
        f2 = n1;
        f3 = new NodeToken(StringDecoder.decode(232408));
        f4 = new NodeToken(StringDecoder.decode(-25414));
        f5 = n2;
        f6 = new NodeToken(StringDecoder.decode(-25408));
    }

    @Override
    public void accept(Visitor v) {
        v.visit(this);
    }

    @Override
    public Object accept(ObjectVisitor v, Object argu) {
        return v.visit(this, argu);
    }

    public ModuleIdentifier f0;
    public NodeToken f1;
    public NodeOptional f2;
    public NodeToken f3;
    public NodeToken f4;
    public ModuleBody f5;
    public NodeToken f6;
}
