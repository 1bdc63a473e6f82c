package br.com.jalvalor.i18n;

import java.util.Collection;
import java.util.Date;

/**
 * One message of the i18n database, as ranked by the query clauses (MessageQueryClause).
 */
public class MessageRecord {

    /**
     * Locale code of the message, e.g. "pt_BR".
     */
    public String localeCode;

    /**
     * Text of the message.
     */
    public String value;

    /**
     * Names (String) of the projects the message belongs to.
     */
    public Collection projectNames;

    /**
     * Time of the message's last update.
     */
    public Date updateTime;

}
