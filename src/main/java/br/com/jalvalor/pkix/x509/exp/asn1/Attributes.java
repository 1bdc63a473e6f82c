/*
 * Holds an ASN.1 SET OF Attribute elements, with typed accessors over the generic ASN1SetOf list;
 * add and remove return this so calls can be chained.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1PrototypeSelector;
import br.com.jalvalor.asn1.ASN1SetOf;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

public class Attributes extends ASN1SetOf {

    /**
     * The selector returns one Attribute prototype for any tag, so every decoded element is
     * treated as an Attribute, and this single static instance is shared by all Attributes
     * objects.
     */
    private static ASN1PrototypeSelector prototypeSelector = new ASN1PrototypeSelector() {
        ASN1Object attribute = new Attribute();

        @Override
        public ASN1Object select(Tag tag) {
            return attribute;
        }


        public String getDescription() {
            return StringDecoder.decode(-28830);
        }
    };

    public Attributes() {
        super(prototypeSelector);
    }

    public Attribute get(int index) {
        return (Attribute)get_Object(index);
    }
    public Attributes add(Attribute value) {
        add_Object(value);
        return this;
    }
    public Attributes remove(Attribute value) {
        remove_Object(value);
        return this;
    }
    public Attributes remove(int n) {
        remove_Object(n);
        return this;
    }
    public int indexOf(Attribute value) {
        return indexOf_Object(value);
    }

    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
