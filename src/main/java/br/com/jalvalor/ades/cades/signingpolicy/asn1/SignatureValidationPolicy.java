/*
 * Groups the validation rules of a policy: the signing period, the common rules that apply to
 * every commitment, the per-commitment rules, and optional extensions. Every method walks these
 * four in that order. The first three are mandatory. The extensions are detected during decoding
 * by first checking for the end of content and then asking a shared prototype whether the next tag
 * fits. CommonRules, decoded here as one element, does its own probing for optional members inside
 * its content.
 */
package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

/**
 * RFC 3125 SignatureValidationPolicy: SEQUENCE { signingPeriod, commonRules, commitmentRules,
 * signPolExtensions OPTIONAL }.
 */
public class SignatureValidationPolicy extends ASN1Sequence {
	
	/**
	 * Used only to test whether the next tag could start signPolExtensions. It never holds decoded data.
	 */
	public static final SignPolExtensions SIGN_POL_EXTENSIONS_PROTO = new SignPolExtensions();
	
	private SigningPeriod signingPeriod;
	
	private CommonRules commonRules;
	
	private CommitmentRules commitmentRules;
	
	private SignPolExtensions signPolExtensions;
	
	@Override
	protected void recalculateContentSize(final Encoder enc) {
		// Null mandatory children make this throw RuntimeException, so an incomplete object cannot
		// be sized. Otherwise the sum of the child sizes becomes the content size.
		int __contentSize = 0;
		if (signingPeriod == null) {
			throw new RuntimeException("SignatureValidationPolicy: signingPeriod is missing");
		}
		synchronized (signingPeriod) {
			signingPeriod._recalculateSize(enc);
			__contentSize += signingPeriod.get_Size();
		}
		if (commonRules == null) {
			throw new RuntimeException("SignatureValidationPolicy: commonRules is missing");
		}
		synchronized (commonRules) {
			commonRules._recalculateSize(enc);
			__contentSize += commonRules.get_Size();
		}
		if (commitmentRules == null) {
			throw new RuntimeException("SignatureValidationPolicy: commitmentRules is missing");
		}
		synchronized (commitmentRules) {
			commitmentRules._recalculateSize(enc);
			__contentSize += commitmentRules.get_Size();
		}
		if (signPolExtensions != null) {
			synchronized (signPolExtensions) {
				signPolExtensions._recalculateSize(enc);
				__contentSize += signPolExtensions.get_Size();
			}
		}
		set_ContentSize(__contentSize);
	}
	
	@Override
	protected void encodeContent(final Encoder enc) throws EncodingException {
		// Each mandatory child is checked just before it is written, so earlier children may
		// already be in the encoder when a later one is found missing.
		if (signingPeriod == null) {
			throw new EncodingException("SignatureValidationPolicy: signingPeriod is missing");
		}
		signingPeriod._encode(enc);
		if (commonRules == null) {
			throw new EncodingException("SignatureValidationPolicy: commonRules is missing");
		}
		commonRules._encode(enc);
		if (commitmentRules == null) {
			throw new EncodingException("SignatureValidationPolicy: commitmentRules is missing");
		}
		commitmentRules._encode(enc);
		if (signPolExtensions != null) {
			signPolExtensions._encode(enc);
		}
	}
	
	/**
	 * Reads the elements in order. An optional element is read only when its tag comes next;
	 * the content ends at its definite length or at an end-of-content marker.
	 */
	@Override
	protected void decodeContent(final Decoder dec, final int numberOfBytes) throws DecodingException {
		final int __stopPosition = dec.getPosition() + numberOfBytes;
		if (signingPeriod == null) {
			signingPeriod = new SigningPeriod();
		}
		signingPeriod._decode(dec);
		// commonRules is always read as one element even when none of its members are present. An
		// empty content there leaves all six of its fields null.
		if (commonRules == null) {
			commonRules = new CommonRules();
		}
		commonRules._decode(dec);
		if (commitmentRules == null) {
			commitmentRules = new CommitmentRules();
		}
		commitmentRules._decode(dec);
		// This is the same end-then-tag test SignPolicyInfo uses. The test only asks the prototype
		// about the peeked tag and never decodes into it.
		if (!PolicyDecoding.atEnd(dec, numberOfBytes, __stopPosition) && SIGN_POL_EXTENSIONS_PROTO.hasTag(dec.peekTag())) {
			if (signPolExtensions == null) {
				signPolExtensions = new SignPolExtensions();
			}
			signPolExtensions._decode(dec);
		} else {
			signPolExtensions = null;
		}
	}
	
	@Override
	public void toString(final String indent, final StringBuffer out) {
		out.append(indent + "SignatureValidationPolicy\n");
		if (signingPeriod != null) {
			out.append(indent + "signingPeriod = ");
			signingPeriod.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "signingPeriod absent\n");
		}
		if (commonRules != null) {
			out.append(indent + "commonRules = ");
			commonRules.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "commonRules absent\n");
		}
		if (commitmentRules != null) {
			out.append(indent + "commitmentRules = ");
			commitmentRules.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "commitmentRules absent\n");
		}
		if (signPolExtensions != null) {
			out.append(indent + "signPolExtensions = ");
			signPolExtensions.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "signPolExtensions absent\n");
		}
	}
	
	public SigningPeriod getSigningPeriod() {
		return signingPeriod;
	}
	
	/**
	 * These getters return the held children directly. The extensions field has no getter here and
	 * is reached only through the methods above.
	 */
	public CommonRules getCommonRules() {
		return commonRules;
	}
	
	public CommitmentRules getCommitmentRules() {
		return commitmentRules;
	}
	
	public void accept(final ETSElectronicSignaturePolicies88syntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
	
}
