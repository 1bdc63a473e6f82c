/*
 * Writes a Java source file for the class named in the second argument, filled from the rows of
 * the table named in the first. It derives the output path, simple name and package from the class
 * name and prints them. It then writes an optional package line and an opening line, and queries
 * the table over a connection from I18NDB. Each row adds two lines built from its first column,
 * and the closing line is written after the result set, statement and connection are closed.
 */
package br.com.jalvalor.i18n;

import strings.StringDecoder;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Gerar uma interface de Ids de mensagens a partir do banco de mensagens.
 */
public class GenerateIdInterface {

    public static void main(String[] args) throws Exception {
        // Any count other than exactly two arguments prints three decoded lines and exits with
        // status 0, before any file or connection is opened.
        if (args.length != 2) {
            System.out.println(StringDecoder.decode(224034));
            System.out.println(StringDecoder.decode(224092));
            System.out.println(StringDecoder.decode(224149));
            System.exit(0);
        }
        
        String tablename = args[0];
        String classname = args[1];
        
        // preparar.
        String path = classname.replace('.', File.separator.charAt(0)) + StringDecoder.decode(224218);
        // A separator at index 0, or none at all, leaves pos at or below 0, so the whole name
        // becomes the class name and no package line is written.
        int pos = classname.lastIndexOf(StringDecoder.decode(845));
        String cname = pos > 0? classname.substring(pos + 1): classname;
        String pname = pos > 0? classname.substring(0, pos): null;
        
        // mostrar.
        System.out.println(StringDecoder.decode(223975));
        System.out.println(StringDecoder.decode(224002) + classname);
        System.out.println(StringDecoder.decode(224020) + path);
        System.out.println(StringDecoder.decode(224027) + cname);
        
        // gerar.
        PrintWriter out = new PrintWriter(new FileWriter(path));
        if (pname != null) {
            out.println(StringDecoder.decode(224224) + pname + StringDecoder.decode(1631));
            out.println();
        }
        out.println(StringDecoder.decode(224233) + cname + StringDecoder.decode(224251));
        
        // buscar nos dados.
        Connection conn = I18NDB.getInstance().createConnection();
        Statement cmd = conn.createStatement();
        ResultSet rs = cmd.executeQuery(StringDecoder.decode(224254) + tablename + StringDecoder.decode(221446));
        while (rs.next()) {
            String name = rs.getString(1);
            rs.getString(2);
            out.println(StringDecoder.decode(224421) + name + StringDecoder.decode(95907) + name + StringDecoder.decode(224450));
            out.println(StringDecoder.decode(224421) + name + StringDecoder.decode(224453) + name + StringDecoder.decode(224460));
        }
        rs.close();
        cmd.close();
        conn.close();
        
        // fechar.
        out.println(StringDecoder.decode(74919));
        out.close();
    }

}
