/*
 * Models a signature policy identifier: a policy OID string, an ETSISigPolicyHash and a list of
 * policy qualifiers, converted to and from ASN.1 SignaturePolicyId. The static initializer
 * registers ETSISPQualifierInfo and PolicyQualifierRegistry when the class initializes, before any
 * constructor here decodes qualifiers. getSignaturePolicyId needs sigPolicyHash to be non-null.
 */
package br.com.jalvalor.pkix.etsi;

import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.misc.Tools;
import br.com.jalvalor.pkix.etsi.asn1.SigPolicyQualifiers;
import br.com.jalvalor.pkix.etsi.asn1.SignaturePolicyId;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.imp.X509PolicyQualifierInfo;
import br.com.jalvalor.pkix.x509.imp.asn1.PolicyQualifierInfo;

import java.util.ArrayList;

public class ETSISignaturePolicyId {
	
	private String sigPolicyId;
	
	private ETSISigPolicyHash sigPolicyHash;
	
	/**
	 * Raw list of X509PolicyQualifierInfo. Both constructors create it, so it is never null when
	 * getSignaturePolicyId or getSigPolicyQualifiers runs.
	 */
	private ArrayList policyQualifiers;
	
	static {
		ETSISPQualifierInfo.register();
		PolicyQualifierRegistry.register();
	}
	
	public ETSISignaturePolicyId(SignaturePolicyId signaturePolicyId) throws ETSIDecodingException {
		sigPolicyId = signaturePolicyId.getSigPolicyId().toString();
		sigPolicyHash = new ETSISigPolicyHash(signaturePolicyId.getSigPolicyHash());
		policyQualifiers = new ArrayList();
		if (signaturePolicyId.hasSigPolicyQualifiers()) {
			int qualifiersSize = signaturePolicyId.getSigPolicyQualifiers().size(); 
			// A qualifiers sequence that is present but empty is rejected. A failure converting
			// any one qualifier stops the whole decode.
			if (qualifiersSize == 0){
				throw new ETSIDecodingException(strings.StringDecoder.decode(74299));
			}
			
			for (int i = 0; i < qualifiersSize; i++) {
				PolicyQualifierInfo param = signaturePolicyId.getSigPolicyQualifiers().get(i);
				try {
					policyQualifiers.add(X509PolicyQualifierInfo.getInstance(param));
				} catch (X509Exception e) {
					throw new ETSIDecodingException(strings.StringDecoder.decode(74342), e);
				}
			}
		}
	}
	
	/**
	 * A null hashValue is accepted here, but getSignaturePolicyId later calls
	 * sigPolicyHash.getSigPolicyHash on it.
	 */
	public ETSISignaturePolicyId(String sigPolicyId, ETSISigPolicyHash hashValue){
		policyQualifiers = new ArrayList();
		setSigPolicyId(sigPolicyId);
		setSigPolicyHash(hashValue);
	}
	
	/**
	 * The hash line is written only when both the hash object and its bytes are non-null.
	 */
	public void toString(StringBuffer sb, String indentation){
		sb.append("\n" + indentation + "sigPolicyId: " + sigPolicyId);
		if (sigPolicyHash != null && sigPolicyHash.getHashValue() != null)
			sb.append("\n" + indentation + "sigPolicyHash: " + sigPolicyHash.getHashAlgorithm() + " " + Tools.toHex(sigPolicyHash.getHashValue()));
	}
	
	public SignaturePolicyId getSignaturePolicyId() throws ETSIEncodingException {
		SignaturePolicyId signaturePolicyId = new SignaturePolicyId();
		signaturePolicyId.setSigPolicyHash(sigPolicyHash.getSigPolicyHash());
		signaturePolicyId.setSigPolicyId(sigPolicyId);
		
		// Qualifiers are written only when the list is non-empty, since the decoder rejects an
		// empty sequence.
		if (policyQualifiers.size() > 0) {
			SigPolicyQualifiers sigPolicyQualifiers = new SigPolicyQualifiers();
			for (int i = 0; i < policyQualifiers.size(); i++) {
				X509PolicyQualifierInfo policyQualifier = (X509PolicyQualifierInfo)policyQualifiers.get(i);
				try {
					sigPolicyQualifiers.add(policyQualifier.getPolicyQualifierInfo());
				} catch (EncodingException e) {
					throw new ETSIEncodingException(strings.StringDecoder.decode(73936), e);
				}
			}

			signaturePolicyId.setSigPolicyQualifiers(sigPolicyQualifiers);
		}
		
		return signaturePolicyId;
	}

	public ETSISigPolicyHash getSigPolicyHash() {
		return sigPolicyHash;
	}
	
	public void setSigPolicyHash(ETSISigPolicyHash sigPolicyHash) {
		this.sigPolicyHash = sigPolicyHash;
	}
	
	public String getSigPolicyId() {
		return sigPolicyId;
	}
	
	public void setSigPolicyId(String id){
		this.sigPolicyId = id;
	}
	
	/**
	 * Each call returns a new array, so changing it does not change the stored list.
	 */
	public X509PolicyQualifierInfo[] getSigPolicyQualifiers() {
		return (X509PolicyQualifierInfo[])policyQualifiers.toArray(new X509PolicyQualifierInfo[0]);
	}
	
	public void addSigPolicyQualifierInfo(X509PolicyQualifierInfo info) {
		policyQualifiers.add(info);
	}
}
