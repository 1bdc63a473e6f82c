/*
 * Ranks a record 1 when its locale code equals the given one exactly, else 0.
 */
package br.com.jalvalor.i18n;

public class LocaleClause extends MessageQueryClause {

    private final String localeCode;
    
    public LocaleClause(String locale) {
        localeCode = locale;
    }

    public double rank(MessageRecord record) {
        return record.localeCode.equals(localeCode)? 1: 0;
    }

}
