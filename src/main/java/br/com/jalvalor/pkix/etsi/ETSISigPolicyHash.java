/*
 * Holds a signature policy's hash algorithm, hash bytes and any algorithm parameters, and converts
 * them to and from ASN.1 SigPolicyHash. Decoding turns the AlgorithmIdentifier into a name through
 * AlgorithmMap. Encoding accepts either a dotted OID or a name in hashAlgorithm, through
 * resolveAlgorithmOid.
 */
package br.com.jalvalor.pkix.etsi;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.pkix.cms.MessageDigestHandler;
import br.com.jalvalor.pkix.etsi.asn1.SigPolicyHash;
import br.com.jalvalor.pkix.x509.AlgorithmMap;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

public class ETSISigPolicyHash {
	
	private String hashAlgorithm;
	
	private byte[] hashValue;
	
	private ASN1Any hashParameters;
	
	public ETSISigPolicyHash(SigPolicyHash value) throws ETSIDecodingException {
		AlgorithmIdentifier identifier = value.getHashAlgorithm();
		
		hashAlgorithm = AlgorithmMap.getInstance().getAlgorithm(identifier);
		hashValue = value.getHashValue().getByteArray();
		if (identifier.hasParameters())
			hashParameters = identifier.getParameters();
	}
	
	/**
	 * Fields stay null until the setters run; getSigPolicyHash needs hashAlgorithm to be set
	 * before it can resolve an OID.
	 */
	public ETSISigPolicyHash(){}

	public SigPolicyHash getSigPolicyHash() {
		SigPolicyHash sigPolicyHash = new SigPolicyHash();
		
		String alg = resolveAlgorithmOid(hashAlgorithm);
		AlgorithmIdentifier identifier = new AlgorithmIdentifier();
		identifier.setAlgorithm(alg);
		// The default parameter handling is applied first; parameters kept from decoding then
		// replace it.
		MessageDigestHandler.setParametersAsNullOrAbsent(identifier);
		
		if (hashParameters != null)
			identifier.setParameters(hashParameters);
		
		sigPolicyHash.setHashAlgorithm(identifier);
		sigPolicyHash.setHashValue(hashValue);
		
		return sigPolicyHash;
	}
	
	public String getHashAlgorithm() {
		return hashAlgorithm;
	}
	
	public void setHashAlgorithm(String digestAlgorithm){
		this.hashAlgorithm = digestAlgorithm;
	}
	
	public byte[] getHashValue() {
		return hashValue;
	}
	
	public void setHashValue(byte[] hashValue){
		this.hashValue = hashValue;
	}
	
	/**
	 * getIntArray serves as a test. If alg parses as OID components, for example "1.2.3", it is
	 * used unchanged; a NumberFormatException means it is a name, which is mapped through
	 * AlgorithmMap.
	 */
	private static String resolveAlgorithmOid(String alg) {
		String algorithmID = null;
		try {
			ASN1ObjectIdentifier.getIntArray(alg);
			algorithmID = alg;	
		} catch (NumberFormatException e){
			algorithmID = AlgorithmMap.getInstance().getAlgorithmOid(alg);
		}
		return algorithmID;
	}

}
