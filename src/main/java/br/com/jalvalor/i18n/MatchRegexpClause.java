/*
 * Compiles the expression once and ranks a record 1 only when the whole value matches, else 0.
 */
package br.com.jalvalor.i18n;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class MatchRegexpClause extends MessageQueryClause {

    private final Pattern pattern;
    
    public MatchRegexpClause(String regex) throws PatternSyntaxException {
        pattern = Pattern.compile(regex);
    }

    public double rank(MessageRecord record) {
        // matches() needs the entire value to match, so pattern "ab" gives 0 on "abc".
        return pattern.matcher(record.value).matches()? 1: 0;
    }

}
