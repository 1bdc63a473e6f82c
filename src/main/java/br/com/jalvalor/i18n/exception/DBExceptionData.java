/*
 * Supplies exception messages from the database for the default locale. One connection is opened
 * at construction, and each uncached code is fetched through ExceptionDB on a fresh statement.
 * Found messages go into a map, and the synchronized lookup keeps that map and the single
 * connection from concurrent use.
 */
package br.com.jalvalor.i18n.exception;

import strings.StringDecoder;

import br.com.jalvalor.i18n.ExceptionDB;
import br.com.jalvalor.i18n.I18NDB;

import java.sql.Connection;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Category;

public class DBExceptionData implements ExceptionData {
    
    private static final Category logger =
        Category.getInstance(DBExceptionData.class.getName());

    /**
     * Captured once, so a later change of the default locale has no effect on this instance.
     */
    private final String locale;
    private final Connection connection;
    /**
     * Maps Integer codes to message strings; only non-null messages are stored, so an unknown code
     * is queried again on every call.
     */
    private final Map messageCache = new HashMap();
    
    public DBExceptionData() {
        locale = Locale.getDefault().toString();
        try {
            connection = I18NDB.getInstance().createConnection();
        } catch (Exception e) {
            logger.error(StringDecoder.decode(223891), e);
            // The thrown exception carries only e's text, not e as its cause.
            throw new RuntimeException(StringDecoder.decode(223926) + e);
        }
    }

    public synchronized String getExceptionMessage(int code) {
        Integer key = new Integer(code);
        String msg = (String)messageCache.get(key);
        if (msg == null) {
            try {
                final Statement cmd = connection.createStatement();
                try {
                    msg = new ExceptionDB().getExceptionMessage(cmd, code, locale);
                } finally {
                    try {
                        // A failure while closing is ignored so that a message already read is
                        // still returned.
                        cmd.close();
                    } catch (Exception e2) {}   //$JL-EXC$
                }
            } catch (Exception e) {
                logger.error(StringDecoder.decode(216944), e);
                // Any query failure becomes a RuntimeException, and nothing is cached for that
                // code.
                throw new RuntimeException(StringDecoder.decode(216994) + e);
            }
            if (msg != null) {
                messageCache.put(key, msg);
            }
        }
        // The check avoids building the debug text when debug logging is off.
        if (logger.isDebugEnabled()) {
            logger.debug(StringDecoder.decode(217045) + code + StringDecoder.decode(217066) + msg + StringDecoder.decode(1715));
        }
        return msg;
    }
    
}
