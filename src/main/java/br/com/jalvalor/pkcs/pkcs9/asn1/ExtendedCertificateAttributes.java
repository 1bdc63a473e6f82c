/*
 * A SET OF Attribute container. The typed get, add, remove and indexOf methods wrap the untyped
 * ASN1SetOf operations, and the add and remove variants return this so calls can be chained.
 * Decoding is steered by the shared selector below.
 */
package br.com.jalvalor.pkcs.pkcs9.asn1;

import I.I_2;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1PrototypeSelector;
import br.com.jalvalor.asn1.ASN1SetOf;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.Attribute;

/**
 * <pre>
 * ExtendedCertificateAttributes ::=
 *   SET OF Attribute
 * </pre>
 */
public class ExtendedCertificateAttributes
    extends ASN1SetOf
{

    /**
     * Every instance shares this selector. It returns the same Attribute prototype for any tag, so
     * each element of the set is decoded as an Attribute whatever its tag.
     */
    private static ASN1PrototypeSelector selector =
        new ASN1PrototypeSelector()
        {
            ASN1Object attribute = new Attribute();

            @Override
            public ASN1Object select(Tag aTag) {
                return attribute;
            }

            @Override
            public String getDescription() {
                return I_2.I(242586);
            }
        };

    public ExtendedCertificateAttributes() {
        super(selector);
    }

    public Attribute get(int aItem) {
        return (Attribute) get_Object(aItem);
    }

    /**
     * Returns this so several add calls can be chained on one set.
     */
    public ExtendedCertificateAttributes add(Attribute p) {
        add_Object(p);
        return this;
    }

    public ExtendedCertificateAttributes remove(Attribute p) {
        remove_Object(p);
        return this;
    }

    public ExtendedCertificateAttributes remove(int i) {
        remove_Object(i);
        return this;
    }

    public int indexOf(Attribute p) {
        return indexOf_Object(p);
    }

    public void accept(PKCS9Visitor v) throws VisitorException {
        v.visit(this);
    }

}
