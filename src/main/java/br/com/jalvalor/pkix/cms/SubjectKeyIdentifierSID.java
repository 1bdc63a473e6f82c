package br.com.jalvalor.pkix.cms;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.pkcs.pkcs7.SignerIdentifier;
import br.com.jalvalor.pkix.cms2004.asn1.SubjectKeyIdentifier;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.extns.X509SubjectKeyIdentifierExtension;

import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.Arrays;

/**
 * Signer Information Identifier referenced by Subject Key Identifier.
 */
public class SubjectKeyIdentifierSID implements SignerIdentifier {

	private byte[] keyId;
	/**
	 * Creates a new {@link SignerIdentifier} referenced by SubjectKeyId from the given {@code certificate}.
	 * @param certificate The certificate used as Basis to this Identifier. 
	 */
	public SubjectKeyIdentifierSID(Certificate certificate) {
		this(certificate.getPublicKey());
	}
	/**
	 * Creates a new {@link SignerIdentifier} referenced by SubjectKeyId from the given {@code publicKey}.
	 * @param publicKey The public Key used as base to calculate the ID.
	 */
	public SubjectKeyIdentifierSID(PublicKey publicKey) {
		// If computeKeyId fails it returns null, and the byte[] constructor then throws
		// IllegalArgumentException.
		this(computeKeyId(publicKey));
	}
	
	/**
	 * Creates a new {@link SignerIdentifier} referenced by SubjectKeyId, using the specified {@code theKeyId} <BR>
	 * @param theKeyId byte array containing the Key ID (SubjectKeyId) that represents this SignerIdentifier.
	 * @throws IllegalArgumentException if {@code theKeyId} is null
	 */
	public SubjectKeyIdentifierSID(byte[] theKeyId) {
		if (theKeyId == null) throw new IllegalArgumentException(StringDecoder.decode(-7298));
		// Stored as given, and getKeyID returns this same array, so a caller changing it changes
		// this identifier.
		keyId = theKeyId;
	}

	/** @return The {@link SignerIdentifier} encoded using {@link SubjectKeyIdentifier} */
	@Override
	public ASN1Object getASN1SignerIdentifier() throws GeneralSecurityException {
		return new SubjectKeyIdentifier(keyId);
	}

	/** @return The Key Identifier. */
	public byte[] getKeyID() {
		return keyId;
	}
	
	/** Computes the Key ID that corresponds to given Public Key, or null if it cannot be computed */
	private static byte[] computeKeyId(PublicKey pKey) {
		try {
			return new X509SubjectKeyIdentifierExtension(pKey, false).getKeyId();
		} catch (X509Exception e) {
			return null;
		}
	}
	
	@Override
	public boolean identify(Certificate cert) {
		// Compares against a key ID computed from the certificate's public key. A failed
		// computation gives null, which never matches the non-null keyId.
		byte[] theCertKeyId = computeKeyId(cert.getPublicKey());
		return Arrays.equals(keyId, theCertKeyId);
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof SubjectKeyIdentifierSID)) return false;
		// Equality is by key ID bytes, not by object identity.
		if (Arrays.equals(keyId, ((SubjectKeyIdentifierSID)o).keyId)) return true;
		return false;
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(keyId);
	}


}
