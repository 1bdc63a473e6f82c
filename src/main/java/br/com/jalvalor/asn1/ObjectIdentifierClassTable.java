/*
 * Keeps a two-way registry between object identifiers and Java classes, shared through one lazily
 * created instance. put records both directions, getObject turns an identifier into a fresh
 * instance of the registered class, and getOID maps an object back through its exact runtime
 * class. Identifiers are keyed by their toString form, so two identifier objects with the same
 * text are the same key.
 */
package br.com.jalvalor.asn1;

import strings.StringDecoder;

import br.com.jalvalor.license.License;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ObjectIdentifierClassTable {

    private static ObjectIdentifierClassTable instance;

    public static ObjectIdentifierClassTable getInstance() {
        // Created on the first call; every later call returns the same table.
        if (instance == null) {
            instance = new ObjectIdentifierClassTable();
        }
        return instance;
    }

    private Map classByOid;
    private Map oidByClass;

    private ObjectIdentifierClassTable() {
        License.checkSDKJava();
        this.classByOid = new HashMap();
        this.oidByClass = new HashMap();
    }

    public void put(Class cls, ASN1ObjectIdentifier oid) {
        // A later put with the same identifier text replaces the class here, while the earlier
        // class keeps its own entry in oidByClass.
        classByOid.put(oid.toString(), cls);
        oidByClass.put(cls, oid);
    }
    
    public Object getObject(ASN1ObjectIdentifier oid) {
        Class cls = (Class) classByOid.get(oid.toString());
        if (cls == null) {
            return null;
        }
        try {
            // Needs an accessible no-argument constructor; any failure yields null, the same
            // answer as an unknown identifier.
            return cls.newInstance();
        } catch (Exception e) {
            return null;
        }
    }
    
    public ASN1ObjectIdentifier getOID(Object obj) {
        // Matches obj.getClass() exactly, so an instance of a subclass of a registered class gets
        // null.
        return (ASN1ObjectIdentifier) oidByClass.get(obj.getClass());
    }

    public void toString(StringBuffer sb, String prefix) {
        sb.append(StringDecoder.decode(2018) + prefix + StringDecoder.decode(-20449));

        for (Iterator i = classByOid.keySet().iterator(); i.hasNext();) {
            String next = (String) i.next();
            Class cls = (Class) classByOid.get(next);
            sb.append(prefix + StringDecoder.decode(8592) + next + StringDecoder.decode(25332) + cls.getName() + StringDecoder.decode(2018));
        }
        sb.append(prefix + StringDecoder.decode(2256));
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        toString(sb, "");
        return sb.toString();
    }
}
