/*
 * Ranks a record with the highest rank among its clauses, stopping early once one reaches 0.99. An
 * empty list ranks 0.
 */
package br.com.jalvalor.i18n;

import java.util.List;

public class OrListClause extends MessageQueryClause {

    private final MessageQueryClause[] clauses;
    
    public OrListClause(List clauses) {
        // The raw list must hold only MessageQueryClause objects, or toArray throws
        // ArrayStoreException.
        this((MessageQueryClause[])clauses.toArray(new MessageQueryClause[0]));
    }
    
    public OrListClause(MessageQueryClause[] clauses) {
        this.clauses = clauses;
    }

    public double rank(MessageRecord record) {
        double rank = 0;
        for (int i = 0; i < clauses.length; i++) {
            rank = Math.max(rank, clauses[i].rank(record));
            // A rank of 0.995 is reported as 1.0 and the remaining clauses are skipped.
            if (rank >= 0.99) {
                return 1.0;
            }
        }
        return rank;
    }

}
