package br.com.jalvalor.asn1.parser.syntaxtree;

/**
 * The body of a macro definition, kept as the text of the tokens it spans. The visitors have no
 * overload of their own for it, so it is visited as a token.
 */
public class MacroBody
        extends NodeToken {

    public MacroBody(String s) {
        super(s);
    }
}
