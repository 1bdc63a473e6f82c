package br.com.jalvalor.pkix.x509.exp;

import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.exp.asn1.RelativeDistinguishedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Class that encapsulates the Object RDN in a X509 environment.
 */
public abstract class X509RelativeDistinguishedName {
    /** List that holds the AttributeTypeAndValue. */
    private List attributes = new ArrayList();

    /**
     * Add an X509AttributeTypeAndValue to the X509RelativeDistinguishedName.
     *
     * @param attr      the X509AttributeTypeAndValue to be added to the RelativeDistinguishedName
     */
    public void addAttributeTypeAndValue(X509AttributeTypeAndValue attr) {
        // Neither null nor duplicates are rejected. A null element makes
        // getRelativeDistinguishedName throw NullPointerException when it reaches it.
        attributes.add(attr);
    }

    /**
     * Returns a list that holds the X509AttributeTypeAndValues.
     *
     * @return the list with the same attributes registered
     */
    public List getRDN() {
        // Returns the internal list itself. Changes made through it show up in the next
        // getRelativeDistinguishedName.
        return attributes;
    }

    /**
     * Returns an instance of RelativeDistinguishedName object.
     *
     * @return RDN                                      an instance of ASN1 RelativeDistinguishedName
     * @exception EncodingException                     if there is any problem in the encoding
     */

    public RelativeDistinguishedName getRelativeDistinguishedName() throws EncodingException {
        RelativeDistinguishedName rdn = new RelativeDistinguishedName();
        // An empty list produces an empty RelativeDistinguishedName.
        Iterator iter = this.getRDN().iterator();
        X509AttributeTypeAndValue newX509Atav;

        // Elements are encoded in list order. An EncodingException from any element abandons the
        // whole RDN.
        while (iter.hasNext()) {
            newX509Atav = (X509AttributeTypeAndValue)iter.next();
            rdn.add(newX509Atav.getAttributeTypeAndValue());
        }

        return rdn;
    }
}
