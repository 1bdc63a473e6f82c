/*
 * Represents a CMS Data message that carries only a precomputed digest, together with the
 * SupportedHashes that accepted its length, rather than the content itself. It reports the id-data
 * content type, supplies no ASN.1 content and decodes nothing, so the digest is reachable only
 * through getDigest, and algorithm checks go to the stored SupportedHashes.
 */
package br.com.jalvalor.pkix.cms.hashonly;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.misc.Tools;
import br.com.jalvalor.pkcs.pkcs7.PKCS7ProviderConfiguration;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentType;
import br.com.jalvalor.pkix.cms.CMSMessage;
import br.com.jalvalor.pkix.cms2004.asn1.CryptographicMessageSyntax2004Constants;

import java.security.GeneralSecurityException;

public class CMSHashRawMessage extends CMSMessage {
	
	private SupportedHashes hashes;
	private byte[] digest;
	
	/**
	 * Rejects a null hashes, a null digest, or a digest whose length hashes.checkSize refuses, in
	 * that order, so checkSize never sees a null array.
	 */
	public CMSHashRawMessage(SupportedHashes hashes, byte[] digest) {
		if (hashes == null) {
			throw new IllegalArgumentException(StringDecoder.decode(85975));
		}
		if (digest == null) {
			throw new IllegalArgumentException(StringDecoder.decode(85998));
		}
		if (!hashes.checkSize(digest)) {
			throw new IllegalArgumentException(StringDecoder.decode(86020));
		}
		this.hashes = hashes;
		// The caller's array is kept by reference, so later changes to it show through getDigest.
		this.digest = digest;
	}

	/** Always returns null */
	@Override
	protected ASN1Object getASN1Content(PKCS7ProviderConfiguration config) throws GeneralSecurityException {
		return null;
	}

	@Override
	protected ContentType getASN1ContentType() {
		return new ContentType(CryptographicMessageSyntax2004Constants.ID_DATA.toString());
	}

	/* Nothing to decode */
	@Override
	protected void decode(ASN1Any any, PKCS7ProviderConfiguration config)
	throws GeneralSecurityException {
	}

	@Override
	protected void toStringValue(StringBuffer s, String prefix) {
		// The digest is written as hexadecimal on the line after the given prefix.
		s.append(StringDecoder.decode(2018) + prefix + StringDecoder.decode(85960) + Tools.toHex(digest));
		s.append(StringDecoder.decode(2018) + prefix + StringDecoder.decode(2256));
	}
	
	public byte[] getDigest() {
		return digest;
	}
	
	public boolean checkHashAlg(String algorithm) {
		return hashes.checkHashAlg(algorithm);
	}
	
}
