package br.com.jalvalor.pkix.x509.icpbrasil;

import br.com.jalvalor.asn1.DecodingException;

/**
 * ICP-Brasil otherName 2.16.76.1.3.8 of a legal-entity or equipment certificate: the company name
 * (nome empresarial), the whole value.
 */
public class ICPBrasil_2_16_76_1_3_8_OtherName extends ICPBrasilOtherName {

	public static final String OID = "2.16.76.1.3.8";

	/**
	 * @param encoded the DER encoding of the otherName
	 */
	public ICPBrasil_2_16_76_1_3_8_OtherName(byte[] encoded) throws DecodingException {
		super(OID, encoded);
	}

	public String getNomeEmpresarial() {
		return getValue();
	}
}
