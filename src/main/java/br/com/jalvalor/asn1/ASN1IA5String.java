/*
 * Represents an IA5String: the constructors fix the IA5 tag, and isValid accepts only chars from 0
 * to 0x7F.
 */
package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

/**
 * IA5String: the 128 chars of International Alphabet No. 5 (ASCII).
 */
public class ASN1IA5String extends ASN1GenericString {

	public ASN1IA5String() {
		super(ASN1Constants.IA5_STRING_TAG);

		License.checkSDKJava();
	}

	public ASN1IA5String(String text) {
		super(ASN1Constants.IA5_STRING_TAG, text);

		License.checkSDKJava();
	}

	public boolean isValid(String value) {
		for (int i = 0; i < value.length(); i++) {
			// Any char above 0x7F fails, such as 'é' (0xE9). An empty string passes.
			if (value.charAt(i) > 0x7F) {
				return false;
			}
		}
		return true;
	}
}
