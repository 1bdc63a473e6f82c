/*
 * Represents a PrintableString. Its isValid checks each char against ASCII letters, digits and the
 * listed punctuation.
 */
package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

/**
 * PrintableString: letters, digits, space and ' ( ) + , - . / : = ? (X.680 41.4).
 */
public class ASN1PrintableString extends ASN1GenericString {

	public ASN1PrintableString() {
		super(ASN1Constants.PRINTABLE_STRING_TAG);

		License.checkSDKJava();
	}

	public ASN1PrintableString(String text) {
		super(ASN1Constants.PRINTABLE_STRING_TAG, text);

		License.checkSDKJava();
	}

	public boolean isValid(String value) {
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// Characters such as '*', '@', '&' or '_' are not in the list, so "a@b" returns false.
			// An empty string returns true.
			if (!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| " '()+,-./:=?".indexOf(c) >= 0)) {
				return false;
			}
		}
		return true;
	}
}
