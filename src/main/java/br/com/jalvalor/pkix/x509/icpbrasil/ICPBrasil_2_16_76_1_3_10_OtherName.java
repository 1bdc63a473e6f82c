package br.com.jalvalor.pkix.x509.icpbrasil;

import br.com.jalvalor.asn1.DecodingException;

/**
 * ICP-Brasil otherName 2.16.76.1.3.10 of a SAT equipment certificate, in fixed-width fields: the
 * first 9 positions hold the SAT serial number, the next 14 the state registration (inscrição
 * estadual, or ISENTO) and the next 15 the municipal registration (inscrição municipal).
 */
public class ICPBrasil_2_16_76_1_3_10_OtherName extends ICPBrasilOtherName {

	public static final String OID = "2.16.76.1.3.10";

	/**
	 * @param encoded the DER encoding of the otherName
	 */
	public ICPBrasil_2_16_76_1_3_10_OtherName(byte[] encoded) throws DecodingException {
		super(OID, encoded);
	}

	public String getNumeroSerie() {
		return getField(0, 9);
	}

	public String getInscricaoEstadual() {
		return getField(9, 14);
	}

	public String getInscricaoMunicipal() {
		return getField(23, 15);
	}
}
