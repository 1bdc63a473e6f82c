package br.com.jalvalor.ades.cades.signingpolicy;

import br.com.jalvalor.ades.cades.signingpolicy.asn1.SignPolicyId;
import br.com.jalvalor.ades.cades.signingpolicy.asn1.SignaturePolicy;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.AlgorithmMap;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A signature policy (RFC 3125) read from its DER document. It gives the policy's identifier, the
 * hash the document states, and the hashes computed over it with the policy's hash algorithm.
 */
public class ETSISignaturePolicy {

	/**
	 * The document as read, kept for the hash over the whole document.
	 */
	private byte[] encoded;

	private SignaturePolicy signaturePolicy;

	/**
	 * Reads a policy document.
	 * @param encoded the DER encoding of the RFC 3125 SignaturePolicy
	 * @throws DecodingException if the bytes are not a signature policy
	 */
	public ETSISignaturePolicy(byte[] encoded) throws DecodingException {
		this.encoded = (byte[]) encoded.clone();
		this.signaturePolicy = new SignaturePolicy();
		this.signaturePolicy.decode(this.encoded);
	}

	/**
	 * The decoded policy, whose rules the signing process reads.
	 */
	public SignaturePolicy getSignaturePolicy() {
		return this.signaturePolicy;
	}

	/**
	 * The policy's object identifier; its toString() gives the dotted form.
	 */
	public SignPolicyId getSignPolicyIdentifier() {
		return this.signaturePolicy.getSignPolicyInfo().getSignPolicyIdentifier();
	}

	/**
	 * The name of the policy's hash algorithm, or its dotted OID when it has no known name.
	 */
	public String getPolicyHashAlgorithm() {
		return AlgorithmMap.getInstance().getAlgorithm(this.signaturePolicy.getSignPolicyHashAlg());
	}

	/**
	 * The hash that the document states (signPolicyHash), or null if it states none.
	 */
	public byte[] getPolicyHash() {
		if (this.signaturePolicy.getSignPolicyHash() == null) {
			return null;
		}
		return this.signaturePolicy.getSignPolicyHash().getByteArray();
	}

	/**
	 * Computes the hash of the DER encoding of signPolicyInfo with the policy's hash algorithm
	 * (RFC 3125, 5.1): the value that signPolicyHash states.
	 */
	public byte[] calculatePolicyHash() throws NoSuchAlgorithmException, EncodingException {
		return MessageDigest.getInstance(getPolicyHashAlgorithm()).digest(this.signaturePolicy.getSignPolicyInfo().getBytes());
	}

	/**
	 * Computes the hash of the whole policy document as read, with the policy's hash algorithm:
	 * the way some issuers state the policy hash in the signature-policy-identifier attribute.
	 */
	public byte[] calculatePolicyHashECOMMethod() throws NoSuchAlgorithmException {
		return MessageDigest.getInstance(getPolicyHashAlgorithm()).digest(this.encoded);
	}

}
