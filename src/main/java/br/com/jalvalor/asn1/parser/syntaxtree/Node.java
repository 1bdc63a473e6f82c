package br.com.jalvalor.asn1.parser.syntaxtree;

import br.com.jalvalor.asn1.parser.visitor.ObjectVisitor;
import br.com.jalvalor.asn1.parser.visitor.Visitor;

/**
 * A node of the ASN.1 syntax tree. Each node hands itself to the visit overload of its own class.
 */
public interface Node {
    public void accept(Visitor v);

    public Object accept(ObjectVisitor v, Object argu);
}
