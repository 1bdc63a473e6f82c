/*
 * Models the CommonRules sequence, whose six members are all optional and each wrapped in its own
 * context tag. Sizing, encoding, decoding and printing all walk the fields in the same fixed
 * order, [0] first and [5] last, and each step skips a null field, so a field left null is simply
 * absent from the encoding. decodeContent is what fills the fields, reusing child objects it
 * already holds. The content size that recalculateContentSize stores is the sum of exactly the
 * children that encodeContent writes, so both methods must keep skipping the same fields when
 * either is edited.
 */
package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

/**
 * RFC 3125 CommonRules: the rules that apply to every commitment type, each optional and
 * explicitly tagged [0] to [5].
 */
public class CommonRules extends ASN1Sequence {
	
	/**
	 * The six tags share the first argument and differ in the second, which follows the [0] to [5]
	 * numbering. decodeContent compares the next tag against them with equals, so each must stay
	 * distinct.
	 */
	public static final Tag SIGNER_AND_VERIFER_RULES_TAG = new Tag(2, 0);
	
	public static final Tag SIGNING_CERT_TRUST_CONDITION_TAG = new Tag(2, 1);
	
	public static final Tag TIME_STAMP_TRUST_CONDITION_TAG = new Tag(2, 2);
	
	public static final Tag ATTRIBUTE_TRUST_CONDITION_TAG = new Tag(2, 3);
	
	public static final Tag ALGORITHM_CONSTRAINT_SET_TAG = new Tag(2, 4);
	
	public static final Tag SIGN_POL_EXTENSIONS_TAG = new Tag(2, 5);
	
	/**
	 * Each field is null while its element is absent. decodeContent sets it back to null when its
	 * tag is not found, and the getters below pass that null through unchanged.
	 */
	private SignerAndVerifierRules signerAndVeriferRules;
	
	private SigningCertTrustCondition signingCertTrustCondition;
	
	private TimestampTrustCondition timeStampTrustCondition;
	
	private AttributeTrustCondition attributeTrustCondition;
	
	private AlgorithmConstraintSet algorithmConstraintSet;
	
	private SignPolExtensions signPolExtensions;
	
	@Override
	protected void recalculateContentSize(final Encoder enc) {
		// Sums the full sizes of the present children only. With every field null the content size
		// stays 0.
		int __contentSize = 0;
		if (signerAndVeriferRules != null) {
			// Holding the child's monitor keeps its recalculation and the get_Size read that
			// follows together, against other code that locks the same child. The true flag and
			// the tag are the same ones encodeContent passes, so the size counted matches what is
			// written.
			synchronized (signerAndVeriferRules) {
				signerAndVeriferRules.recalculateSize(enc, true, SIGNER_AND_VERIFER_RULES_TAG);
				__contentSize += signerAndVeriferRules.get_Size();
			}
		}
		if (signingCertTrustCondition != null) {
			synchronized (signingCertTrustCondition) {
				signingCertTrustCondition.recalculateSize(enc, true, SIGNING_CERT_TRUST_CONDITION_TAG);
				__contentSize += signingCertTrustCondition.get_Size();
			}
		}
		if (timeStampTrustCondition != null) {
			synchronized (timeStampTrustCondition) {
				timeStampTrustCondition.recalculateSize(enc, true, TIME_STAMP_TRUST_CONDITION_TAG);
				__contentSize += timeStampTrustCondition.get_Size();
			}
		}
		if (attributeTrustCondition != null) {
			synchronized (attributeTrustCondition) {
				attributeTrustCondition.recalculateSize(enc, true, ATTRIBUTE_TRUST_CONDITION_TAG);
				__contentSize += attributeTrustCondition.get_Size();
			}
		}
		if (algorithmConstraintSet != null) {
			synchronized (algorithmConstraintSet) {
				algorithmConstraintSet.recalculateSize(enc, true, ALGORITHM_CONSTRAINT_SET_TAG);
				__contentSize += algorithmConstraintSet.get_Size();
			}
		}
		if (signPolExtensions != null) {
			synchronized (signPolExtensions) {
				signPolExtensions.recalculateSize(enc, true, SIGN_POL_EXTENSIONS_TAG);
				__contentSize += signPolExtensions.get_Size();
			}
		}
		set_ContentSize(__contentSize);
	}
	
	@Override
	protected void encodeContent(final Encoder enc) throws EncodingException {
		// Writes present elements in ascending tag order, which is the order decodeContent probes
		// for them. If these blocks were reordered, an element written before a lower-numbered one
		// would fail its turn in the decoder and come back null.
		if (signerAndVeriferRules != null) {
			signerAndVeriferRules.encode(enc, true, SIGNER_AND_VERIFER_RULES_TAG);
		}
		if (signingCertTrustCondition != null) {
			signingCertTrustCondition.encode(enc, true, SIGNING_CERT_TRUST_CONDITION_TAG);
		}
		if (timeStampTrustCondition != null) {
			timeStampTrustCondition.encode(enc, true, TIME_STAMP_TRUST_CONDITION_TAG);
		}
		if (attributeTrustCondition != null) {
			attributeTrustCondition.encode(enc, true, ATTRIBUTE_TRUST_CONDITION_TAG);
		}
		if (algorithmConstraintSet != null) {
			algorithmConstraintSet.encode(enc, true, ALGORITHM_CONSTRAINT_SET_TAG);
		}
		if (signPolExtensions != null) {
			signPolExtensions.encode(enc, true, SIGN_POL_EXTENSIONS_TAG);
		}
	}
	
	/**
	 * Reads the elements in order. An optional element is read only when its tag comes next;
	 * the content ends at its definite length or at an end-of-content marker.
	 */
	@Override
	protected void decodeContent(final Decoder dec, final int numberOfBytes) throws DecodingException {
		// For definite length, content starting at position 200 with numberOfBytes 50 gives a stop
		// of 250. For the indefinite form numberOfBytes is -1. atEnd then ignores the value
		// computed here and relies on the end-of-content tag.
		final int __stopPosition = dec.getPosition() + numberOfBytes;
		// atEnd is tested before peeking, so a tag that follows this sequence's content is never
		// taken for one of its own members. Example: content holding only [1] and [4] runs as
		// follows. signerAndVeriferRules becomes null, [1] is decoded, [2] and [3] become null,
		// [4] is decoded, then the end is found and [5] becomes null.
		if (!PolicyDecoding.atEnd(dec, numberOfBytes, __stopPosition) && dec.peekTag().equals(SIGNER_AND_VERIFER_RULES_TAG)) {
			// An existing child object is reused and decoded into again, while an absent element
			// resets the field to null. Decoding a second input into the same instance therefore
			// leaves no value over from the first.
			if (signerAndVeriferRules == null) {
				signerAndVeriferRules = new SignerAndVerifierRules();
			}
			signerAndVeriferRules.decode(dec, true, SIGNER_AND_VERIFER_RULES_TAG);
		} else {
			signerAndVeriferRules = null;
		}
		if (!PolicyDecoding.atEnd(dec, numberOfBytes, __stopPosition) && dec.peekTag().equals(SIGNING_CERT_TRUST_CONDITION_TAG)) {
			if (signingCertTrustCondition == null) {
				signingCertTrustCondition = new SigningCertTrustCondition();
			}
			signingCertTrustCondition.decode(dec, true, SIGNING_CERT_TRUST_CONDITION_TAG);
		} else {
			signingCertTrustCondition = null;
		}
		if (!PolicyDecoding.atEnd(dec, numberOfBytes, __stopPosition) && dec.peekTag().equals(TIME_STAMP_TRUST_CONDITION_TAG)) {
			if (timeStampTrustCondition == null) {
				timeStampTrustCondition = new TimestampTrustCondition();
			}
			timeStampTrustCondition.decode(dec, true, TIME_STAMP_TRUST_CONDITION_TAG);
		} else {
			timeStampTrustCondition = null;
		}
		if (!PolicyDecoding.atEnd(dec, numberOfBytes, __stopPosition) && dec.peekTag().equals(ATTRIBUTE_TRUST_CONDITION_TAG)) {
			if (attributeTrustCondition == null) {
				attributeTrustCondition = new AttributeTrustCondition();
			}
			attributeTrustCondition.decode(dec, true, ATTRIBUTE_TRUST_CONDITION_TAG);
		} else {
			attributeTrustCondition = null;
		}
		if (!PolicyDecoding.atEnd(dec, numberOfBytes, __stopPosition) && dec.peekTag().equals(ALGORITHM_CONSTRAINT_SET_TAG)) {
			if (algorithmConstraintSet == null) {
				algorithmConstraintSet = new AlgorithmConstraintSet();
			}
			algorithmConstraintSet.decode(dec, true, ALGORITHM_CONSTRAINT_SET_TAG);
		} else {
			algorithmConstraintSet = null;
		}
		if (!PolicyDecoding.atEnd(dec, numberOfBytes, __stopPosition) && dec.peekTag().equals(SIGN_POL_EXTENSIONS_TAG)) {
			if (signPolExtensions == null) {
				signPolExtensions = new SignPolExtensions();
			}
			signPolExtensions.decode(dec, true, SIGN_POL_EXTENSIONS_TAG);
		} else {
			signPolExtensions = null;
		}
	}
	
	@Override
	public void toString(final String indent, final StringBuffer out) {
		out.append(indent + "CommonRules\n");
		toStringContent(indent, out);
	}
	
	/**
	 * Appends the rules, without the type's name.
	 */
	protected void toStringContent(final String indent, final StringBuffer out) {
		// Each present field prints its name and " = ", then the child's own dump indented two
		// more spaces. An absent field prints a single "absent" line, so the output names all six
		// fields every time.
		if (signerAndVeriferRules != null) {
			out.append(indent + "signerAndVeriferRules = ");
			signerAndVeriferRules.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "signerAndVeriferRules absent\n");
		}
		if (signingCertTrustCondition != null) {
			out.append(indent + "signingCertTrustCondition = ");
			signingCertTrustCondition.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "signingCertTrustCondition absent\n");
		}
		if (timeStampTrustCondition != null) {
			out.append(indent + "timeStampTrustCondition = ");
			timeStampTrustCondition.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "timeStampTrustCondition absent\n");
		}
		if (attributeTrustCondition != null) {
			out.append(indent + "attributeTrustCondition = ");
			attributeTrustCondition.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "attributeTrustCondition absent\n");
		}
		if (algorithmConstraintSet != null) {
			out.append(indent + "algorithmConstraintSet = ");
			algorithmConstraintSet.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "algorithmConstraintSet absent\n");
		}
		if (signPolExtensions != null) {
			out.append(indent + "signPolExtensions = ");
			signPolExtensions.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "signPolExtensions absent\n");
		}
	}
	
	public SignerAndVerifierRules getSignerAndVeriferRules() {
		return signerAndVeriferRules;
	}
	
	public SigningCertTrustCondition getSigningCertTrustCondition() {
		return signingCertTrustCondition;
	}
	
	public TimestampTrustCondition getTimeStampTrustCondition() {
		return timeStampTrustCondition;
	}
	
	public AlgorithmConstraintSet getAlgorithmConstraintSet() {
		return algorithmConstraintSet;
	}
	
	/**
	 * visit(this) resolves at compile time to the visitor overload for CommonRules, which is how a
	 * visitor tells the policy types apart.
	 */
	public void accept(final ETSElectronicSignaturePolicies88syntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
	
}
