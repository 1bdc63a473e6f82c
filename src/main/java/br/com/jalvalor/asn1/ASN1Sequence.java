package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

/**
 * Base of the SEQUENCE types; subclasses encode and decode their components.
 */
public abstract class ASN1Sequence extends ASN1Object {

	protected ASN1Sequence() {
		super(ASN1Constants.SEQUENCE_TAG, true);

		License.checkSDKJava();
	}
}
