/*
 * Signature policy identifier attribute. It registers itself with X509Attribute under
 * ID_AA_ETS_SIGPOLICYID, decodes and encodes its single value as a SignaturePolicy choice, and
 * tests whether a given ETSISignaturePolicy matches. A null signaturePolicyId stands for the
 * implied policy, both when decoding and when encoding. The identify methods compare the policy
 * OID strings and then the stored hash with the policy's given or computed hash.
 */
package br.com.jalvalor.pkix.etsi;

import br.com.jalvalor.ades.cades.signingpolicy.ETSISignaturePolicy;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.etsi.asn1.ETSIConstants;
import br.com.jalvalor.pkix.etsi.asn1.SignaturePolicy;
import br.com.jalvalor.pkix.etsi.asn1.SignaturePolicyImplied;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.exp.asn1.Values;

import java.util.Arrays;

public class ETSISignaturePolicyAttribute extends X509Attribute {
	public final static String OID = ETSIConstants.ID_AA_ETS_SIGPOLICYID.toString();

	/**
	 * Null means the implied policy: decodeValues leaves it null for SignaturePolicyImplied, and
	 * getAttributeValues writes SignaturePolicyImplied for it.
	 */
	private ETSISignaturePolicyId signaturePolicyId;
	
	static {
		register();
	}
	
	/**
	 * The static block above runs before this declaration. Because the declaration has no
	 * initializer, the true value set there is not reset.
	 */
	static private volatile boolean ID_AA_ETS_SIGPOLICYID;
	
	public static void register() {
		if (ID_AA_ETS_SIGPOLICYID)
			return;
		// The flag is set before the registration call, so a later call returns early.
		ID_AA_ETS_SIGPOLICYID = true;
		X509Attribute.registerAttributeType(ETSIConstants.ID_AA_ETS_SIGPOLICYID, ETSISignaturePolicyAttribute.class);
	}

	public ETSISignaturePolicyAttribute() {
		super();
	}
	
	public ETSISignaturePolicyAttribute(ETSISignaturePolicyId signaturePolicyId) {
		this.signaturePolicyId = signaturePolicyId;
	}
	
	public ETSISignaturePolicyId getSignaturePolicyId() {
		return signaturePolicyId;
	}

	protected void decodeValues(Values values) throws DecodingException {
		SignaturePolicy signaturePolicy = new SignaturePolicy();
		// Only the first attribute value is read.
		values.get(0).copyContent(signaturePolicy);
		if (!signaturePolicy.isSignaturePolicyImplied()){
			try {
				signaturePolicyId = new ETSISignaturePolicyId(signaturePolicy.getSignaturePolicyId());
			} catch (ETSIDecodingException e) {			
				// The ETSI exception is wrapped as a DecodingException with offset 0.
				throw new DecodingException(e.toString(), 0, e);
			}
		}
	}
	
	public ASN1ObjectIdentifier getAttributeType() {
		return ETSIConstants.ID_AA_ETS_SIGPOLICYID; 
	}

	protected ASN1Object[] getAttributeValues() throws EncodingException {
		ASN1Object[] values = new ASN1Object[1];
		try {
			if (signaturePolicyId != null) {
				SignaturePolicy signaturePolicy = new SignaturePolicy();
				signaturePolicy.setSignaturePolicyId(signaturePolicyId.getSignaturePolicyId());
				values[0] = signaturePolicy;
			}
			else
				values[0] = new SignaturePolicyImplied();
		} catch (ETSIEncodingException e) {
			throw new EncodingException(e.toString(), e);
		}		
		return values;
	}

	protected void toStringValue(StringBuffer sb, String indentation) {
		// Appends the decoded label text, then the policy id lines, indented one level deeper.
		sb.append(strings.StringDecoder.decode(2018) + indentation + strings.StringDecoder.decode(74391));
		if (signaturePolicyId != null)
			signaturePolicyId.toString(sb, indentation + strings.StringDecoder.decode(8592));
		
	}

	/**
	 * A null policy matches only when this attribute is implied. Otherwise the OID strings must be
	 * equal, and the hash comes from getPolicyHash, or else from calculatePolicyHash. If that
	 * calculation throws, hashValue stays null, and Arrays.equals then matches only when the
	 * stored hash value is also null.
	 */
	public boolean identify(ETSISignaturePolicy signPolicy) {
		boolean identify = false;
		
		if (signPolicy == null) {
			if (signaturePolicyId == null)
				identify = true;
			return identify;
		}

		if (signaturePolicyId != null && signaturePolicyId.getSigPolicyId().equals(signPolicy.getSignPolicyIdentifier().toString())) {
			byte[] hashValue = null;
			if (signPolicy.getPolicyHash() != null)
				hashValue = signPolicy.getPolicyHash();
			else 
				try {
					hashValue = signPolicy.calculatePolicyHash();
				} catch (Exception e){}
				// This runs inside the OID check, after either hash source, despite its
				// indentation.
				identify = Arrays.equals(signaturePolicyId.getSigPolicyHash().getHashValue(), hashValue);
		}
		
		return identify;
	}
	
	/*
	 * Like identify, but when the regular policy hash does not match it also
	 * compares against the hash from calculatePolicyHashECOMMethod.
	 */
	public boolean identifyWithECOMMethod(ETSISignaturePolicy signPolicy) {
		boolean identify = false;
		
		// Unlike identify, there is no branch for a null policy here.
		if (signaturePolicyId != null && signaturePolicyId.getSigPolicyId().equals(signPolicy.getSignPolicyIdentifier().toString())) {
			byte[] hashValue = null;
			if (signPolicy.getPolicyHash() != null)
				hashValue = signPolicy.getPolicyHash();
			else 
				try {
					hashValue = signPolicy.calculatePolicyHash();
				} catch (Exception e){}
				
				identify = Arrays.equals(signaturePolicyId.getSigPolicyHash().getHashValue(), hashValue);
				
				// The second method is tried only after a mismatch. If it throws, identify stays
				// false.
				if (!identify)
					try {
						hashValue = signPolicy.calculatePolicyHashECOMMethod();
						identify = Arrays.equals(signaturePolicyId.getSigPolicyHash().getHashValue(), hashValue);
					} catch (Exception e){
						
					}
		}
		
		return identify;
	}
}
