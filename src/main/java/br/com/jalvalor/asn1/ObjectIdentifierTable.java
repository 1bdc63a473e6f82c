package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

import java.util.Hashtable;

/**
 * The table that converts ASN1ObjectIdentifier -> String and vice-versa.
 */
public class ObjectIdentifierTable {
    
    /**
     * OIDs are keyed by toString(). Each Hashtable call is synchronized on its own, but put()
     * updates the two tables as separate steps.
     */
    private Hashtable stringByOid = new Hashtable();
    private Hashtable oidByString = new Hashtable();

    public ObjectIdentifierTable() {
        License.checkSDKJava();
    }

    /**
     * Associates an ASN1ObjectIdentifier to a string
     * 
     * @param oid                       the ASN1ObjectIdentifier object
     * @param s                         the string representation
     */
    public void put(String s, ASN1ObjectIdentifier oid) {
        // Hashtable rejects null, so neither s nor oid may be null. Re-mapping either side
        // replaces only that direction.
        this.stringByOid.put(oid.toString(), s);
        this.oidByString.put(s, oid);
    }
    
    /**
     * Obtains the string representation of an ASN1ObjectIdentifier
     * 
     * @param oid                       the ASN1ObjectIdentifier object
     * @return                          the string representation
     */
    public String getString(ASN1ObjectIdentifier oid) {
        // Returns null for an OID that was never registered.
        return (String) this.stringByOid.get(oid.toString());
    }
    
    /**
     * Obtains the ASN1ObjectIdentifier object from a string representation
     * 
     * @param s                         the string representation
     * @return                          the ASN1ObjectIdentifier object
     */
    public ASN1ObjectIdentifier getOID(String s) {
        return (ASN1ObjectIdentifier) this.oidByString.get(s);
    }
}
