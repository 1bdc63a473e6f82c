/*
 * Tree node of six parts in source order: a NodeChoice, three tokens, a MacroBody and a closing
 * token, stored as f0 through f5 for visitors to walk.
 */
package br.com.jalvalor.asn1.parser.syntaxtree;

import strings.StringDecoder;

import br.com.jalvalor.asn1.parser.visitor.ObjectVisitor;
import br.com.jalvalor.asn1.parser.visitor.Visitor;

public class MacroDefinition
        implements Node {

    public MacroDefinition(NodeChoice n0, NodeToken n1, NodeToken n2, NodeToken n3, MacroBody n4, NodeToken n5) {
        f0 = n0;
        f1 = n1;
        f2 = n2;
        f3 = n3;
        f4 = n4;
        f5 = n5;
    }

    public MacroDefinition(NodeChoice n0, MacroBody n1) {
        f0 = n0;
        // The shorter form fixes all four tokens from decoded text, so only the NodeChoice and the
        // MacroBody vary between nodes built this way.
        f1 = new NodeToken(StringDecoder.decode(232402));
        // Keys 232408, -25414 and -25408 match ModuleDefinition's third, fourth and last tokens,
        // so both kinds of node share the same framing around their body.
        f2 = new NodeToken(StringDecoder.decode(232408));
        f3 = new NodeToken(StringDecoder.decode(-25414));
        f4 = n1;
        f5 = new NodeToken(StringDecoder.decode(-25408));
    }

    @Override
    public void accept(Visitor v) {
        v.visit(this);
    }

    @Override
    public Object accept(ObjectVisitor v, Object argu) {
        return v.visit(this, argu);
    }

    public NodeChoice f0;
    public NodeToken f1;
    public NodeToken f2;
    public NodeToken f3;
    public MacroBody f4;
    public NodeToken f5;
}
