/*
 * Holds an ordered list of Extension elements as an ASN.1 SEQUENCE OF, with typed wrappers over
 * the untyped ASN1SequenceOf element methods; the mutators return this so calls can be chained.
 */
package br.com.jalvalor.pkix.ems.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.Extension;

public class ExtensionReq extends ASN1SequenceOf {
    private static TagMap tagMap;

    static {
        tagMap = new TagMap();
        Extension dummy = new Extension();
        dummy._fillTagMap(tagMap);
    }

    public ExtensionReq() {
        super(tagMap);
    }

    public Extension get(int index) {
        return (Extension) (get_Object(index));
    }

    public ExtensionReq add(Extension obj) {
        add_Object(obj);
        return this;
    }

    public ExtensionReq insert(int index, Extension obj) {
        insert_Object(index, obj);
        return this;
    }

    public int indexOf(Extension obj) {
        return indexOf_Object(obj);
    }

    public ExtensionReq remove(Extension obj) {
        remove_Object(obj);
        return this;
    }

    public ExtensionReq remove(int index) {
        remove_Object(index);
        return this;
    }

    public void accept(EnrollmentMessageSyntaxVisitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
