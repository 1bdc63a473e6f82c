/*
 * Inverts another clause's rank as 1 minus it, so 0.25 becomes 0.75.
 */
package br.com.jalvalor.i18n;

public class NotClause extends MessageQueryClause {

    private final MessageQueryClause clause;
    
    public NotClause(MessageQueryClause clause) {
        this.clause = clause;
    }

    public double rank(MessageRecord record) {
        return 1.0 - clause.rank(record);
    }

}
