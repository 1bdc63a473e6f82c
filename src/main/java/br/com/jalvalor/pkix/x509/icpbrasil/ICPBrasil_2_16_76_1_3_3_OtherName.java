package br.com.jalvalor.pkix.x509.icpbrasil;

import br.com.jalvalor.asn1.DecodingException;

/**
 * ICP-Brasil otherName 2.16.76.1.3.3 of a legal-entity or equipment certificate: the CNPJ, 14
 * positions.
 */
public class ICPBrasil_2_16_76_1_3_3_OtherName extends ICPBrasilOtherName {

	public static final String OID = "2.16.76.1.3.3";

	/**
	 * @param encoded the DER encoding of the otherName
	 */
	public ICPBrasil_2_16_76_1_3_3_OtherName(byte[] encoded) throws DecodingException {
		super(OID, encoded);
	}

	public String getCNPJ() {
		return getField(0, 14);
	}
}
