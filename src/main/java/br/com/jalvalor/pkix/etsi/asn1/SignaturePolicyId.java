/*
 * Models an explicit signature policy as an ASN.1 SEQUENCE of three parts held in fields: the
 * policy OID, the hash of the policy document and optional qualifiers. Encoding runs in two passes
 * driven by the ASN1Sequence base, where recalculateContentSize sums the child sizes and
 * encodeContent then writes the children in schema order. decodeContent reads them back in the
 * same order and uses the next tag to decide whether qualifiers follow. The id and hash are
 * required for encoding, and their setters reject null, while qualifiers may be set to null to
 * leave them out.
 */
package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

/**
 * An explicit signature policy (ETSI TS 101 733 5.8.1, RFC 5126):
 * <pre>
 * SignaturePolicyId ::= SEQUENCE {
 *   sigPolicyId          SigPolicyId,
 *   sigPolicyHash        SigPolicyHash,
 *   sigPolicyQualifiers  SEQUENCE SIZE (1..MAX) OF SigPolicyQualifierInfo OPTIONAL }
 * </pre>
 */
public class SignaturePolicyId extends ASN1Sequence
{
	/**
	 * Used only to test whether the next tag starts the qualifiers. It is never filled.
	 */
	public static final SigPolicyQualifiers SIG_POLICY_QUALIFIERS_PROTO = new SigPolicyQualifiers();

	/**
	 * Required for encoding; setSigPolicyId replaces the object, while decodeContent decodes into
	 * the existing one when there is one.
	 */
	private SigPolicyId sigPolicyId;

	private SigPolicyHash sigPolicyHash;

	private SigPolicyQualifiers sigPolicyQualifiers;

	public SignaturePolicyId()
	{
		super();
	}

	/**
	 * The content size is the sum of the sizes the children report after their own recalculation,
	 * for example 12 + 40 + 0 = 52 when no qualifiers are set. A missing id or hash fails here
	 * with an unchecked exception, before any byte is written.
	 */
	protected void recalculateContentSize(Encoder encoder)
	{
		int s = 0;
		if (sigPolicyId == null)
			throw new RuntimeException("SignaturePolicyId: sigPolicyId is missing");
		// Each child's lock is held across its recalculation and the read of its size, so other
		// code that synchronizes on the same child cannot change it between the two steps.
		synchronized (sigPolicyId)
		{
			sigPolicyId._recalculateSize(encoder);
			s += sigPolicyId.get_Size();
		}
		if (sigPolicyHash == null)
			throw new RuntimeException("SignaturePolicyId: sigPolicyHash is missing");
		synchronized (sigPolicyHash)
		{
			sigPolicyHash._recalculateSize(encoder);
			s += sigPolicyHash.get_Size();
		}
		if (sigPolicyQualifiers != null)
			synchronized (sigPolicyQualifiers)
			{
				sigPolicyQualifiers._recalculateSize(encoder);
				s += sigPolicyQualifiers.get_Size();
			}
		set_ContentSize(s);
	}

	/**
	 * Writes the children in SEQUENCE order, and the order must match the decoding order. A
	 * missing required part is reported here as EncodingException rather than as the
	 * RuntimeException of the size pass.
	 */
	protected void encodeContent(Encoder encoder) throws EncodingException
	{
		if (sigPolicyId == null)
			throw new EncodingException("SignaturePolicyId: sigPolicyId is missing");
		sigPolicyId._encode(encoder);
		if (sigPolicyHash == null)
			throw new EncodingException("SignaturePolicyId: sigPolicyHash is missing");
		sigPolicyHash._encode(encoder);
		if (sigPolicyQualifiers != null)
			sigPolicyQualifiers._encode(encoder);
	}

	protected void decodeContent(Decoder decoder, int size) throws DecodingException
	{
		// With size < 0 (indefinite length) only the end-of-contents tag ends the content.
		int end = decoder.getPosition() + size;
		// Existing children are reused, so decoding into a filled object overwrites them in place
		// instead of allocating new ones.
		if (sigPolicyId == null)
			sigPolicyId = new SigPolicyId();
		sigPolicyId._decode(decoder);
		if (sigPolicyHash == null)
			sigPolicyHash = new SigPolicyHash();
		sigPolicyHash._decode(decoder);

		// Qualifiers are read only if bytes remain in a definite-length content or the length is
		// indefinite, the next tag is not end-of-contents, and that tag is one SigPolicyQualifiers
		// accepts. Otherwise they are treated as absent.
		if ((size < 0 || decoder.getPosition() < end)
				&& !decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)
				&& SIG_POLICY_QUALIFIERS_PROTO.hasTag(decoder.peekTag()))
		{
			if (sigPolicyQualifiers == null)
				sigPolicyQualifiers = new SigPolicyQualifiers();
			sigPolicyQualifiers._decode(decoder);
		}
		else
		{
			// Cleared so that a reused object keeps no qualifiers from an earlier decode.
			sigPolicyQualifiers = null;
		}
	}

	/**
	 * An absent id or hash still prints its label with nothing after it, but absent qualifiers
	 * drop their whole line.
	 */
	public void toString(String indent, StringBuffer str)
	{
		str.append(indent + "SignaturePolicyId {\n");
		str.append(indent + "  sigPolicyId ");
		if (sigPolicyId != null)
			sigPolicyId.toString(indent + "  ", str);
		str.append('\n');
		str.append(indent + "  sigPolicyHash ");
		if (sigPolicyHash != null)
			sigPolicyHash.toString(indent + "  ", str);
		str.append('\n');
		if (sigPolicyQualifiers != null)
		{
			str.append(indent + "  sigPolicyQualifiers ");
			sigPolicyQualifiers.toString(indent + "  ", str);
			str.append('\n');
		}
		str.append(indent + "}");
	}

	/**
	 * NumberFormatException comes from parsing the dotted form.
	 */
	public SignaturePolicyId setSigPolicyId(String id) throws NumberFormatException
	{
		if (id == null)
			throw new IllegalArgumentException("sigPolicyId must not be null");
		sigPolicyId = new SigPolicyId(id);
		return this;
	}

	public SigPolicyId getSigPolicyId()
	{
		return sigPolicyId;
	}

	public SignaturePolicyId setSigPolicyHash(SigPolicyHash value)
	{
		if (value == null)
			throw new IllegalArgumentException("sigPolicyHash must not be null");
		sigPolicyHash = value;
		return this;
	}

	public SigPolicyHash getSigPolicyHash()
	{
		return sigPolicyHash;
	}

	/**
	 * Null leaves the qualifiers out.
	 */
	public SignaturePolicyId setSigPolicyQualifiers(SigPolicyQualifiers value)
	{
		sigPolicyQualifiers = value;
		return this;
	}

	public SigPolicyQualifiers getSigPolicyQualifiers()
	{
		return sigPolicyQualifiers;
	}

	public boolean hasSigPolicyQualifiers()
	{
		return sigPolicyQualifiers != null;
	}

	public void accept(ETSIVisitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
