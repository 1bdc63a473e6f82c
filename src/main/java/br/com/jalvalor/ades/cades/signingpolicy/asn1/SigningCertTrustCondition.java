/*
 * Holds two mandatory children, the signer's trust trees and its revocation requirements, and
 * moves them to and from ASN.1 in that order. Size recalculation throws RuntimeException and
 * encoding throws EncodingException if either child is null. decodeContent creates a missing child
 * and decodes into it, reusing objects left from an earlier decode.
 */
package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

/**
 * RFC 3125 SigningCertTrustCondition: SEQUENCE { signerTrustTrees CertificateTrustTrees,
 * signerRevReq CertRevReq }.
 */
public class SigningCertTrustCondition extends ASN1Sequence {
	
	private CertificateTrustTrees signerTrustTrees;
	
	private CertRevReq signerRevReq;
	
	@Override
	protected void recalculateContentSize(final Encoder enc) {
		// Content size is the two children's sizes added, e.g. 40 and 9 give 49.
		int __contentSize = 0;
		if (signerTrustTrees == null) {
			throw new RuntimeException("SigningCertTrustCondition: signerTrustTrees is missing");
		}
		// Locking the child over both the recalculation and the read keeps the added size equal to
		// the one just computed, for code that locks on the same child.
		synchronized (signerTrustTrees) {
			signerTrustTrees._recalculateSize(enc);
			__contentSize += signerTrustTrees.get_Size();
		}
		if (signerRevReq == null) {
			throw new RuntimeException("SigningCertTrustCondition: signerRevReq is missing");
		}
		synchronized (signerRevReq) {
			signerRevReq._recalculateSize(enc);
			__contentSize += signerRevReq.get_Size();
		}
		set_ContentSize(__contentSize);
	}
	
	@Override
	protected void encodeContent(final Encoder enc) throws EncodingException {
		if (signerTrustTrees == null) {
			throw new EncodingException("SigningCertTrustCondition: signerTrustTrees is missing");
		}
		signerTrustTrees._encode(enc);
		if (signerRevReq == null) {
			throw new EncodingException("SigningCertTrustCondition: signerRevReq is missing");
		}
		signerRevReq._encode(enc);
	}
	
	/**
	 * Reads the elements in order. An optional element is read only when its tag comes next;
	 * the content ends at its definite length or at an end-of-content marker.
	 */
	@Override
	protected void decodeContent(final Decoder dec, final int numberOfBytes) throws DecodingException {
		// With only mandatory elements there is no end test, tag check or stop position; exactly
		// two elements are read, in declaration order.
		if (signerTrustTrees == null) {
			signerTrustTrees = new CertificateTrustTrees();
		}
		signerTrustTrees._decode(dec);
		if (signerRevReq == null) {
			signerRevReq = new CertRevReq();
		}
		signerRevReq._decode(dec);
	}
	
	@Override
	public void toString(final String indent, final StringBuffer out) {
		// Prints the type name, then each child at two more spaces of indent, or "absent" for a
		// null child.
		out.append(indent + "SigningCertTrustCondition\n");
		if (signerTrustTrees != null) {
			out.append(indent + "signerTrustTrees = ");
			signerTrustTrees.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "signerTrustTrees absent\n");
		}
		if (signerRevReq != null) {
			out.append(indent + "signerRevReq = ");
			signerRevReq.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "signerRevReq absent\n");
		}
	}
	
	public CertificateTrustTrees getSignerTrustTrees() {
		return signerTrustTrees;
	}
	
	public CertRevReq getSignerRevReq() {
		return signerRevReq;
	}
	
	/**
	 * Hands this object to the visitor's visit overload for SigningCertTrustCondition.
	 */
	public void accept(final ETSElectronicSignaturePolicies88syntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
	
}
