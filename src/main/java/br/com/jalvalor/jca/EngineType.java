/*
 * Identifies one of fourteen JCA engine kinds by an integer code that indexes three parallel
 * arrays: SPI base classes, provider property prefixes and display names. A type can be built from
 * an SPI implementation class, matched by assignability, or from a property name, matched
 * case-insensitively. Both constructors throw UnknownEngineTypeException when nothing matches.
 * Equality, ordering and hashing use only the code, so an instance built by a constructor equals
 * the TYPE_ constant with the same code.
 */
package br.com.jalvalor.jca;

import java.security.AlgorithmParameterGeneratorSpi;
import java.security.AlgorithmParametersSpi;
import java.security.KeyFactorySpi;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.MessageDigestSpi;
import java.security.SecureRandomSpi;
import java.security.SignatureSpi;
import java.security.cert.CertificateFactorySpi;

import javax.crypto.CipherSpi;
import javax.crypto.KeyAgreementSpi;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.MacSpi;
import javax.crypto.SecretKeyFactorySpi;

public class EngineType implements Comparable {

    /**
     * Each class's position in this array is its engine code. The order must match propertyNames,
     * engineTypeName and the int constants, or a lookup by class yields the wrong kind.
     */
    private static final Class[] engineClasses = new Class[]{
        AlgorithmParameterGeneratorSpi.class,
        AlgorithmParametersSpi.class,
        CertificateFactorySpi.class,
        CipherSpi.class,
        KeyAgreementSpi.class,
        KeyFactorySpi.class,
        KeyGeneratorSpi.class,
        KeyPairGeneratorSpi.class,
        KeyStoreSpi.class,
        MacSpi.class,
        MessageDigestSpi.class,
        SecretKeyFactorySpi.class,
        SecureRandomSpi.class,
        SignatureSpi.class
    };

    /**
     * These are the prefixes used in provider property keys, such as "Cipher" in "Cipher.AES".
     * They are compared case-insensitively.
     */
    private static final String[] propertyNames = new String[]{
        "AlgorithmParameterGenerator",
        "AlgorithmParameters",
        "CertificateFactory",
        "Cipher",
        "KeyAgreement",
        "KeyFactory",
        "KeyGenerator",
        "KeyPairGenerator",
        "KeyStore",
        "Mac",
        "MessageDigest",
        "SecretKeyFactory",
        "SecureRandom",
        "Signature"
    };
    /**
     * Each code equals its index in the arrays: CIPHER = 3 selects CipherSpi, "Cipher" and
     * "CIPHER". The TYPE_ objects are shared but not unique, since the constructors build new
     * objects with equal codes.
     */
    public static final int ALGORITHM_PARAMS_GEN = 0;
    public static final EngineType TYPE_ALGORITHM_PARAMS_GEN = new EngineType(ALGORITHM_PARAMS_GEN);
    public static final int ALGORITHM_PARAMS = 1;
    public static final EngineType TYPE_ALGORITHM_PARAMS = new EngineType(ALGORITHM_PARAMS);
    public static final int CERT_FACTORY = 2;
    public static final EngineType TYPE_CERT_FACTORY = new EngineType(CERT_FACTORY);
    public static final int CIPHER = 3;
    public static final EngineType TYPE_CIPHER = new EngineType(CIPHER);
    public static final int KEY_AGREEMENT = 4;
    public static final EngineType TYPE_KEY_AGREEMENT = new EngineType(KEY_AGREEMENT);
    public static final int KEY_FACTORY = 5;
    public static final EngineType TYPE_KEY_FACTORY = new EngineType(KEY_FACTORY);
    public static final int KEY_GEN = 6;
    public static final EngineType TYPE_KEY_GEN = new EngineType(KEY_GEN);
    public static final int KEY_PAIR_GEN = 7;
    public static final EngineType TYPE_KEY_PAIR_GEN = new EngineType(KEY_PAIR_GEN);
    public static final int KEY_STORE = 8;
    public static final EngineType TYPE_KEY_STORE = new EngineType(KEY_STORE);
    public static final int MAC = 9;
    public static final EngineType TYPE_MAC = new EngineType(MAC);
    public static final int MESSAGE_DIGEST = 10;
    public static final EngineType TYPE_MESSAGE_DIGEST = new EngineType(MESSAGE_DIGEST);
    public static final int SECRET_KEY_FACTORY = 11;
    public static final EngineType TYPE_SECRET_KEY_FACTORY = new EngineType(SECRET_KEY_FACTORY);
    public static final int SECURE_RANDOM = 12;
    public static final EngineType TYPE_SECURE_RANDOM = new EngineType(SECURE_RANDOM);
    public static final int SIGNATURE = 13;
    public static final EngineType TYPE_SIGNATURE = new EngineType(SIGNATURE);
    private static String[] engineTypeName = new String[]{
        "ALGORITHM_PARAMS_GEN",
        "ALGORITHM_PARAMS",
        "CERT_FACTORY",
        "CIPHER",
        "KEY_AGREEMENT",
        "KEY_FACTORY",
        "KEY_GEN",
        "KEY_PAIR_GEN",
        "KEY_STORE",
        "MAC",
        "MESSAGE_DIGEST",
        "SECRET_KEY_FACTORY",
        "SECURE_RANDOM",
        "SIGNATURE",};
    /**
     * Indexes all three arrays; it is set once in a constructor and never changed afterwards.
     */
    private int code;

    /**
     * Does no range check. Only the constants and getInstance call it, and each passes a valid
     * index.
     */
    private EngineType(int code) {
        this.code = code;
    }

    /**
     * Returns null instead of throwing and does not trim. So " Cipher" with a leading space yields
     * null here but succeeds in the public String constructor.
     */
    static EngineType getInstance(String propertyName) {
        for (int i = 0; i < EngineType.propertyNames.length; i++) {
            if (propertyName.equalsIgnoreCase(EngineType.propertyNames[i])) {
                return new EngineType(i);
            }
        }

        return null;
    }

    /**
     * Scans in array order and takes the first SPI base class that c extends. For example, a
     * subclass of MacSpi gets code 9. A class extending none of them throws, and a null c throws
     * NullPointerException.
     */
    public EngineType(Class c) throws UnknownEngineTypeException {

        for (int i = 0; i < engineClasses.length; i++) {
            if (engineClasses[i].isAssignableFrom(c)) {
                code = i;
                return;
            }
        }

        throw new UnknownEngineTypeException(c);
    }

    /**
     * Trims surrounding whitespace first, so "  signature " yields code 13. An unmatched name
     * throws with the trimmed text, and a null name throws NullPointerException at trim.
     */
    public EngineType(String propertyName) throws UnknownEngineTypeException {

        propertyName = propertyName.trim();

        for (int i = 0; i < EngineType.propertyNames.length; i++) {
            if (propertyName.equalsIgnoreCase(EngineType.propertyNames[i])) {
                code = i;
                return;
            }
        }

        throw new UnknownEngineTypeException(propertyName);
    }

    public int getCode() {
        return code;
    }

    /**
     * Gives the property prefix for the code, for example "KeyStore" for code 8.
     */
    public String getPropertyName() {
        return propertyNames[code];
    }

    public String toString() {
        // For example, TYPE_MAC prints "[EngineType code:9 name:MAC]".
        return "[EngineType code:" + code + " name:" + engineTypeName[code] + "]";
    }

    /**
     * Compares codes only, so new EngineType("mac") equals TYPE_MAC. hashCode returns the same
     * code, so equal objects hash alike.
     */
    public boolean equals(Object o) {
        return (o instanceof EngineType) && ((EngineType) o).code == this.code;
    }

    /**
     * Orders by code, that is, by array position. The subtraction cannot overflow because codes
     * lie in 0..13. A non-EngineType argument throws ClassCastException.
     */
    public int compareTo(Object o) {
        return (this.code - ((EngineType) o).code);
    }

    public int hashCode() {
        return code;
    }
}
