/*
 * Ranks every record 1.0, so it matches all messages.
 */
package br.com.jalvalor.i18n;

public class TrueClause extends MessageQueryClause {

    public double rank(MessageRecord record) {
        return 1.0;
    }

}
