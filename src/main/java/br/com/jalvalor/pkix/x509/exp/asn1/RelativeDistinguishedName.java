/*
 * Unordered set of AttributeTypeAndValue elements built on ASN1SetOf. The element type is chosen
 * through a shared prototype selector rather than a tag map.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1PrototypeSelector;
import br.com.jalvalor.asn1.ASN1SetOf;
import br.com.jalvalor.asn1.Tag;

/**
 * RelativeDistinguishedName ::= SET SIZE (1..MAX) OF AttributeTypeAndValue
 */
public class RelativeDistinguishedName extends ASN1SetOf {

    /**
     * The selector ignores the tag and always returns the same AttributeTypeAndValue prototype,
     * since the set has only one element type; getDescription names that type.
     */
    private static ASN1PrototypeSelector prototypeSelector = new ASN1PrototypeSelector() {
        ASN1Object attributeTypeAndValue = new AttributeTypeAndValue();

        @Override
        public ASN1Object select(Tag tag) {
            return attributeTypeAndValue;
        }

        @Override
        public String getDescription() {
            return "AttributeTypeAndValue";
        }
    };

    public RelativeDistinguishedName() {
        super(prototypeSelector);
    }

    public AttributeTypeAndValue get(int index) {
        return (AttributeTypeAndValue)get_Object(index);
    }

    public RelativeDistinguishedName add(AttributeTypeAndValue value) {
        add_Object(value);
        return this;
    }
}
