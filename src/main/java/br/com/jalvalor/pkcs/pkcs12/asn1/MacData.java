/*
 * Encodes and decodes MacData, flattening the nested DigestInfo SEQUENCE into two fields of this
 * object. recalculateContentSize stores the DigestInfo content size, and encodeContent writes that
 * stored size as a hand-built header, so sizes must be recalculated before each encode. Decoding
 * reads the DigestInfo header itself and accepts either definite or indefinite length. It then
 * reads the salt and an optional iteration count; when the count is absent, getIterations reports
 * 1. PKCS12MacAuthMessage uses the digest algorithm, digest, salt and iterations to recompute the
 * MAC and compare it.
 */
package br.com.jalvalor.pkcs.pkcs12.asn1;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.misc.Tools;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

/**
 * ASN.1 type of the PKCS#12 MacData (RFC 7292, 4).
 * <pre>
 * MacData ::= SEQUENCE {
 *   mac         DigestInfo,
 *   macSalt     OCTET STRING,
 *   iterations  INTEGER DEFAULT 1 }
 *
 * DigestInfo ::= SEQUENCE {
 *   digestAlgorithm  AlgorithmIdentifier,
 *   digest           OCTET STRING }
 * </pre>
 * The DigestInfo is read and written here, its two components kept as fields.
 */
public class MacData extends ASN1Sequence
{
	/**
	 * Only used to test whether the next tag starts a MacData.
	 */
	public static final MacData PROTOTYPE = new MacData();

	private AlgorithmIdentifier digestAlgorithm;
	private ASN1OctetString digest;
	private ASN1OctetString macSalt;

	/**
	 * Null when absent, i.e. 1.
	 */
	private ASN1Integer iterations;

	/**
	 * Content size of the DigestInfo, from the last recalculation.
	 */
	private int macContentSize;

	protected void recalculateContentSize(Encoder enc)
	{
		if (digestAlgorithm == null || digest == null || macSalt == null)
		{
			throw new RuntimeException("MacData: mac and macSalt are mandatory");
		}
		digestAlgorithm._recalculateSize(enc);
		digest._recalculateSize(enc);
		macContentSize = digestAlgorithm.get_Size() + digest.get_Size();
		// getElementSize adds the SEQUENCE tag and length octets to the inner size; e.g. a 15-byte
		// algorithm element plus a 22-byte digest element give 37 content bytes and a 39-byte
		// DigestInfo.
		int newContentSize = enc.getElementSize(ASN1Constants.SEQUENCE_TAG, macContentSize);
		macSalt._recalculateSize(enc);
		newContentSize += macSalt.get_Size();
		if (iterations != null)
		{
			iterations._recalculateSize(enc);
			newContentSize += iterations.get_Size();
		}
		set_ContentSize(newContentSize);
	}

	protected void encodeContent(Encoder enc) throws EncodingException
	{
		if (digestAlgorithm == null || digest == null || macSalt == null)
		{
			throw new EncodingException("MacData: mac and macSalt are mandatory");
		}
		// Relies on macContentSize having been set by recalculateContentSize for the current field
		// values.
		enc.encodeElementHeader(ASN1Constants.SEQUENCE_TAG, true, macContentSize);
		digestAlgorithm._encode(enc);
		digest._encode(enc);
		macSalt._encode(enc);
		if (iterations != null)
		{
			iterations._encode(enc);
		}
	}

	protected void decodeContent(Decoder dec, int contentSize) throws DecodingException
	{
		int end = dec.getPosition() + contentSize;
		// The DigestInfo has no class of its own, so its header is read directly and checked to be
		// a SEQUENCE before its two components are read.
		dec.decodeElementHeader();
		if (!ASN1Constants.SEQUENCE_TAG.equals(dec.getLastTag()))
		{
			throw new DecodingException("MacData: mac must be a DigestInfo SEQUENCE", dec.getPosition());
		}
		// A negative content length marks indefinite-length encoding, whose end-of-content octets
		// must be consumed after the digest.
		boolean indefinite = dec.getLastElementContentLength() < 0;
		digestAlgorithm = new AlgorithmIdentifier();
		digestAlgorithm._decode(dec);
		digest = new ASN1OctetString();
		digest._decode(dec);
		if (indefinite)
		{
			// The end-of-content octets of the DigestInfo.
			dec.decodeElementHeader();
		}
		macSalt = new ASN1OctetString();
		macSalt._decode(dec);
		iterations = null;
		// The count is read only if bytes remain, or the length is indefinite, and the next tag is
		// INTEGER; otherwise it stays null.
		if ((contentSize < 0 || dec.getPosition() < end) && ASN1Constants.INTEGER_TAG.equals(dec.peekTag()))
		{
			iterations = new ASN1Integer();
			iterations._decode(dec);
		}
	}

	public void toString(String indent, StringBuffer buf)
	{
		buf.append(indent + "MacData {\n");
		if (digestAlgorithm != null)
		{
			buf.append(indent + "  digestAlgorithm:\n");
			digestAlgorithm.toString(indent + "    ", buf);
			buf.append('\n');
		}
		if (digest != null)
		{
			buf.append(indent + "  digest: " + Tools.toHex(digest.getByteArray()) + "\n");
		}
		if (macSalt != null)
		{
			buf.append(indent + "  macSalt: " + Tools.toHex(macSalt.getByteArray()) + "\n");
		}
		// getIterations prints 1 for an absent count, matching the DEFAULT.
		buf.append(indent + "  iterations: " + getIterations() + "\n");
		buf.append(indent + "}");
	}

	public AlgorithmIdentifier getDigestAlgorithm()
	{
		return digestAlgorithm;
	}

	public byte[] getDigest()
	{
		return digest.getByteArray();
	}

	public byte[] getMacSalt()
	{
		return macSalt.getByteArray();
	}

	public int getIterations()
	{
		// e.g. an absent count gives 1, and an encoded 2048 gives 2048.
		return iterations == null ? 1 : iterations.getValue().intValue();
	}
}
