/*
 * Single-method contract for producing an AttributesSigner, with encoding failures reported as
 * EncodingException.
 */
package br.com.jalvalor.pkix.etsi;

import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.etsi.asn1.AttributesSigner;

public interface SignerAttributeProvider
{
	public AttributesSigner getSignerAttribute() throws EncodingException;
}
