/*
 * Signature time-stamp token attribute: an ETSITimeStampTokenAttribute bound to
 * ID_AA_SIGNATURETIMESTAMPTOKEN and registered with X509Attribute when the class initializes.
 * Token handling is inherited, and getAttributeType reports the fixed OID.
 */
package br.com.jalvalor.pkix.etsi;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.pkix.etsi.asn1.ETSIConstants;
import br.com.jalvalor.pkix.tsp.TSPToken;
import br.com.jalvalor.pkix.tsp.TokenAttribute;
import br.com.jalvalor.pkix.x509.X509Attribute;

public class ETSISignatureTimeStampTokenAttribute extends ETSITimeStampTokenAttribute {
	public final static String OID = ETSIConstants.ID_AA_SIGNATURETIMESTAMPTOKEN.toString();
	
	static {
		register();
	}
	
	public ETSISignatureTimeStampTokenAttribute() {
		super();
	}
	
	public ETSISignatureTimeStampTokenAttribute(TSPToken tsptoken) {
		super(tsptoken);
	}

	/**
	 * Declared after the static block that calls register. It has no initializer, so the true set
	 * there is kept.
	 */
	static private volatile boolean ID_AA_SIGNATURETIMESTAMPTOKEN;
	
	public static void register() { 	
		// TokenAttribute.register runs on every call, before the guard, even when this mapping
		// already exists.
		TokenAttribute.register();
		if (ID_AA_SIGNATURETIMESTAMPTOKEN)
			return;
		ID_AA_SIGNATURETIMESTAMPTOKEN = true;
		X509Attribute.registerAttributeType(ETSIConstants.ID_AA_SIGNATURETIMESTAMPTOKEN, ETSISignatureTimeStampTokenAttribute.class);
	}

	public ASN1ObjectIdentifier getAttributeType() {
		return ETSIConstants.ID_AA_SIGNATURETIMESTAMPTOKEN;
	}

}
