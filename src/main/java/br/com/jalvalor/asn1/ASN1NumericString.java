package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

import java.math.BigInteger;

/**
 * NumericString: digits and space.
 */
public class ASN1NumericString extends ASN1GenericString {

	public ASN1NumericString() {
		super(ASN1Constants.NUMERIC_STRING_TAG);

		License.checkSDKJava();
	}

	/**
	 * @param value a value of zero or more, written in decimal
	 */
	public ASN1NumericString(BigInteger value) {
		super(ASN1Constants.NUMERIC_STRING_TAG, value.toString());

		License.checkSDKJava();
	}

	public ASN1NumericString(long value) {
		this(BigInteger.valueOf(value));
	}

	public boolean isValid(String value) {
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (!((c >= '0' && c <= '9') || c == ' ')) {
				return false;
			}
		}
		return true;
	}
}
