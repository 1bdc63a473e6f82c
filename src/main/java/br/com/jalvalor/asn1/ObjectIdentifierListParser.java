/*
 * Reads a text list of named object identifiers and registers the ones that name a class in an
 * ObjectIdentifierClassTable. Each usable line holds a name, a parenthesised identifier that may
 * start with another entry's name, and text after '=' that is used as a class name. parse first
 * collects raw entries, then resolves every name, then loads the classes and puts them in the
 * table. resolveOid replaces each entry's raw String[] with an Object[] of identifier and class
 * name, so later lookups of that name reuse the result.
 */
package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ObjectIdentifierListParser {

    /**
     * Upper-cased name to either String[]{identifier text, class text} before resolution or
     * Object[]{ASN1ObjectIdentifier, class text} after.
     */
    private Map entries;

    public ObjectIdentifierListParser() {
        License.checkSDKJava();
        this.entries = new HashMap();
    }

    public void parse(BufferedReader br, ObjectIdentifierClassTable tbl) throws IOException {

        while (true) {
            String line = br.readLine();
            if (line == null) {
                break;
            }

            line = line.trim();

            // Blank lines and lines starting with '[' carry no entry.
            if (line.length() == 0 || line.charAt(0) == '[') {
                continue;
            }

            int openParen = line.indexOf('(');
            int closeParen = line.indexOf(')');

            // Also rejects a line with '(' but no ')', because indexOf then gives -1, which is
            // below openParen.
            if ((openParen < 0) || (closeParen < openParen)) {
                continue;
            }

            // Both names are upper-cased so a parent reference matches its definition regardless
            // of case; a repeated name keeps the last line.
            String name = line.substring(0, openParen).trim().toUpperCase();
            String parentName = line.substring(openParen + 1, closeParen).trim().toUpperCase();
            String number = line.substring(line.indexOf('=') + 1).trim();

            entries.put(name, new String[]{ parentName, number });
        }

        br.close();

        // Replacing the value of an existing key is not a structural change to a HashMap, so this
        // keySet iteration keeps going while resolveOid rewrites entries.
        for (Iterator i = entries.keySet().iterator(); i.hasNext();) {
            String name = (String) i.next();
            resolveOid(name);
        }

        for (Iterator i = entries.values().iterator(); i.hasNext();) {
            Object next = i.next();
            // Still a String[] only when its parent name was never defined, so it gets no
            // identifier and is not registered.
            if (next instanceof String[]) {
                continue;
            }

            Object[] entry = (Object[]) next;

            ASN1ObjectIdentifier oid = (ASN1ObjectIdentifier) entry[0];

            String className = ((String) entry[1]).trim();
            Class cls = null;

            if (className.length() > 0) {
                try {
                    cls = Class.forName(className);
                    tbl.put(cls, oid);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private ASN1ObjectIdentifier resolveOid(String name) {
        Object in = entries.get(name);

        if (in == null) {
            return null;
        }

        if (in instanceof String[]) {
            String[] entry = (String[]) in;
            String intRepres = entry[0];

            ASN1ObjectIdentifier startOid = null;

            int i = 0;
            // A leading letter marks a parent reference: for CHILD (ROOT.3.4), the text ROOT is
            // resolved first and i moves past the dot to the remaining 3.4.
            if (Character.isLetter(intRepres.charAt(0))) {

                i = intRepres.indexOf('.');
                if (i < 0) {
                    i = intRepres.length();
                }

                String parent = intRepres.substring(0, i);

                startOid = resolveOid(parent);

                if (startOid == null) {
                    return null;
                }

                i++;
            }

            ASN1ObjectIdentifier myOid = null;

            if (startOid == null) {
                // No parent, so the whole text is the identifier, as in 1.2.
                myOid = new ASN1ObjectIdentifier(intRepres);
            } else if (i < intRepres.length()) {
                // Built from the parent's identifier and the remaining text, such as 3.4.
                myOid = new ASN1ObjectIdentifier(startOid, intRepres.substring(i));
            } else {
                // A bare parent name with nothing after it makes this entry share the parent's
                // identifier.
                myOid = startOid;
            }

            String className = entry[1];
            entries.put(name, new Object[]{ myOid, className });
            return myOid;
        } else {
            return (ASN1ObjectIdentifier) ((Object[]) in)[0];
        }
    }
}
