package br.com.jalvalor.i18n;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Reads exception messages from the i18n database: the text of an exception code in a locale.
 */
public class ExceptionDB {

    /**
     * Looks the message up in table EXCEPTION_MESSAGE (columns CODE, LOCALE and MESSAGE), through
     * the connection of the given statement.
     *
     * @return the message text, or null when there is none for the code and locale.
     */
    public String getExceptionMessage(Statement cmd, int code, String locale) throws SQLException {
        PreparedStatement query = cmd.getConnection().prepareStatement(
                "SELECT MESSAGE FROM EXCEPTION_MESSAGE WHERE CODE = ? AND LOCALE = ?");
        try {
            query.setInt(1, code);
            query.setString(2, locale);
            ResultSet rs = query.executeQuery();
            try {
                return rs.next()? rs.getString(1): null;
            } finally {
                rs.close();
            }
        } finally {
            query.close();
        }
    }

}
