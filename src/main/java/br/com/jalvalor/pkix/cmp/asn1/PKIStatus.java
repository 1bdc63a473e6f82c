/*
 * Represents a CMP status code as an ASN.1 INTEGER. It offers predefined constants plus
 * constructors for an arbitrary long or BigInteger value.
 */
package br.com.jalvalor.pkix.cmp.asn1;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class PKIStatus extends ASN1Integer {

	/**
	 * The predefined codes run from 0 to 6. Each is one shared instance created at class load, so
	 * holders of a constant all reference the same object.
	 */
	public static final PKIStatus ACCEPTED = new PKIStatus(0L);

	public static final PKIStatus GRANTED_WITH_MODS = new PKIStatus(1L);

	public static final PKIStatus REJECTION = new PKIStatus(2L);

	public static final PKIStatus WAITING = new PKIStatus(3L);

	public static final PKIStatus REVOCATION_WARNING = new PKIStatus(4L);

	public static final PKIStatus REVOCATION_NOTIFICATION = new PKIStatus(5L);

	public static final PKIStatus KEY_UPDATE_WARNING = new PKIStatus(6L);

	/**
	 * Leaves the value to the base class default, for instance before decoding fills it in.
	 */
	public PKIStatus() {
		super();
	}

	public PKIStatus(long value) {
		super(value);
	}

	public PKIStatus(BigInteger value) {
		super(value);
	}

	public void accept(PKIXCMPVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
