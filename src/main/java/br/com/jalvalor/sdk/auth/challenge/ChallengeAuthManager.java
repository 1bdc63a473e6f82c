/*
 * Issues random challenges and checks a peer's answer and certificate. generateChallange returns
 * random bytes as Base64. The answer is either a PKCS#7 signed message whose content is
 * CHALLENGE_SALT then the challenge, or the challenge encrypted with the peer's private key, as
 * generateResponse builds it. validateResponseWithMacAddress decodes the Base64 inputs and tries
 * the signed form, falling back to the raw form on GeneralSecurityException. It then checks the
 * certificate with CertificateVerifier. Either form may carry hex-encoded host strings before the
 * challenge, and these are returned. The key size floor and the OCSP flag are instance state read
 * on every validation.
 */
package br.com.jalvalor.sdk.auth.challenge;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ByteSourceStream;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.jca.CryptoFactory;
import br.com.jalvalor.misc.Base64;
import br.com.jalvalor.misc.BaseConvertion;
import br.com.jalvalor.pkcs.pkcs1.asn1.DigestInfo;
import br.com.jalvalor.pkcs.pkcs7.PKCS7Message;
import br.com.jalvalor.pkcs.pkcs7.PKCS7RawMessage;
import br.com.jalvalor.pkcs.pkcs7.PKCS7SignedMessage;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.sdk.auth.InvalidPeerCertificateException;
import br.com.jalvalor.sdk.bundle.SDKResourceBundle;
import br.com.jalvalor.sdk.certificate.BasicConstraintVerifier;
import br.com.jalvalor.sdk.certificate.CertificateStatusChain;
import br.com.jalvalor.sdk.certificate.CertificateVerifier;
import br.com.jalvalor.sdk.certificate.KeySizeVerifier;
import br.com.jalvalor.sdk.crl.CRLManager;
import br.com.jalvalor.sdk.manager.CertificateManager;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.util.Arrays;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class ChallengeAuthManager
{

    private static final String[] STRING_TABLE = {StringDecoder.decode(-10044), StringDecoder.decode(-10026), StringDecoder.decode(-10008), StringDecoder.decode(-9990)};

    /** Prefix expected at the start of a signed response's content */
    public static final byte[] CHALLENGE_SALT = StringDecoder.decode(254959).getBytes();

    private CRLManager crlManager;
    /**
     * Passed to KeySizeVerifier on every certificate check. It is 1024 by default, and
     * setMinimunKeySize keeps it a multiple of 8 no lower than 512.
     */
    private int minimumKeySize;
    private CertificateManager certificateManager;
    /**
     * False until setCheckOCSPIfSupported is called; read by each verifyCertificate call.
     */
    private boolean checkOcspIfSupported;

    /**
     * Both managers are kept and handed to a new CertificateVerifier on each validation; they are
     * not checked for null here.
     */
    public ChallengeAuthManager(final CRLManager crlManager, final CertificateManager certificateManager)
    {
        this.crlManager = crlManager;
        this.certificateManager = certificateManager;
        minimumKeySize = 1024;
    }

    /**
     * Generate random bytes, encoded as Base64
     * @param size number of random bytes
     * @return the Base64 encoded challenge
     */
    public String generateChallange(final int size)
    {
        // Sizes below 1 are rejected. Size 16 gives 16 random bytes, which standard Base64 turns
        // into 24 characters.
        if (size < 1) throw new IllegalArgumentException(StringDecoder.decode(255079));
        final SecureRandom random = new SecureRandom();
        final byte[] bytes = new byte[size];
        random.nextBytes(bytes);
        return encode(bytes);
    }

    /**
     * Verify if the response is valid
     * @param challengeString
     * @param responseString
     * @param certificate
     * @return true when the response is valid
     * @throws InvalidPeerCertificateException
     * @throws X509Exception
     */
    public boolean checkResponse(final String challengeString, final String responseString, final String certificate) throws X509Exception, InvalidPeerCertificateException
    {
        try
        {
            // validateResponse returns normally only when the response matched, so true is the
            // only value returned. A mismatch becomes InvalidPeerCertificateException with the
            // WrongResponseException as cause and no chain status.
            validateResponse(challengeString, responseString, certificate);
            return true;
        } catch (WrongResponseException e)
        {
           throw new InvalidPeerCertificateException(e.getMessage(), e);
        }
    }

    /**
     * Validate Response
     * @param challengeString
     * @param responseString
     * @param certificate
     * @throws InvalidPeerCertificateException
     * @throws X509Exception
     * @throws WrongResponseException
     */
    public void validateResponse(final String challengeString, final String responseString, final String certificate) throws X509Exception, InvalidPeerCertificateException, WrongResponseException
    {
        // Runs the full check and drops the host strings.
        validateResponseWithMacAddress(challengeString, responseString, certificate);
    }

    /**
     * Verify if the response is valid and return the host data it carries, if any
     * @param challengeString
     * @param responseString
     * @param certificate
     * @return the strings embedded in the response, or null if there are none
     * @throws InvalidPeerCertificateException
     * @throws X509Exception
     * @throws WrongResponseException
     */
    public String[] validateResponseWithMacAddress(final String challengeString, final String responseString, final String certificate)
                                                                                                                                      throws X509Exception,
                                                                                                                                      InvalidPeerCertificateException,
                                                                                                                                      WrongResponseException
    {
        // decode turns spaces back into '+' first, so inputs whose '+' signs became spaces still
        // decode.
        final byte[] challenge = decode(challengeString);
        final byte[] response = decode(responseString);
        final byte[] certificateBytes = decode(certificate);
        final X509CertificateImpl realCertificate = new X509CertificateImpl(certificateBytes);
        String[] hostInterfacesMacs = null;
        // Verify Signature; fall back to a raw encrypted response
        try
        {
        	hostInterfacesMacs = verifySignedResponse(challenge, response, realCertificate);
        } catch (GeneralSecurityException e)
        {
        	// Only a GeneralSecurityException raised before the inner try of verifySignedResponse
        	// can land here. That method turns the ones inside its try into
        	// WrongResponseException, which passes on uncaught.
        	hostInterfacesMacs = verifyRawResponse(challenge, response, realCertificate);
        }
        // The chain is checked only after the response matched, so a wrong response is reported
        // first.
        final CertificateStatusChain certificateStatus = verifyCertificate(realCertificate);
        // Only status 1 is rejected here; any other status returns the host strings. The exception
        // constructor also refuses status 0.
        if (certificateStatus.getCertChainStatus() == 1)
        {
            throw new InvalidPeerCertificateException(SDKResourceBundle.getInstance().getString(StringDecoder.decode(254974)), certificateStatus);
        }
        return hostInterfacesMacs;
    }

    /**
     * Verify Certificate
     * @param realCertificate
     * @return the status of the certificate chain
     */
    private CertificateStatusChain verifyCertificate(final X509CertificateImpl realCertificate)
    {
        final CertificateVerifier validator = new CertificateVerifier(true, certificateManager, crlManager);
        validator.setCheckOCSPIfSupported(checkOcspIfSupported);
        validator.addVerifier(new BasicConstraintVerifier(false));
        validator.addVerifier(new KeySizeVerifier(minimumKeySize));
        // The chain handed to the verifier holds only the peer certificate, checked at the current
        // time.
        X509CertificateImpl[] theCerts = new X509CertificateImpl[1];
        theCerts[0] = realCertificate;
        final CertificateStatusChain certificateStatus = validator.verify(theCerts, new Date());
        return certificateStatus;
    }

    /**
     * Verify Response
     * @param challenge
     * @param response
     * @param realCertificate
     * @throws WrongResponseException
     */
	private String[] verifyRawResponse(final byte[] challenge, final byte[] response, final X509CertificateImpl realCertificate) throws WrongResponseException
    {
        // Null inputs raise IllegalStateException, not WrongResponseException, so they escape the
        // response-failure handling in checkResponse.
        if (challenge == null)
        {
            throw new IllegalStateException(StringDecoder.decode(254994));
        }
        if (response == null)
        {
            throw new IllegalStateException(StringDecoder.decode(255013));
        }
        if (realCertificate == null)
        {
            throw new IllegalStateException(StringDecoder.decode(255031));
        }
        final PublicKey publicKey = realCertificate.getPublicKey();
        try
        {
            final Cipher cipher = CryptoFactory.getFactory().createCipher(publicKey.getAlgorithm(), StringDecoder.decode(-28462));
            // Decrypting with the public key undoes generateResponse, which encrypts the challenge
            // bytes with the private key.
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            byte[] decryptedResponse = cipher.doFinal(response);
            // A DigestInfo wrapper, when present, is stripped so only its digest bytes are
            // compared with the challenge.
            final DigestInfo digestInfo = new DigestInfo();
            try
            {
                digestInfo.decode(decryptedResponse);
                decryptedResponse = digestInfo.getDigest().getContentBytes();
            } catch (final DecodingException e)
            {
                // not a DigestInfo; compare the decrypted bytes as they are
            }
            
            // 1-) Get host data if present
            String[] hostInterfaces = null;
            String c = new String(decryptedResponse);
            // When the text starts with the host-data marker, the host strings come from the text
            // before the first separator, and the bytes compared are those after it. Without a
            // separator, bytesAfterSeparator returns null and the comparison below fails.
            if (c.startsWith(StringDecoder.decode(255049)))
            {
            	hostInterfaces = extractStrings(c);
            	decryptedResponse = bytesAfterSeparator(decryptedResponse);
            }

            // 2-) validate Assign
            if (!Arrays.equals(decryptedResponse, challenge))
            {
                // Arrays.equals needs equal length and equal bytes, so any extra or missing byte
                // fails.
                throw new WrongResponseException(SDKResourceBundle.getInstance().getString(StringDecoder.decode(255054)));
            }
            return hostInterfaces;
        } catch (final IllegalBlockSizeException e)
        {
            throw new WrongResponseException(SDKResourceBundle.getInstance().getString(StringDecoder.decode(255054)), e);
        } catch (final BadPaddingException e)
        {
            throw new WrongResponseException(SDKResourceBundle.getInstance().getString(StringDecoder.decode(255054)), e);
        } catch (WrongResponseException e)
        {
			// Rethrown here so the catch-all below does not wrap it in IllegalStateException.
			throw e;
		} catch (Exception e) {
			// Other failures, such as a missing algorithm or provider, become unchecked
			// IllegalStateException.
			throw new IllegalStateException(e);
		}

    }

    /**
     * Verify Response
     * @param challenge
     * @param response
     * @param realCertificate
     * @throws WrongResponseException
     */
    @SuppressWarnings("deprecation")
	private String[] verifySignedResponse(final byte[] challenge, final byte[] response, final X509CertificateImpl realCertificate) throws WrongResponseException, GeneralSecurityException
    {
        if (challenge == null)
        {
            throw new IllegalStateException(StringDecoder.decode(254994));
        }
        if (response == null)
        {
            throw new IllegalStateException(StringDecoder.decode(255013));
        }
        if (realCertificate == null)
        {
            throw new IllegalStateException(StringDecoder.decode(255031));
        }
        final PKCS7SignedMessage signedMessage = (PKCS7SignedMessage) PKCS7Message.getInstance(response);
        final PublicKey publickey = realCertificate.getPublicKey();
        try
        {
			// The first signer's signature is checked with the public key of the certificate
			// passed in, which ties the answer to that certificate.
			signedMessage.verifySignature(signedMessage.getSignerInformation(0), realCertificate.getPublicKey());
			final PKCS7RawMessage content = (PKCS7RawMessage) signedMessage.getSubMessage();
            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
            final ByteSourceStream shasting = content.getByteSource().getReadStream();
            final byte[] inBuffer = new byte[1024 * 64];
            int readCont = 0;
            // Full 64 KiB reads are written whole, and the first short read ends the loop. For
            // example, 150000 bytes of content read as 65536, 65536, then 18928.
            while ((readCont = shasting.readBytes(inBuffer)) == inBuffer.length)
            {
                bos.write(inBuffer);
            }
            bos.write(inBuffer, 0, readCont);
            bos.close();
            shasting.close();
            
            final byte[] dataIn = bos.toByteArray();
            
            // Separate data
			if (dataIn.length < CHALLENGE_SALT.length)
			{
				// Shorter content is refused here, before the allocation below, whose length would
				// otherwise be negative.
				throw new WrongResponseException(SDKResourceBundle.getInstance().getString(StringDecoder.decode(255054)));
			}
			byte[] dataOut = new byte[dataIn.length - CHALLENGE_SALT.length];
			byte[] extractedSalt = new byte[CHALLENGE_SALT.length];
			System.arraycopy(dataIn, 0, extractedSalt, 0, extractedSalt.length);
			
			// check salt
			if(!Arrays.equals(extractedSalt, CHALLENGE_SALT))
			{
				// Content that lacks the exact salt prefix is a wrong answer even when the
				// signature is valid.
				throw new WrongResponseException(SDKResourceBundle.getInstance().getString(StringDecoder.decode(255054)));
			}
			
            // Copy the content that follows the salt
			System.arraycopy(dataIn, extractedSalt.length, dataOut, 0, dataOut.length);
			
			// 1-) Get host data if present
			String[] hostInterfaces = null;
            String c = new String(dataOut);
			// Same host-data handling as verifyRawResponse, applied to the bytes after the salt.
			if (c.startsWith(StringDecoder.decode(255049)))
			{
				hostInterfaces = extractStrings(c);
				dataOut = bytesAfterSeparator(dataOut);
			}

			if (!Arrays.equals(dataOut, challenge))
			{
				throw new WrongResponseException(SDKResourceBundle.getInstance().getString(StringDecoder.decode(255054)));
			}
            return hostInterfaces;
        } catch (final IllegalBlockSizeException e)
        {
            // IllegalBlockSizeException and BadPaddingException extend GeneralSecurityException,
            // so Java requires their catches before its catch. All three become
            // WrongResponseException, so a signature failure inside this try never reaches the
            // raw-response fallback.
            throw new WrongResponseException(SDKResourceBundle.getInstance().getString(StringDecoder.decode(255054)), e);
        } catch (final BadPaddingException e)
        {
            throw new WrongResponseException(SDKResourceBundle.getInstance().getString(StringDecoder.decode(255054)), e);
        } catch (final GeneralSecurityException e)
        {
            throw new WrongResponseException(SDKResourceBundle.getInstance().getString(StringDecoder.decode(255054)), e);
        } catch (WrongResponseException e)
        {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}

    }
    
    // Skips a 4-character prefix, decodes the hex rest and splits it
    private String[] parseHexResponse(String s) {
    	// new String uses the platform default charset, as do the other byte and String
    	// conversions in this class.
    	return new String(BaseConvertion.fromHex(s.substring(4))).split(StringDecoder.decode(1631));
    }

    private String[] extractStrings(String r) {
    	// String.split takes a regular expression. Only the part before the first separator is
    	// hex-decoded; the rest is the challenge that bytesAfterSeparator returns.
    	String mySubString = r.split(StringDecoder.decode(1631))[0];
        return parseHexResponse(mySubString);
    }
    
    private byte[] bytesAfterSeparator(byte[] r) {
		// The char index is used as a byte index, and index + 1 skips one byte, which lines up
		// when each char up to and including the separator is one byte. For example, a separator
		// at index 10 of 30 bytes keeps the 19 bytes from index 11.
		int index = new String(r).indexOf(StringDecoder.decode(1631));
		if (index == -1)
		{
			return null;
		}

		byte[] c = new byte[r.length - (index + 1)];
		System.arraycopy(r, index + 1, c, 0, c.length);
		return c;
	}

    /**
     * Set Minimum KeySize available
     * @param minimumKeySize
     */
    public void setMinimunKeySize(final int minimumKeySize)
    {
        // Values of 8 or less are ignored. Others round up to a multiple of 8 with a floor of 512:
        // 1001 becomes 1008, 100 becomes 104 and then 512, and 2048 stays.
        if (minimumKeySize > 8)
        {
            this.minimumKeySize = (int) Math.ceil(minimumKeySize / 8.0) * 8;
            if (this.minimumKeySize < 512)
            {
                this.minimumKeySize = 512;
            }
        }
    }

    /**
     * Get Minimum KeySize available
     * @return the minimum key size
     */
    public int getMinimunKeySize()
    {
        return minimumKeySize;
    }

    /**
     * Convert bytes to String Base64
     * @param b
     * @return the Base64 string
     */
    public static String encode(final byte[] b)
    {
        final byte c[] = Base64.base64Encode(b);
        return new String(c);
    }

    /**
     * Convert String base64 to bytes
     * @param s
     * @return the decoded bytes
     */
    public static byte[] decode(final String s)
    {
        final byte b[] = Base64.base64Decode(changeBlank(s));
        return b;
    }

    /**
     * Replace blank space to +
     * @param s
     * @return the bytes of the string with blanks replaced
     */
    public static byte[] changeBlank(final String s)
    {
        final byte b[] = s.getBytes();
        for (int i = 0; i < b.length; i++)
        {
            // 32 is the ASCII space. Each one becomes '+', a Base64 character that form URL
            // decoding turns into a space.
            if (b[i] == 32) b[i] = '+';
        }
        return b;
    }

    /**
     * Generate object ChallengeAuthReponse
     * @param challengeString
     * @param certificate
     * @param privateKey
     * @param providerName
     * @return the response for the challenge
     * @throws NoSuchAlgorithmException
     * @throws NoSuchProviderException
     * @throws InvalidKeyException
     * @throws SignatureException
     * @throws InvalidAlgorithmParameterException
     * @throws NoSuchPaddingException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     * @throws CertificateEncodingException
     */
    public ChallengeAuthResponse generateResponse(final String challengeString, final X509CertificateImpl certificate, final PrivateKey privateKey, final String providerName) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeyException, SignatureException, InvalidAlgorithmParameterException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, CertificateEncodingException
    {
		String response = "";
		// Unlike decode, this does not turn spaces into '+' before decoding.
		final byte[] cToS = Base64.base64Decode(challengeString.getBytes());
		byte[] rawResponse = null;
		// The private key encrypts the decoded challenge bytes as they are. This is the raw form
		// that verifyRawResponse decrypts with the certificate's public key and compares without
		// salt or host data.
		final Cipher cipher = CryptoFactory.getFactory().createCipher(privateKey.getAlgorithm(), providerName);
        cipher.init(Cipher.ENCRYPT_MODE, privateKey);
		rawResponse = cipher.doFinal(cToS);
		
        final String responseBase64 = new String(Base64.base64Encode(rawResponse));
        final String certificateBase64 = new String(Base64.base64Encode(certificate.getEncoded()));
        // The result keeps the challenge string as given and Base64 of the certificate's encoded
        // form, ready for validateResponse's three arguments.
        return new ChallengeAuthResponse(certificateBase64, challengeString, responseBase64);
    }

    /**
     * Verify if certificate checks Ocsp
     * @param b
     */
    public void setCheckOCSPIfSupported(final boolean b)
    {
        // Takes effect on the next validation, since verifyCertificate reads it each time.
        checkOcspIfSupported = b;
    }

}
