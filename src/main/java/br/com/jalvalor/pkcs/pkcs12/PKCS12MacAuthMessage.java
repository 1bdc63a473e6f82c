package br.com.jalvalor.pkcs.pkcs12;

import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkcs.pkcs12.asn1.MacData;
import br.com.jalvalor.pkcs.pkcs12.asn1.PFX;
import br.com.jalvalor.pkcs.pkcs7.PKCS7RawMessage;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentInfo;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentType;
import br.com.jalvalor.pkix.x509.AlgorithmMap;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * A password-integrity PFX (RFC 7292, 4): the AuthenticatedSafe travels as Data, and MacData holds
 * an HMAC of it, keyed from the password by the PKCS#12 key derivation (appendix B).
 */
public class PKCS12MacAuthMessage extends AuthenticatedMessage {

    private byte[] authSafe;

    /**
     * Null for a PFX without MAC.
     */
    private MacData macData;

    /**
     * @param authSafe the content octets of the Data, i.e. the encoded AuthenticatedSafe
     */
    public PKCS12MacAuthMessage(byte[] authSafe, MacData macData) {
        this.authSafe = authSafe;
        this.macData = macData;
    }

    public MacData getMacData() {
        return macData;
    }

    protected byte[] getAuthenticatedSafe() {
        return authSafe;
    }

    /**
     * Computes the MAC of the AuthenticatedSafe with the password and compares it with MacData's.
     * The JCA's HmacPBE&lt;digest&gt; derives the key (ID 3) from the salt and iteration count.
     *
     * @return true when the MAC matches, false when the password is wrong or the PFX was altered
     * @throws PKCS12Exception when the PFX has no MacData or its digest is not supported
     */
    public boolean verifyMac(char[] password) throws PKCS12Exception {
        if (macData == null) {
            throw new PKCS12Exception("The PFX has no MacData");
        }
        String digest = AlgorithmMap.getInstance().getAlgorithm(macData.getDigestAlgorithm());
        try {
            Mac mac = Mac.getInstance("HmacPBE" + digest.replace("-", ""));
            SecretKey key = SecretKeyFactory.getInstance("PBE").generateSecret(new PBEKeySpec(password));
            mac.init(key, new PBEParameterSpec(macData.getMacSalt(), macData.getIterations()));
            return MessageDigest.isEqual(mac.doFinal(authSafe), macData.getDigest());
        } catch (GeneralSecurityException e) {
            throw new PKCS12Exception("Cannot compute the PFX MAC with digest " + digest, e);
        }
    }

    public PFX encodePFX() throws PKCS12Exception {
        PFX pfx = new PFX();
        try {
            ContentInfo contentInfo = new ContentInfo();
            contentInfo.setContentType(new ContentType(PKCS7RawMessage.OID));
            contentInfo.setContent(new ASN1OctetString(authSafe));
            pfx.setAuthSafe(contentInfo);
        } catch (EncodingException e) {
            throw new PKCS12Exception("Cannot encode the authSafe", e);
        }
        pfx.setMacData(macData);
        pfx.setVersion(3);
        return pfx;
    }

    public void toString(StringBuffer sb, String tabs) {
        sb.append("\n" + tabs + "PKCS12MacAuthMessage {");
        sb.append("\n" + tabs + "  authSafe: " + authSafe.length + " bytes");
        if (macData != null) {
            sb.append("\n");
            macData.toString(tabs + "  ", sb);
        }
        sb.append("\n" + tabs + "}");
    }
}
