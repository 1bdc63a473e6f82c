/*
 * Identifies one OCSP basic response by responder ID, producedAt time and an optional digest of
 * the response's encoding, and maps that to and from the ASN.1 OcspResponsesID. An instance is
 * built either from a live BasicOCSPResponse, by hashing the bytes of getASN1BasicResponse, or
 * from a decoded OcspResponsesID, where the hash may be absent. getOcspResponsesID writes the
 * fields back. identify and equals compare responder and time first, then the hash only when one
 * is held.
 */
package br.com.jalvalor.pkix.etsi;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1GeneralizedTime;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.etsi.asn1.OcspIdentifier;
import br.com.jalvalor.pkix.etsi.asn1.OcspResponsesID;
import br.com.jalvalor.pkix.etsi.asn1.OtherHash;
import br.com.jalvalor.pkix.etsi.asn1.OtherHashAlgAndValue;
import br.com.jalvalor.pkix.ocsp.BasicOCSPResponse;
import br.com.jalvalor.pkix.ocsp.OCSPEncodingException;
import br.com.jalvalor.pkix.ocsp.ResponderIdentifier;
import br.com.jalvalor.pkix.ocsp.ResponderKeyHash;
import br.com.jalvalor.pkix.ocsp.ResponderName;
import br.com.jalvalor.pkix.x509.AlgorithmMap;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Date;

public class ETSIOCSPResponseID {
	/**
	 * Null when decoded from an OcspResponsesID without ocspRepHash; getOcspResponsesID then omits
	 * the hash, and identify matches on responder and time alone.
	 */
	private byte[] hashValue;
	
	/**
	 * Set only while decoding an otherHash whose AlgorithmIdentifier has parameters, so that
	 * re-encoding writes the same parameters back.
	 */
	private ASN1Any hashParameters;
	
	private ResponderIdentifier responderID;
	
	private Date producedAt;
	
	/**
	 * Passed to MessageDigest.getInstance by computeHash, and compared with the decode(16164) name
	 * to choose the encoded hash form.
	 */
	private String hashAlgorithmName;
	
	public ETSIOCSPResponseID(BasicOCSPResponse response) {
		// Uses the name from decode(16164), which is also the name getOcspResponsesID checks to
		// emit the sha1Hash form.
		this(response, strings.StringDecoder.decode(16164));
	}

	public ETSIOCSPResponseID(BasicOCSPResponse response, String hashAlgorithmName) {
		// Any failure, such as an unknown digest name or an encoding error, is rethrown as an
		// unchecked IllegalArgumentException carrying the cause.
		try {
			hashValue = computeHash(response, hashAlgorithmName);
			this.hashAlgorithmName = hashAlgorithmName;
			this.responderID = response.getResponderID();
			this.producedAt = response.getProducedAt();
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}
	
	/**
	 * identify calls this with the stored algorithm name, so both sides digest the same
	 * getASN1BasicResponse().getBytes() encoding.
	 */
	private byte[] computeHash(BasicOCSPResponse response, String hashAlgorithmName) throws NoSuchAlgorithmException, EncodingException {
		MessageDigest digester = MessageDigest.getInstance(hashAlgorithmName);
		return digester.digest(response.getASN1BasicResponse().getBytes());
	}

	public ETSIOCSPResponseID(OcspResponsesID value) throws ETSIDecodingException {
		OcspIdentifier ocspIdentifier = value.getOcspIdentifier();
		
		try {
			// A choice index of 0 is read as a ResponderName; every other index is read as a
			// ResponderKeyHash.
			if (ocspIdentifier.getOcspResponderID().which() == 0)
				responderID = new ResponderName(ocspIdentifier.getOcspResponderID());
			else
				responderID = new ResponderKeyHash(ocspIdentifier.getOcspResponderID());
				
		} catch (OCSPEncodingException e) {
			throw new ETSIDecodingException(e);
		}
		
		this.producedAt = ocspIdentifier.getProducedAt().getTime();
		
		if (value.hasOcspRepHash()){
			OtherHash hash = value.getOcspRepHash();
			// The sha1Hash form carries no algorithm identifier, so the name falls back to the
			// decode(16164) value.
			if (hash.isSha1Hash()){
				hashAlgorithmName = strings.StringDecoder.decode(16164);
				hashValue = hash.getSha1Hash().getByteArray();
			} else {
				// The digest name comes from AlgorithmMap; hashValue and any parameters are taken
				// from the same otherHash element.
				hashAlgorithmName = AlgorithmMap.getInstance().getAlgorithm(hash.getOtherHash().getHashAlgorithm());
				if (hash.getOtherHash().getHashAlgorithm().hasParameters())
					hashParameters = hash.getOtherHash().getHashAlgorithm().getParameters();
				
				hashValue = hash.getOtherHash().getHashValue().getByteArray();					
			}
		}
	}
	
	public ResponderIdentifier getOCSPResponderID() {
		return responderID;
	}
	
	public Date getProducedAt() {
		return producedAt;
	}

	public String getHashAlgorithm() {
		return hashAlgorithmName;
	}
	
	
	public byte[] getHashValue() {
		return hashValue;
	}

	public OcspResponsesID getOcspResponsesID() {
		OcspResponsesID id = new OcspResponsesID();
		OcspIdentifier identifier = new OcspIdentifier();
		
		identifier.setOcspResponderID(responderID.getResponderID());
		identifier.setProducedAt(new ASN1GeneralizedTime(producedAt));
		
		id.setOcspIdentifier(identifier);
		
		// The hash is written only when present. A name equal, ignoring case, to the decode(16164)
		// value gives sha1Hash; any other name is mapped to an OID through AlgorithmMap and
		// written with any stored parameters.
		if (hashValue != null) {
			OtherHash hash = new OtherHash();
			if (hashAlgorithmName.equalsIgnoreCase(strings.StringDecoder.decode(16164)))
				hash.setSha1Hash(hashValue);
			else {
				OtherHashAlgAndValue value = new OtherHashAlgAndValue();
				AlgorithmIdentifier identifier3 = new AlgorithmIdentifier();
				identifier3.setAlgorithm(AlgorithmMap.getInstance().getAlgorithmOid(hashAlgorithmName));
				
				if (hashParameters != null)
					identifier3.setParameters(hashParameters);
				
				value.setHashAlgorithm(identifier3);
				value.setHashValue(hashValue);
				hash.setOtherHash(value);
			}
			id.setOcspRepHash(hash);
		}
		
		return id;		
	}
	
	/**
	 * Returns true only when producedAt and responder equal the response's. If a hash is held, it
	 * is recomputed from the response with the same algorithm and compared byte for byte; without
	 * a hash, the first match is enough. A failure while digesting is printed and gives false.
	 */
	public boolean identify(BasicOCSPResponse response) {
		boolean identify = false;
		if (producedAt.equals(response.getProducedAt()) && responderID.equals(response.getResponderID()))
			if (hashValue != null) {
				try {
					byte[] ourHash = computeHash(response, hashAlgorithmName);
					if (Arrays.equals(hashValue, ourHash))
						identify = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else
				identify = true;
		
		return identify;		
	}

	/**
	 * Responder and time must match. When both hashes are present they are compared byte for byte;
	 * when both are null they are equal; when only one is null the result is false.
	 */
	public boolean equals(Object obj) {
		boolean equals = false;
		if (obj instanceof ETSIOCSPResponseID) {
			ETSIOCSPResponseID id = (ETSIOCSPResponseID)obj;
			if (responderID.equals(id.responderID) && producedAt.equals(id.producedAt)){
				if (hashValue != null && id.hashValue != null){
					equals = Arrays.equals(this.hashValue, id.hashValue);					
				}
				else if (hashValue == id.hashValue)
					equals = true;
			}
		}
		
		return equals;
	}
}
