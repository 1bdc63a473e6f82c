package br.com.jalvalor.pkcs.pkcs12;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkcs.pkcs12.asn1.EncryptedContentInfo;
import br.com.jalvalor.pkcs.pkcs12.asn1.EncryptedData;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * An AuthenticatedSafe entry whose SafeContents is password-encrypted (an EncryptedData
 * ContentInfo), with a PKCS#12 PBE scheme (RFC 7292, appendix C) or PBES2 (RFC 8018).
 */
public class PKCS12EncryptedSafeMessage extends AuthenticatedContent {

    /**
     * id-PBES2, whose parameters name the key derivation and the cipher.
     */
    private static final String PBES2_OID = "1.2.840.113549.1.5.13";

    private EncryptedData encryptedData;

    /**
     * @param content the encoding of the EncryptedData
     */
    public PKCS12EncryptedSafeMessage(ASN1Any content) throws PKCS12Exception {
        encryptedData = new EncryptedData();
        try {
            content.copyContent(encryptedData);
        } catch (DecodingException e) {
            throw new PKCS12Exception("Cannot decode the EncryptedData", e);
        }
    }

    public EncryptedData getEncryptedData() {
        return encryptedData;
    }

    /**
     * Decrypts the SafeContents with the password, through the JCA: the algorithm parameters
     * (salt, iteration count; for PBES2 also the key derivation and cipher) come from the
     * contentEncryptionAlgorithm, and the cipher is looked up by its OID, or for PBES2 by the name
     * its parameters give.
     *
     * @throws PKCS12Exception when the password is wrong, the scheme is not supported or the
     *         content is not a SafeContents
     */
    public PKCS12SafeContents decrypt(char[] password) throws PKCS12Exception {
        EncryptedContentInfo info = encryptedData.getEncryptedContentInfo();
        if (info.getEncryptedContent() == null) {
            throw new PKCS12Exception("The EncryptedData has no encrypted content");
        }
        AlgorithmIdentifier algorithm = info.getContentEncryptionAlgorithm();
        String oid = algorithm.getAlgorithm().toString();
        if (!algorithm.hasParameters()) {
            throw new PKCS12Exception("Algorithm " + oid + " has no parameters");
        }
        byte[] plain;
        try {
            boolean pbes2 = PBES2_OID.equals(oid);
            AlgorithmParameters parameters = AlgorithmParameters.getInstance(pbes2 ? "PBES2" : "PBE");
            parameters.init(algorithm.getParameters().getByteArray());
            SecretKey key = SecretKeyFactory.getInstance("PBE").generateSecret(new PBEKeySpec(password));
            Cipher cipher = Cipher.getInstance(pbes2 ? parameters.toString() : oid);
            cipher.init(Cipher.DECRYPT_MODE, key, parameters);
            plain = cipher.doFinal(info.getEncryptedContent().getByteArray());
        } catch (GeneralSecurityException e) {
            throw new PKCS12Exception("Cannot decrypt the safe with algorithm " + oid, e);
        } catch (java.io.IOException e) {
            throw new PKCS12Exception("Cannot read the parameters of algorithm " + oid, e);
        }
        return new PKCS12SafeContents(plain);
    }

    public String toString() {
        return "PKCS12EncryptedSafeMessage { " + encryptedData + " }";
    }
}
