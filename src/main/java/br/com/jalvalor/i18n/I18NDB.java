/*
 * Loads connection settings once from a classpath properties resource and loads the driver class
 * they name. It then opens a new JDBC connection from those same properties on each request.
 */
package br.com.jalvalor.i18n;

import strings.StringDecoder;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Acesso à base de dados de mensagens de internacionalização.
 */
public class I18NDB {
    
    private static I18NDB instance; 
    
    private final Properties props = new Properties();
    
    /**
     * The instance is created on the first call only; if the constructor throws, instance stays
     * null and the next call tries again.
     */
    public static I18NDB getInstance() throws Exception {
        if (instance == null) {
            instance = new I18NDB();
        }
        return instance;
    }
    
    public I18NDB() throws Exception {
        try (InputStream in = I18NDB.class.getResourceAsStream(StringDecoder.decode(222478))) {
            props.load(in);
        }
        Class.forName(props.getProperty(StringDecoder.decode(222489)));
    }

    public Connection createConnection() throws SQLException {
        Connection conn = DriverManager.getConnection(
                props.getProperty(StringDecoder.decode(222439)),
                props.getProperty(StringDecoder.decode(222450)),
                props.getProperty(StringDecoder.decode(222462)));
        // Auto-commit is off, so a caller that writes must commit itself.
        conn.setAutoCommit(false);
        return conn;
    }

}
