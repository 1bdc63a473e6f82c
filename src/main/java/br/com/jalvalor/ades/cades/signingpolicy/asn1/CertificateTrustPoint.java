/*
 * Holds one trust anchor certificate and the optional limits attached to it, and converts them
 * between objects and encoded bytes. The certificate is mandatory and always comes first. It is
 * followed by a path length limit, a set of acceptable policies, and two constraint blocks kept as
 * raw ASN1Any values, each recognised by its own tag. The size, encode and decode methods must all
 * use this same element order. decodeContent reuses existing child objects and clears any optional
 * element whose tag is not next.
 */
package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.Certificate;

/**
 * RFC 3125 CertificateTrustPoint: SEQUENCE { trustpoint Certificate,
 * pathLengthConstraint [0] OPTIONAL, acceptablePolicySet [1] OPTIONAL, nameConstraints [2] OPTIONAL,
 * policyConstraints [3] OPTIONAL }. The name and policy constraints are kept undecoded.
 */
public class CertificateTrustPoint extends ASN1Sequence {
	
	/**
	 * These four tags are the only way the optional elements are told apart when decoding.
	 * decodeContent tests them in the order declared here.
	 */
	public static final Tag PATH_LENGTH_CONSTRAINT_TAG = new Tag(2, 0);
	
	public static final Tag ACCEPTABLE_POLICY_SET_TAG = new Tag(2, 1);
	
	public static final Tag NAME_CONSTRAINTS_TAG = new Tag(2, 2);
	
	public static final Tag POLICY_CONSTRAINTS_TAG = new Tag(2, 3);
	
	private Certificate trustpoint;
	
	private PathLenConstraint pathLengthConstraint;
	
	private AcceptablePolicySet acceptablePolicySet;
	
	/**
	 * The name and policy constraints are stored as ASN1Any, so only their encoded form is kept
	 * and re-encoded.
	 */
	private ASN1Any nameConstraints;
	
	private ASN1Any policyConstraints;
	
	@Override
	protected void recalculateContentSize(final Encoder enc) {
		int __contentSize = 0;
		// A missing certificate makes size recalculation throw an unchecked exception. The same
		// case in encodeContent throws EncodingException.
		if (trustpoint == null) {
			throw new RuntimeException("CertificateTrustPoint: trustpoint is missing");
		}
		// The certificate's monitor is held from recalculation until its size is read, so a thread
		// that also locks it cannot change the size in between.
		synchronized (trustpoint) {
			trustpoint._recalculateSize(enc);
			__contentSize += trustpoint.get_Size();
		}
		// Each optional element adds its full encoded size only when present. For example, a
		// certificate with only a path length limit has a content size equal to the sum of those
		// two sizes.
		if (pathLengthConstraint != null) {
			synchronized (pathLengthConstraint) {
				pathLengthConstraint.recalculateSize(enc, true, PATH_LENGTH_CONSTRAINT_TAG);
				__contentSize += pathLengthConstraint.get_Size();
			}
		}
		if (acceptablePolicySet != null) {
			synchronized (acceptablePolicySet) {
				acceptablePolicySet.recalculateSize(enc, true, ACCEPTABLE_POLICY_SET_TAG);
				__contentSize += acceptablePolicySet.get_Size();
			}
		}
		if (nameConstraints != null) {
			synchronized (nameConstraints) {
				nameConstraints.recalculateSize(enc, true, NAME_CONSTRAINTS_TAG);
				__contentSize += nameConstraints.get_Size();
			}
		}
		if (policyConstraints != null) {
			synchronized (policyConstraints) {
				policyConstraints.recalculateSize(enc, true, POLICY_CONSTRAINTS_TAG);
				__contentSize += policyConstraints.get_Size();
			}
		}
		set_ContentSize(__contentSize);
	}
	
	@Override
	protected void encodeContent(final Encoder enc) throws EncodingException {
		// The certificate is written first, with no tag passed, which is where decodeContent reads
		// it.
		if (trustpoint == null) {
			throw new EncodingException("CertificateTrustPoint: trustpoint is missing");
		}
		trustpoint._encode(enc);
		if (pathLengthConstraint != null) {
			pathLengthConstraint.encode(enc, true, PATH_LENGTH_CONSTRAINT_TAG);
		}
		if (acceptablePolicySet != null) {
			acceptablePolicySet.encode(enc, true, ACCEPTABLE_POLICY_SET_TAG);
		}
		if (nameConstraints != null) {
			nameConstraints.encode(enc, true, NAME_CONSTRAINTS_TAG);
		}
		if (policyConstraints != null) {
			policyConstraints.encode(enc, true, POLICY_CONSTRAINTS_TAG);
		}
	}
	
	/**
	 * Reads the elements in order. An optional element is read only when its tag comes next;
	 * the content ends at its definite length or at an end-of-content marker.
	 */
	@Override
	protected void decodeContent(final Decoder dec, final int numberOfBytes) throws DecodingException {
		// The end position is fixed before anything is read. For example, content of 900 bytes
		// from position 10 stops at 910.
		final int __stopPosition = dec.getPosition() + numberOfBytes;
		if (trustpoint == null) {
			trustpoint = new Certificate();
		}
		// The certificate is read unconditionally because it is required, and an existing
		// Certificate object is reused.
		trustpoint._decode(dec);
		// The optional elements are tested strictly in tag order. One that appears after a later
		// element fails its check, stays null, and is not read here.
		if (!PolicyDecoding.atEnd(dec, numberOfBytes, __stopPosition) && dec.peekTag().equals(PATH_LENGTH_CONSTRAINT_TAG)) {
			if (pathLengthConstraint == null) {
				pathLengthConstraint = new PathLenConstraint();
			}
			pathLengthConstraint.decode(dec, true, PATH_LENGTH_CONSTRAINT_TAG);
		} else {
			// Resetting to null prevents a reused trust point from keeping a limit from an earlier
			// decode.
			pathLengthConstraint = null;
		}
		if (!PolicyDecoding.atEnd(dec, numberOfBytes, __stopPosition) && dec.peekTag().equals(ACCEPTABLE_POLICY_SET_TAG)) {
			if (acceptablePolicySet == null) {
				acceptablePolicySet = new AcceptablePolicySet();
			}
			acceptablePolicySet.decode(dec, true, ACCEPTABLE_POLICY_SET_TAG);
		} else {
			acceptablePolicySet = null;
		}
		// The name constraints are read as raw ASN1Any under their tag, with no inner structure
		// checked.
		if (!PolicyDecoding.atEnd(dec, numberOfBytes, __stopPosition) && dec.peekTag().equals(NAME_CONSTRAINTS_TAG)) {
			if (nameConstraints == null) {
				nameConstraints = new ASN1Any();
			}
			nameConstraints.decode(dec, true, NAME_CONSTRAINTS_TAG);
		} else {
			nameConstraints = null;
		}
		if (!PolicyDecoding.atEnd(dec, numberOfBytes, __stopPosition) && dec.peekTag().equals(POLICY_CONSTRAINTS_TAG)) {
			if (policyConstraints == null) {
				policyConstraints = new ASN1Any();
			}
			policyConstraints.decode(dec, true, POLICY_CONSTRAINTS_TAG);
		} else {
			policyConstraints = null;
		}
	}
	
	@Override
	public void toString(final String indent, final StringBuffer out) {
		// Lists all five elements, writing "absent" for null ones and indenting nested output two
		// more spaces.
		out.append(indent + "CertificateTrustPoint\n");
		if (trustpoint != null) {
			out.append(indent + "trustpoint = ");
			trustpoint.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "trustpoint absent\n");
		}
		if (pathLengthConstraint != null) {
			out.append(indent + "pathLengthConstraint = ");
			pathLengthConstraint.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "pathLengthConstraint absent\n");
		}
		if (acceptablePolicySet != null) {
			out.append(indent + "acceptablePolicySet = ");
			acceptablePolicySet.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "acceptablePolicySet absent\n");
		}
		if (nameConstraints != null) {
			out.append(indent + "nameConstraints = ");
			nameConstraints.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "nameConstraints absent\n");
		}
		if (policyConstraints != null) {
			out.append(indent + "policyConstraints = ");
			policyConstraints.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "policyConstraints absent\n");
		}
	}
	
	/**
	 * This returns null only if nothing has been decoded or set yet.
	 */
	public Certificate getTrustpoint() {
		return trustpoint;
	}
	
	/**
	 * Returns null when the input had no path length limit.
	 */
	public PathLenConstraint getPathLengthConstraint() {
		return pathLengthConstraint;
	}
	
	/**
	 * Calls the visitor overload for CertificateTrustPoint.
	 */
	public void accept(final ETSElectronicSignaturePolicies88syntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
	
}
