/*
 * Encodes and decodes the top-level PFX sequence: a version integer, the authSafe ContentInfo, and
 * optional MacData. The message classes' encodePFX methods use its chaining setters to fill
 * version and authSafe, and they set macData only for password integrity. Sizing and encoding both
 * require version and authSafe, while macData is sized and written only when it is non-null.
 */
package br.com.jalvalor.pkcs.pkcs12.asn1;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentInfo;

/**
 * ASN.1 type of the PKCS#12 PFX (RFC 7292, 4).
 * <pre>
 * PFX ::= SEQUENCE {
 *   version     INTEGER {v3(3)}(v3,...),
 *   authSafe    ContentInfo,
 *   macData     MacData OPTIONAL }
 * </pre>
 */
public class PFX extends ASN1Sequence
{
	private ASN1Integer version;
	private ContentInfo authSafe;

	/**
	 * Null when absent (a signed authSafe).
	 */
	private MacData macData;

	protected void recalculateContentSize(Encoder enc)
	{
		if (version == null || authSafe == null)
		{
			throw new RuntimeException("PFX: version and authSafe are mandatory");
		}
		// Sum of the full element sizes; e.g. a 3-byte version, a 1200-byte authSafe and a 60-byte
		// MacData give 1263.
		int newContentSize = 0;
		version._recalculateSize(enc);
		newContentSize += version.get_Size();
		authSafe._recalculateSize(enc);
		newContentSize += authSafe.get_Size();
		if (macData != null)
		{
			macData._recalculateSize(enc);
			newContentSize += macData.get_Size();
		}
		set_ContentSize(newContentSize);
	}

	protected void encodeContent(Encoder enc) throws EncodingException
	{
		if (version == null || authSafe == null)
		{
			throw new EncodingException("PFX: version and authSafe are mandatory");
		}
		version._encode(enc);
		authSafe._encode(enc);
		if (macData != null)
		{
			macData._encode(enc);
		}
	}

	protected void decodeContent(Decoder dec, int contentSize) throws DecodingException
	{
		// For a definite length, end limits the optional MacData check to this PFX's own content.
		int end = dec.getPosition() + contentSize;
		version = new ASN1Integer();
		version._decode(dec);
		authSafe = new ContentInfo();
		authSafe._decode(dec);
		macData = null;
		// MacData is recognised by tag alone, using the tag that MacData.PROTOTYPE accepts; with
		// indefinite length, contentSize is negative and only that tag decides.
		if ((contentSize < 0 || dec.getPosition() < end) && MacData.PROTOTYPE.hasTag(dec.peekTag()))
		{
			macData = new MacData();
			macData._decode(dec);
		}
	}

	public void toString(String indent, StringBuffer buf)
	{
		buf.append(indent + "PFX {\n");
		if (version != null)
		{
			buf.append(indent + "  version: " + version.getValue() + "\n");
		}
		if (authSafe != null)
		{
			buf.append(indent + "  authSafe: ");
			authSafe.toString(indent + "    ", buf);
			buf.append('\n');
		}
		if (macData != null)
		{
			buf.append(indent + "  macData: ");
			macData.toString(indent + "    ", buf);
			buf.append('\n');
		}
		buf.append(indent + "}");
	}

	public ASN1Integer getVersion()
	{
		return version;
	}

	public PFX setVersion(int v)
	{
		// Replaces any decoded version; the encodePFX callers pass 3.
		version = new ASN1Integer(v);
		return this;
	}

	public ContentInfo getAuthSafe()
	{
		return authSafe;
	}

	public PFX setAuthSafe(ContentInfo v)
	{
		// Because null is rejected here, the mandatory check at encode time fails only when
		// setAuthSafe was never called.
		if (v == null)
		{
			throw new IllegalArgumentException("PFX: authSafe must not be null");
		}
		authSafe = v;
		return this;
	}

	/**
	 * Null when the PFX has no MAC.
	 */
	public MacData getMacData()
	{
		return macData;
	}

	/**
	 * Null removes the MAC.
	 */
	public PFX setMacData(MacData v)
	{
		macData = v;
		return this;
	}
}
