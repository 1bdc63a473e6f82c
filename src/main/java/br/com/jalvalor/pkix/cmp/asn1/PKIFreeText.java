package br.com.jalvalor.pkix.cmp.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.ASN1UTF8String;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

/**
 * ASN.1 type for PKIFreeText (RFC 4210). <br/>
 * <pre>
 * PKIFreeText ::= SEQUENCE SIZE (1..MAX) OF UTF8String
 *     -- text encoded as UTF-8 String [RFC3629]
 * </pre>
 */
public class PKIFreeText extends ASN1SequenceOf {

	/**
	 * Shared by every instance, filled once from a UTF8String prototype.
	 */
	private static TagMap tagMap = new TagMap();

	static {
		new ASN1UTF8String()._fillTagMap(tagMap);
	}

	public PKIFreeText() {
		super(tagMap);
	}

	public ASN1UTF8String get(int index) {
		return (ASN1UTF8String) this.get_Object(index);
	}

	public PKIFreeText add(ASN1UTF8String text) {
		this.add_Object(text);
		return this;
	}

	public void accept(PKIXCMPVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
