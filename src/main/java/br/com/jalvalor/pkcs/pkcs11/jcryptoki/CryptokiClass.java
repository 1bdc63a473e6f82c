package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

/**
 * One of the PKCS #11 classes of an object: CKO_DATA, CKO_CERTIFICATE,
 * CKO_PUBLIC_KEY, CKO_PRIVATE_KEY, CKO_SECRET_KEY, CKO_HW_FEATURE, CKO_DOMAIN_PARAMETERS
 * or CKO_VENDOR_DEFINED.
 */
public class CryptokiClass {
	/**
	 * The code for a data object.
	 */
	public static final long DATA = 0L;
	
	/**
	 * The code for a certificate.
	 */
	public static final long CERTIFICATE = 1L;
	
	/**
	 * The code for a public key.
	 */
	public static final long PUBLIC_KEY = 2L;
	
	/**
	 * The code for a private key.
	 */
	public static final long PRIVATE_KEY = 3L;
	
	/**
	 * The code for a secret key.
	 */
	public static final long SECRET_KEY = 4L;
	
	/**
	 * The code for a hardware feature.
	 */
	public static final long HARDWARE_FEATURE = 5L;
	
	/**
	 * The code for a domain parameters.
	 */
	public static final long DOMAIN_PARAMETERS = 6L;
	
	/**
	 * The code for a vendor defined object.
	 */
	public static final long VENDOR_DEFINED = -2147483648L;
	
	/**
	 * Holds any long, not only the constants above. VENDOR_DEFINED keeps the sign of the 32-bit
	 * value 0x80000000, so it equals only codes held the same signed way.
	 */
	private long code;
	
	/**
	 * Creates an object class with the given code.
	 * @param code The code for this object class.
	 */
	public CryptokiClass(long code) {
		// The code is not checked against the constants, so vendor-specific or unknown codes are
		// kept as given.
		this.code = code;
	}
	
	/**
	 * Returns the code for this object class.
	 * @return The code for this object class.
	 */
	public long getCode() {
		return code;
	}
}
