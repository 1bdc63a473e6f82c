package br.com.jalvalor.asn1.parser.syntaxtree;

import br.com.jalvalor.asn1.parser.visitor.ObjectVisitor;
import br.com.jalvalor.asn1.parser.visitor.Visitor;

/**
 * One of several alternatives of a production. The visitors have no overload for a choice, so
 * accept hands the visitor on to the chosen node.
 */
public class NodeChoice
        implements Node {

    /**
     * which is the index of the alternative that was taken.
     */
    public NodeChoice(Node node, int whichChoice) {
        choice = node;
        which = whichChoice;
    }

    @Override
    public void accept(Visitor v) {
        choice.accept(v);
    }

    @Override
    public Object accept(ObjectVisitor v, Object argu) {
        return choice.accept(v, argu);
    }

    public Node choice;
    public int which;
}
