/*
 * Represents a whole signature policy document: the hash algorithm, the policy information, and an
 * optional hash value. Decoding reads the algorithm and the policy information unconditionally. It
 * reads the hash only when the content has not ended and the next tag is one SignPolicyHash
 * accepts. Sizing and encoding require the first two and add the hash only when it is set.
 */
package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

/**
 * RFC 3125 SignaturePolicy, the root of a signature policy document:
 * SEQUENCE { signPolicyHashAlg AlgorithmIdentifier, signPolicyInfo SignPolicyInfo,
 * signPolicyHash SignPolicyHash OPTIONAL }.
 */
public class SignaturePolicy extends ASN1Sequence {
	
	/**
	 * Used only to test whether the next tag could start signPolicyHash. It never holds decoded data.
	 */
	public static final SignPolicyHash SIGN_POLICY_HASH_PROTO = new SignPolicyHash();
	
	private AlgorithmIdentifier signPolicyHashAlg;
	
	private SignPolicyInfo signPolicyInfo;
	
	private SignPolicyHash signPolicyHash;
	
	@Override
	protected void recalculateContentSize(final Encoder enc) {
		// The content size is the algorithm size plus the policy-information size, plus the hash
		// size when present. A null mandatory child throws RuntimeException before any later child
		// is sized.
		int __contentSize = 0;
		if (signPolicyHashAlg == null) {
			throw new RuntimeException("SignaturePolicy: signPolicyHashAlg is missing");
		}
		synchronized (signPolicyHashAlg) {
			signPolicyHashAlg._recalculateSize(enc);
			__contentSize += signPolicyHashAlg.get_Size();
		}
		if (signPolicyInfo == null) {
			throw new RuntimeException("SignaturePolicy: signPolicyInfo is missing");
		}
		synchronized (signPolicyInfo) {
			signPolicyInfo._recalculateSize(enc);
			__contentSize += signPolicyInfo.get_Size();
		}
		if (signPolicyHash != null) {
			synchronized (signPolicyHash) {
				signPolicyHash._recalculateSize(enc);
				__contentSize += signPolicyHash.get_Size();
			}
		}
		set_ContentSize(__contentSize);
	}
	
	@Override
	protected void encodeContent(final Encoder enc) throws EncodingException {
		if (signPolicyHashAlg == null) {
			throw new EncodingException("SignaturePolicy: signPolicyHashAlg is missing");
		}
		signPolicyHashAlg._encode(enc);
		if (signPolicyInfo == null) {
			throw new EncodingException("SignaturePolicy: signPolicyInfo is missing");
		}
		signPolicyInfo._encode(enc);
		// The hash is written last, which is where decodeContent looks for it.
		if (signPolicyHash != null) {
			signPolicyHash._encode(enc);
		}
	}
	
	/**
	 * Reads the elements in order. An optional element is read only when its tag comes next;
	 * the content ends at its definite length or at an end-of-content marker.
	 */
	@Override
	protected void decodeContent(final Decoder dec, final int numberOfBytes) throws DecodingException {
		final int __stopPosition = dec.getPosition() + numberOfBytes;
		if (signPolicyHashAlg == null) {
			signPolicyHashAlg = new AlgorithmIdentifier();
		}
		signPolicyHashAlg._decode(dec);
		if (signPolicyInfo == null) {
			signPolicyInfo = new SignPolicyInfo();
		}
		signPolicyInfo._decode(dec);
		// The check runs after signPolicyInfo has been read. For definite length, the stop
		// computed at entry still marks the end of this sequence's content. For the indefinite
		// form, atEnd looks for the end-of-content tag instead. When no hash follows, the field is
		// reset to null even if an earlier decode had set it.
		if (!PolicyDecoding.atEnd(dec, numberOfBytes, __stopPosition) && SIGN_POLICY_HASH_PROTO.hasTag(dec.peekTag())) {
			if (signPolicyHash == null) {
				signPolicyHash = new SignPolicyHash();
			}
			signPolicyHash._decode(dec);
		} else {
			signPolicyHash = null;
		}
	}
	
	@Override
	public void toString(final String indent, final StringBuffer out) {
		out.append(indent + "SignaturePolicy\n");
		if (signPolicyHashAlg != null) {
			out.append(indent + "signPolicyHashAlg = ");
			signPolicyHashAlg.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "signPolicyHashAlg absent\n");
		}
		if (signPolicyInfo != null) {
			out.append(indent + "signPolicyInfo = ");
			signPolicyInfo.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "signPolicyInfo absent\n");
		}
		if (signPolicyHash != null) {
			out.append(indent + "signPolicyHash = ");
			signPolicyHash.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "signPolicyHash absent\n");
		}
	}
	
	public AlgorithmIdentifier getSignPolicyHashAlg() {
		return signPolicyHashAlg;
	}
	
	public SignPolicyInfo getSignPolicyInfo() {
		return signPolicyInfo;
	}
	
	/**
	 * Returns null when the decoded document carried no hash.
	 */
	public SignPolicyHash getSignPolicyHash() {
		return signPolicyHash;
	}
	
	public void accept(final ETSElectronicSignaturePolicies88syntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
	
}
