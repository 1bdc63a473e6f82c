package br.com.jalvalor.pkix.x509.extns;

import br.com.jalvalor.asn1.CommomBitString;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkix.x509.X509Exception;

/**
 * Key usage extension (RFC 5280, 4.2.1.3): KeyUsage ::= BIT STRING { digitalSignature(0),
 * nonRepudiation(1), keyEncipherment(2), dataEncipherment(3), keyAgreement(4), keyCertSign(5),
 * cRLSign(6), encipherOnly(7), decipherOnly(8) }
 */
public class X509KeyUsageExtension {
    /** id-ce-keyUsage. */
    public static final String OID = "2.5.29.15";

    private byte[] bits;

    /**
     * @param value the extnValue content: a DER BIT STRING
     * @throws X509Exception if it cannot be decoded
     */
    public X509KeyUsageExtension(byte[] value) throws X509Exception {
        CommomBitString usage = new CommomBitString();
        try {
            usage.decode(value);
        } catch (DecodingException e) {
            throw new X509Exception("Bad key usage extension", e);
        }
        bits = usage.getByteArray();
    }

    /** Bit n of the string, bit 0 being the most significant bit of the first byte. */
    private boolean isSet(int n) {
        return (n >> 3) < bits.length && (bits[n >> 3] & (0x80 >> (n & 7))) != 0;
    }

    public boolean isKeyEncipherment() {
        return isSet(2);
    }

    public boolean isDataEncipherment() {
        return isSet(3);
    }

    public boolean isKeyCertSign() {
        return isSet(5);
    }

    public boolean isEncipherOnly() {
        return isSet(7);
    }
}
