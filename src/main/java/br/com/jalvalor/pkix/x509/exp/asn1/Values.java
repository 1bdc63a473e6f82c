/*
 * Holds the values of an attribute as a SET OF in which every element is an AttributeValue. On
 * decode, the selector supplies the element prototype. add wraps each new value as an
 * AttributeValue, so get can cast any element back.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1PrototypeSelector;
import br.com.jalvalor.asn1.ASN1SetOf;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;

/**
 * values SET OF AttributeValue, the values of an Attribute.
 */
public class Values extends ASN1SetOf {

    /** Every element, whatever its tag, is kept raw as an AttributeValue. */
    private static ASN1PrototypeSelector prototypeSelector = new ASN1PrototypeSelector() {
        // This one instance is returned for every tag, so elements of any type are read as
        // AttributeValue.
        ASN1Object attributeValue = new AttributeValue();

        @Override
        public ASN1Object select(Tag tag) {
            return attributeValue;
        }

        @Override
        public String getDescription() {
            return "AttributeValue";
        }
    };

    public Values() {
        super(prototypeSelector);
    }

    public AttributeValue get(int index) {
        return (AttributeValue)get_Object(index);
    }

    public Values add(ASN1Object value) throws EncodingException {
        // An ASN1Any goes to the AttributeValue constructor that takes one, and any other object
        // goes to the general constructor, so both kinds end up stored as AttributeValue.
        add_Object(value instanceof ASN1Any ? new AttributeValue((ASN1Any)value) : new AttributeValue(value));
        return this;
    }
}
