package br.com.jalvalor.pkix.cms;

import br.com.jalvalor.pkcs.pkcs7.PKCS7Message;

/**
 * Base of the Cryptographic Message Syntax (RFC 5652) messages that are built by this SDK, as
 * the content of a CMSSignedMessage.
 */
public abstract class CMSMessage extends PKCS7Message {

	protected CMSMessage() {
		super();
	}
}
