/*
 * Carries the descriptive part of a signature policy: its identifier, issue time, issuer names,
 * field of application and validation rules, plus optional extensions. The five leading elements
 * are mandatory. Sizing throws RuntimeException and encoding throws EncodingException when any of
 * them is null, while decoding creates or reuses a child for each and reads them strictly in
 * order. Only the trailing extensions are probed for, using atEnd and the shared prototype's
 * hasTag, and the field is reset to null when they are not there.
 */
package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import br.com.jalvalor.asn1.ASN1GeneralizedTime;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.DirectoryString;
import br.com.jalvalor.pkix.x509.imp.asn1.GeneralNames;

/**
 * RFC 3125 SignPolicyInfo: SEQUENCE { signPolicyIdentifier, dateOfIssue GeneralizedTime,
 * policyIssuerName GeneralNames, fieldOfApplication DirectoryString, signatureValidationPolicy,
 * signPolExtensions OPTIONAL }. The signature policy hash is computed over its DER encoding.
 */
public class SignPolicyInfo extends ASN1Sequence {
	
	/**
	 * Used only to test whether the next tag could start signPolExtensions. It never holds decoded data.
	 */
	public static final SignPolExtensions SIGN_POL_EXTENSIONS_PROTO = new SignPolExtensions();
	
	/**
	 * The fields are declared in SEQUENCE order, and every method below visits them in that same
	 * order.
	 */
	private SignPolicyId signPolicyIdentifier;
	
	private ASN1GeneralizedTime dateOfIssue;
	
	private GeneralNames policyIssuerName;
	
	private DirectoryString fieldOfApplication;
	
	private SignatureValidationPolicy signatureValidationPolicy;
	
	private SignPolExtensions signPolExtensions;
	
	@Override
	protected void recalculateContentSize(final Encoder enc) {
		// The content size is the sum of the full sizes of the five mandatory children, plus the
		// extensions when present. Each child's size is refreshed under its own monitor just
		// before it is read.
		int __contentSize = 0;
		if (signPolicyIdentifier == null) {
			throw new RuntimeException("SignPolicyInfo: signPolicyIdentifier is missing");
		}
		synchronized (signPolicyIdentifier) {
			signPolicyIdentifier._recalculateSize(enc);
			__contentSize += signPolicyIdentifier.get_Size();
		}
		if (dateOfIssue == null) {
			throw new RuntimeException("SignPolicyInfo: dateOfIssue is missing");
		}
		synchronized (dateOfIssue) {
			dateOfIssue._recalculateSize(enc);
			__contentSize += dateOfIssue.get_Size();
		}
		if (policyIssuerName == null) {
			throw new RuntimeException("SignPolicyInfo: policyIssuerName is missing");
		}
		synchronized (policyIssuerName) {
			policyIssuerName._recalculateSize(enc);
			__contentSize += policyIssuerName.get_Size();
		}
		if (fieldOfApplication == null) {
			throw new RuntimeException("SignPolicyInfo: fieldOfApplication is missing");
		}
		synchronized (fieldOfApplication) {
			fieldOfApplication._recalculateSize(enc);
			__contentSize += fieldOfApplication.get_Size();
		}
		if (signatureValidationPolicy == null) {
			throw new RuntimeException("SignPolicyInfo: signatureValidationPolicy is missing");
		}
		synchronized (signatureValidationPolicy) {
			signatureValidationPolicy._recalculateSize(enc);
			__contentSize += signatureValidationPolicy.get_Size();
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
		// Each mandatory element is checked only just before it is written. A missing later
		// element can therefore throw after earlier elements have already gone to the encoder.
		if (signPolicyIdentifier == null) {
			throw new EncodingException("SignPolicyInfo: signPolicyIdentifier is missing");
		}
		signPolicyIdentifier._encode(enc);
		if (dateOfIssue == null) {
			throw new EncodingException("SignPolicyInfo: dateOfIssue is missing");
		}
		dateOfIssue._encode(enc);
		if (policyIssuerName == null) {
			throw new EncodingException("SignPolicyInfo: policyIssuerName is missing");
		}
		policyIssuerName._encode(enc);
		if (fieldOfApplication == null) {
			throw new EncodingException("SignPolicyInfo: fieldOfApplication is missing");
		}
		fieldOfApplication._encode(enc);
		if (signatureValidationPolicy == null) {
			throw new EncodingException("SignPolicyInfo: signatureValidationPolicy is missing");
		}
		signatureValidationPolicy._encode(enc);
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
		// The stop position matters only for the optional extensions. The mandatory elements are
		// decoded without a bound check and rely on the input holding all of them.
		final int __stopPosition = dec.getPosition() + numberOfBytes;
		// An existing child is decoded into again rather than replaced, so objects obtained
		// earlier through a getter see the new values.
		if (signPolicyIdentifier == null) {
			signPolicyIdentifier = new SignPolicyId();
		}
		signPolicyIdentifier._decode(dec);
		if (dateOfIssue == null) {
			dateOfIssue = new ASN1GeneralizedTime();
		}
		dateOfIssue._decode(dec);
		if (policyIssuerName == null) {
			policyIssuerName = new GeneralNames();
		}
		policyIssuerName._decode(dec);
		if (fieldOfApplication == null) {
			fieldOfApplication = new DirectoryString();
		}
		fieldOfApplication._decode(dec);
		if (signatureValidationPolicy == null) {
			signatureValidationPolicy = new SignatureValidationPolicy();
		}
		signatureValidationPolicy._decode(dec);
		// The extensions are decoded with _decode and no context tag here, so the test asks the
		// prototype whether the peeked tag can start a SignPolExtensions instead of comparing it
		// with a fixed Tag. Example: content from position 100 with numberOfBytes 60 gives a stop
		// of 160. If signatureValidationPolicy ends at 160, atEnd returns true without peeking and
		// the field becomes null.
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
		out.append(indent + "SignPolicyInfo\n");
		if (signPolicyIdentifier != null) {
			out.append(indent + "signPolicyIdentifier = ");
			signPolicyIdentifier.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "signPolicyIdentifier absent\n");
		}
		if (dateOfIssue != null) {
			out.append(indent + "dateOfIssue = ");
			dateOfIssue.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "dateOfIssue absent\n");
		}
		if (policyIssuerName != null) {
			out.append(indent + "policyIssuerName = ");
			policyIssuerName.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "policyIssuerName absent\n");
		}
		if (fieldOfApplication != null) {
			out.append(indent + "fieldOfApplication = ");
			fieldOfApplication.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "fieldOfApplication absent\n");
		}
		if (signatureValidationPolicy != null) {
			out.append(indent + "signatureValidationPolicy = ");
			signatureValidationPolicy.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "signatureValidationPolicy absent\n");
		}
		if (signPolExtensions != null) {
			out.append(indent + "signPolExtensions = ");
			signPolExtensions.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "signPolExtensions absent\n");
		}
	}
	
	/**
	 * The getters return the held child objects themselves, so changes made through them alter
	 * this instance.
	 */
	public SignPolicyId getSignPolicyIdentifier() {
		return signPolicyIdentifier;
	}
	
	public SignatureValidationPolicy getSignatureValidationPolicy() {
		return signatureValidationPolicy;
	}
	
	public void accept(final ETSElectronicSignaturePolicies88syntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
	
}
