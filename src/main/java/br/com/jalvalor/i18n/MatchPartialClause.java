/*
 * The constructor upper-cases and trims the text and then always throws, so no instance is ever
 * returned; rank would give 0.
 */
package br.com.jalvalor.i18n;

import strings.StringDecoder;

public class MatchPartialClause extends MessageQueryClause {

    private final String text;
    
    public MatchPartialClause(String text) {
        this.text = text.toUpperCase().trim();
        throw new RuntimeException(StringDecoder.decode(217634));
    }

    public double rank(MessageRecord record) {
        return 0;
    }

    public String getText() {
        return text;
    }

}
