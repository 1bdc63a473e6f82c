/*
 * Pairs the signer rules with the verifier rules. Both are required and appear in that order.
 * Sizing and encoding refuse a null member. Decoding creates or reuses each child and reads the
 * signer rules first, then the verifier rules, without looking at the content length.
 */
package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

/**
 * RFC 3125 SignerAndVerifierRules: SEQUENCE { signerRules, verifierRules }.
 */
public class SignerAndVerifierRules extends ASN1Sequence {
	
	private SignerRules signerRules;
	
	private VerifierRules verifierRules;
	
	@Override
	protected void recalculateContentSize(final Encoder enc) {
		// The content size is the signer-rules size plus the verifier-rules size. Holding each
		// child's monitor keeps its recalculation and the read of its size together.
		int __contentSize = 0;
		if (signerRules == null) {
			throw new RuntimeException("SignerAndVerifierRules: signerRules is missing");
		}
		synchronized (signerRules) {
			signerRules._recalculateSize(enc);
			__contentSize += signerRules.get_Size();
		}
		if (verifierRules == null) {
			throw new RuntimeException("SignerAndVerifierRules: verifierRules is missing");
		}
		synchronized (verifierRules) {
			verifierRules._recalculateSize(enc);
			__contentSize += verifierRules.get_Size();
		}
		set_ContentSize(__contentSize);
	}
	
	@Override
	protected void encodeContent(final Encoder enc) throws EncodingException {
		if (signerRules == null) {
			throw new EncodingException("SignerAndVerifierRules: signerRules is missing");
		}
		signerRules._encode(enc);
		if (verifierRules == null) {
			throw new EncodingException("SignerAndVerifierRules: verifierRules is missing");
		}
		verifierRules._encode(enc);
	}
	
	/**
	 * Reads the elements in order. An optional element is read only when its tag comes next;
	 * the content ends at its definite length or at an end-of-content marker.
	 */
	@Override
	protected void decodeContent(final Decoder dec, final int numberOfBytes) throws DecodingException {
		// numberOfBytes is not consulted because neither element is optional. The reading order
		// must match encodeContent: signer rules first, verifier rules second.
		if (signerRules == null) {
			signerRules = new SignerRules();
		}
		signerRules._decode(dec);
		if (verifierRules == null) {
			verifierRules = new VerifierRules();
		}
		verifierRules._decode(dec);
	}
	
	@Override
	public void toString(final String indent, final StringBuffer out) {
		out.append(indent + "SignerAndVerifierRules\n");
		if (signerRules != null) {
			out.append(indent + "signerRules = ");
			signerRules.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "signerRules absent\n");
		}
		if (verifierRules != null) {
			out.append(indent + "verifierRules = ");
			verifierRules.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "verifierRules absent\n");
		}
	}
	
	/**
	 * Returns null only before any decode has filled this object, since decodeContent sets both
	 * fields every time it completes.
	 */
	public SignerRules getSignerRules() {
		return signerRules;
	}
	
	public void accept(final ETSElectronicSignaturePolicies88syntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
	
}
