package br.com.jalvalor.pkcs.pkcs12.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentInfo;

/**
 * <pre>
 * AuthenticatedSafe ::= SEQUENCE OF ContentInfo
 *   -- Data if unencrypted
 *   -- EncryptedData if password-encrypted
 *   -- EnvelopedData if public key-encrypted
 * </pre>
 */
public class AuthenticatedSafe extends ASN1SequenceOf
{
	private static TagMap tagMap = new TagMap();

	static
	{
		new ContentInfo()._fillTagMap(tagMap);
	}

	public AuthenticatedSafe()
	{
		super(tagMap);
	}

	public ContentInfo get(int index)
	{
		return (ContentInfo) get_Object(index);
	}
}
