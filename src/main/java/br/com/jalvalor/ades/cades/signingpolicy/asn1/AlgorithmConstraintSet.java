/*
 * Holds up to five optional lists of algorithm constraints, one for each kind of signer or
 * certificate, and converts them between objects and encoded bytes. Each list is told apart only
 * by its tag constant, so the size, encode and decode methods all walk the fields in the same
 * fixed order: signer, end-entity, CA, attribute authority, then time-stamp authority. Every field
 * can be null, and an empty set is valid. decodeContent reuses existing child objects and clears
 * the ones whose tag does not appear.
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
 * RFC 3125 AlgorithmConstraintSet: the algorithm constraints for the signer [0], end-entity
 * certificates [1], CA certificates [2], attribute-authority certificates [3] and time-stamp
 * authority certificates [4], each optional.
 */
public class AlgorithmConstraintSet extends ASN1Sequence {
	
	/**
	 * Each constraint list is recognised on decoding, and written on encoding, only under its own
	 * tag. Giving two fields the same tag would make the later one unreachable when decoding.
	 */
	public static final Tag SIGNER_ALGORITHM_CONSTRAINTS_TAG = new Tag(2, 0);
	
	public static final Tag EE_CERT_ALGORITHM_CONSTRAINTS_TAG = new Tag(2, 1);
	
	public static final Tag CA_CERT_ALGORITHM_CONSTRAINTS_TAG = new Tag(2, 2);
	
	public static final Tag AA_CERT_ALGORITHM_CONSTRAINTS_TAG = new Tag(2, 3);
	
	public static final Tag TSA_CERT_ALGORITHM_CONSTRAINTS_TAG = new Tag(2, 4);
	
	/**
	 * Each field is null when its element is absent. decodeContent sets it to null whenever its
	 * tag is not the next one found.
	 */
	private AlgorithmConstraints signerAlgorithmConstraints;
	
	private AlgorithmConstraints eeCertAlgorithmConstraints;
	
	private AlgorithmConstraints caCertAlgorithmConstraints;
	
	private AlgorithmConstraints aaCertAlgorithmConstraints;
	
	private AlgorithmConstraints tsaCertAlgorithmConstraints;
	
	@Override
	protected void recalculateContentSize(final Encoder enc) {
		// Every element is optional, so the content size can be 0. With only the signer and CA
		// lists present, it is the sum of those two encoded sizes.
		int __contentSize = 0;
		if (signerAlgorithmConstraints != null) {
			// The child's monitor is held across the recalculation and the size read, so another
			// thread locking the same child cannot change its size in between.
			synchronized (signerAlgorithmConstraints) {
				signerAlgorithmConstraints.recalculateSize(enc, true, SIGNER_ALGORITHM_CONSTRAINTS_TAG);
				__contentSize += signerAlgorithmConstraints.get_Size();
			}
		}
		if (eeCertAlgorithmConstraints != null) {
			synchronized (eeCertAlgorithmConstraints) {
				eeCertAlgorithmConstraints.recalculateSize(enc, true, EE_CERT_ALGORITHM_CONSTRAINTS_TAG);
				__contentSize += eeCertAlgorithmConstraints.get_Size();
			}
		}
		if (caCertAlgorithmConstraints != null) {
			synchronized (caCertAlgorithmConstraints) {
				caCertAlgorithmConstraints.recalculateSize(enc, true, CA_CERT_ALGORITHM_CONSTRAINTS_TAG);
				__contentSize += caCertAlgorithmConstraints.get_Size();
			}
		}
		if (aaCertAlgorithmConstraints != null) {
			synchronized (aaCertAlgorithmConstraints) {
				aaCertAlgorithmConstraints.recalculateSize(enc, true, AA_CERT_ALGORITHM_CONSTRAINTS_TAG);
				__contentSize += aaCertAlgorithmConstraints.get_Size();
			}
		}
		if (tsaCertAlgorithmConstraints != null) {
			synchronized (tsaCertAlgorithmConstraints) {
				tsaCertAlgorithmConstraints.recalculateSize(enc, true, TSA_CERT_ALGORITHM_CONSTRAINTS_TAG);
				__contentSize += tsaCertAlgorithmConstraints.get_Size();
			}
		}
		set_ContentSize(__contentSize);
	}
	
	@Override
	protected void encodeContent(final Encoder enc) throws EncodingException {
		// The write order must match the order in which decodeContent checks the tags. Otherwise a
		// set written here would not read back fully.
		if (signerAlgorithmConstraints != null) {
			signerAlgorithmConstraints.encode(enc, true, SIGNER_ALGORITHM_CONSTRAINTS_TAG);
		}
		if (eeCertAlgorithmConstraints != null) {
			eeCertAlgorithmConstraints.encode(enc, true, EE_CERT_ALGORITHM_CONSTRAINTS_TAG);
		}
		if (caCertAlgorithmConstraints != null) {
			caCertAlgorithmConstraints.encode(enc, true, CA_CERT_ALGORITHM_CONSTRAINTS_TAG);
		}
		if (aaCertAlgorithmConstraints != null) {
			aaCertAlgorithmConstraints.encode(enc, true, AA_CERT_ALGORITHM_CONSTRAINTS_TAG);
		}
		if (tsaCertAlgorithmConstraints != null) {
			tsaCertAlgorithmConstraints.encode(enc, true, TSA_CERT_ALGORITHM_CONSTRAINTS_TAG);
		}
	}
	
	/**
	 * Reads the elements in order. An optional element is read only when its tag comes next;
	 * the content ends at its definite length or at an end-of-content marker.
	 */
	@Override
	protected void decodeContent(final Decoder dec, final int numberOfBytes) throws DecodingException {
		// The end position is fixed before any element is read. For example, content of 30 bytes
		// starting at position 50 ends at 60 plus 20, which is 80.
		final int __stopPosition = dec.getPosition() + numberOfBytes;
		// Each tag is checked once, in sequence, against the next tag in the input. If the CA list
		// appears before the signer list, the signer check fails and that field is left null, and
		// the signer element is not read by this method.
		if (!PolicyDecoding.atEnd(dec, numberOfBytes, __stopPosition) && dec.peekTag().equals(SIGNER_ALGORITHM_CONSTRAINTS_TAG)) {
			if (signerAlgorithmConstraints == null) {
				signerAlgorithmConstraints = new AlgorithmConstraints();
			}
			signerAlgorithmConstraints.decode(dec, true, SIGNER_ALGORITHM_CONSTRAINTS_TAG);
		} else {
			// Clearing the field keeps a reused object from carrying a list over from an earlier
			// decode.
			signerAlgorithmConstraints = null;
		}
		if (!PolicyDecoding.atEnd(dec, numberOfBytes, __stopPosition) && dec.peekTag().equals(EE_CERT_ALGORITHM_CONSTRAINTS_TAG)) {
			if (eeCertAlgorithmConstraints == null) {
				eeCertAlgorithmConstraints = new AlgorithmConstraints();
			}
			eeCertAlgorithmConstraints.decode(dec, true, EE_CERT_ALGORITHM_CONSTRAINTS_TAG);
		} else {
			eeCertAlgorithmConstraints = null;
		}
		if (!PolicyDecoding.atEnd(dec, numberOfBytes, __stopPosition) && dec.peekTag().equals(CA_CERT_ALGORITHM_CONSTRAINTS_TAG)) {
			if (caCertAlgorithmConstraints == null) {
				caCertAlgorithmConstraints = new AlgorithmConstraints();
			}
			caCertAlgorithmConstraints.decode(dec, true, CA_CERT_ALGORITHM_CONSTRAINTS_TAG);
		} else {
			caCertAlgorithmConstraints = null;
		}
		if (!PolicyDecoding.atEnd(dec, numberOfBytes, __stopPosition) && dec.peekTag().equals(AA_CERT_ALGORITHM_CONSTRAINTS_TAG)) {
			if (aaCertAlgorithmConstraints == null) {
				aaCertAlgorithmConstraints = new AlgorithmConstraints();
			}
			aaCertAlgorithmConstraints.decode(dec, true, AA_CERT_ALGORITHM_CONSTRAINTS_TAG);
		} else {
			aaCertAlgorithmConstraints = null;
		}
		if (!PolicyDecoding.atEnd(dec, numberOfBytes, __stopPosition) && dec.peekTag().equals(TSA_CERT_ALGORITHM_CONSTRAINTS_TAG)) {
			if (tsaCertAlgorithmConstraints == null) {
				tsaCertAlgorithmConstraints = new AlgorithmConstraints();
			}
			tsaCertAlgorithmConstraints.decode(dec, true, TSA_CERT_ALGORITHM_CONSTRAINTS_TAG);
		} else {
			tsaCertAlgorithmConstraints = null;
		}
	}
	
	@Override
	public void toString(final String indent, final StringBuffer out) {
		// Prints every field, including "absent" lines for null ones, with nested content indented
		// two more spaces.
		out.append(indent + "AlgorithmConstraintSet\n");
		if (signerAlgorithmConstraints != null) {
			out.append(indent + "signerAlgorithmConstraints = ");
			signerAlgorithmConstraints.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "signerAlgorithmConstraints absent\n");
		}
		if (eeCertAlgorithmConstraints != null) {
			out.append(indent + "eeCertAlgorithmConstraints = ");
			eeCertAlgorithmConstraints.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "eeCertAlgorithmConstraints absent\n");
		}
		if (caCertAlgorithmConstraints != null) {
			out.append(indent + "caCertAlgorithmConstraints = ");
			caCertAlgorithmConstraints.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "caCertAlgorithmConstraints absent\n");
		}
		if (aaCertAlgorithmConstraints != null) {
			out.append(indent + "aaCertAlgorithmConstraints = ");
			aaCertAlgorithmConstraints.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "aaCertAlgorithmConstraints absent\n");
		}
		if (tsaCertAlgorithmConstraints != null) {
			out.append(indent + "tsaCertAlgorithmConstraints = ");
			tsaCertAlgorithmConstraints.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "tsaCertAlgorithmConstraints absent\n");
		}
	}
	
	/**
	 * These getters return null when the matching element was absent or never set.
	 */
	public AlgorithmConstraints getSignerAlgorithmConstraints() {
		return signerAlgorithmConstraints;
	}
	
	public AlgorithmConstraints getEeCertAlgorithmConstraints() {
		return eeCertAlgorithmConstraints;
	}
	
	public AlgorithmConstraints getCaCertAlgorithmConstraints() {
		return caCertAlgorithmConstraints;
	}
	
	public AlgorithmConstraints getTsaCertAlgorithmConstraints() {
		return tsaCertAlgorithmConstraints;
	}
	
	/**
	 * Calls the visitor overload for AlgorithmConstraintSet.
	 */
	public void accept(final ETSElectronicSignaturePolicies88syntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
	
}
