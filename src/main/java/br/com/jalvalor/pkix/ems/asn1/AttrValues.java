/*
 * Holds an ASN.1 SET OF AttributeValue elements. Both add overloads wrap an ASN1Any or ASN1Object
 * in a new AttributeValue before storing it; the ASN1Object overload declares EncodingException.
 * The base class receives a static prototype selector, which returns one shared AttributeValue
 * whatever tag it is given.
 */
package br.com.jalvalor.pkix.ems.asn1;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1PrototypeSelector;
import br.com.jalvalor.asn1.ASN1SetOf;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.AttributeValue;

public class AttrValues extends ASN1SetOf {

	public AttrValues() {
		super(prototypeSelector);
	}

	public AttributeValue get(int i) {
		return ((AttributeValue)(get_Object(i)));
	}

	public AttrValues add(ASN1Any p) {
		add_Object(new AttributeValue(p));
		return this;
	}

	public AttrValues add(ASN1Object p) throws EncodingException {
		add_Object(new AttributeValue(p));
		return this;
	}

	public AttrValues remove(AttributeValue p) {
		remove_Object(p);
		return this;
	}

	public AttrValues remove(int i) {
		remove_Object(i);
		return this;
	}

	public int indexOf(AttributeValue p) {
		return indexOf_Object(p);
	}

	public void accept(EnrollmentMessageSyntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}

	/**
	 * select ignores its tag argument, so every element is matched against the same AttributeValue
	 * prototype. getDescription returns a fixed message from StringDecoder.
	 */
	private static ASN1PrototypeSelector prototypeSelector = new ASN1PrototypeSelector() {

		ASN1Object attributeValue = new AttributeValue();

		public ASN1Object select(Tag tag) {
			return attributeValue;
		}

		public String getDescription() {
			return StringDecoder.decode(209174);
		}
	};
}
