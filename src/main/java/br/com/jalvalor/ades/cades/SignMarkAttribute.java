/*
 * Defines an X509Attribute type whose only value is an ASN.1 NULL, and registers it with
 * X509Attribute when the class loads so that parsing can build it from its decoded identifier.
 */
package br.com.jalvalor.ades.cades;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1Null;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.exp.asn1.Values;

public class SignMarkAttribute extends X509Attribute {
	public static final String OID = "1.3.6.1.4.1.11632.2.1";

	private static volatile boolean registered = false;

	public static void register() {
		// The flag makes every later call, including the static block's, skip registration after
		// the first.
		if (registered) {
			return;
		}
		registered = true;
		X509Attribute.registerAttributeType(new ASN1ObjectIdentifier(StringDecoder.decode(73914)),
				SignMarkAttribute.class);
	}

	static {
		register();
	}

	@Override
	protected void decodeValues(Values v) throws DecodingException {
		ASN1Null sequence = null;

		sequence = new ASN1Null();
		// Only the first value is read, and the copied NULL is discarded, so the attribute keeps
		// no state.
		v.get(0).copyContent(sequence);
	}

	@Override
	public ASN1ObjectIdentifier getAttributeType() {
		return new ASN1ObjectIdentifier(StringDecoder.decode(73914));
	}

	@Override
	public ASN1Object[] getAttributeValues() {
		return new ASN1Object[] { new ASN1Null() };
	}

	@Override
	protected void toStringValue(StringBuffer sb, String indentStr) {
		sb.append(StringDecoder.decode(2018)
				+ indentStr + StringDecoder.decode(788));
	}
}
