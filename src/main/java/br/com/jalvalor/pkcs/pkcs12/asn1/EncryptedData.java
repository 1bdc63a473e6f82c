/*
 * Encodes and decodes an EncryptedData as a version integer followed by an EncryptedContentInfo,
 * and leaves that inner structure to its own class. Sizing and encoding both demand the two
 * fields. Decoding reads them in this order and creates new objects for both.
 */
package br.com.jalvalor.pkcs.pkcs12.asn1;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;

/**
 * ASN.1 type of the EncryptedData that holds a password-encrypted SafeContents (RFC 7292, 4.1;
 * RFC 5652, 8).
 * <pre>
 * EncryptedData ::= SEQUENCE {
 *   version               CMSVersion,
 *   encryptedContentInfo  EncryptedContentInfo,
 *   unprotectedAttrs  [1] IMPLICIT UnprotectedAttributes OPTIONAL }
 * </pre>
 * unprotectedAttrs, unused by PKCS#12, is skipped when present.
 */
public class EncryptedData extends ASN1Sequence
{
	private ASN1Integer version;
	private EncryptedContentInfo encryptedContentInfo;

	protected void recalculateContentSize(Encoder enc)
	{
		if (version == null || encryptedContentInfo == null)
		{
			throw new RuntimeException("EncryptedData: version and encryptedContentInfo are mandatory");
		}
		version._recalculateSize(enc);
		encryptedContentInfo._recalculateSize(enc);
		// The content size is the sum of the two full element sizes; e.g. version 0 as a 3-byte
		// INTEGER plus an 80-byte EncryptedContentInfo gives 83.
		set_ContentSize(version.get_Size() + encryptedContentInfo.get_Size());
	}

	protected void encodeContent(Encoder enc) throws EncodingException
	{
		if (version == null || encryptedContentInfo == null)
		{
			throw new EncodingException("EncryptedData: version and encryptedContentInfo are mandatory");
		}
		version._encode(enc);
		encryptedContentInfo._encode(enc);
	}

	protected void decodeContent(Decoder dec, int contentSize) throws DecodingException
	{
		// contentSize is not consulted; only the two leading components are read, each creating a
		// new object so no earlier decode leaks through.
		version = new ASN1Integer();
		version._decode(dec);
		encryptedContentInfo = new EncryptedContentInfo();
		encryptedContentInfo._decode(dec);
	}

	public void toString(String indent, StringBuffer buf)
	{
		buf.append(indent + "EncryptedData {\n");
		// Fields are null until decoded, so each one is printed only when it is set.
		if (version != null)
		{
			buf.append(indent + "  version: " + version.getValue() + "\n");
		}
		if (encryptedContentInfo != null)
		{
			encryptedContentInfo.toString(indent + "  ", buf);
			buf.append('\n');
		}
		buf.append(indent + "}");
	}

	public EncryptedContentInfo getEncryptedContentInfo()
	{
		return encryptedContentInfo;
	}
}
