package br.com.jalvalor.pkix.x509.icpbrasil;

import br.com.jalvalor.asn1.DecodingException;

import java.util.Date;

/**
 * ICP-Brasil otherName 2.16.76.1.3.4 of a legal-entity or equipment certificate: data of the
 * person responsible, in fixed-width fields. The first 8 positions hold the birth date
 * (ddmmaaaa), the next 11 the CPF, the next 11 the NIS (PIS, PASEP or CI), the next 15 the RG and
 * the last 6 the RG's issuing body followed by its state. Fields not given are filled with zeros.
 */
public class ICPBrasil_2_16_76_1_3_4_OtherName extends ICPBrasilOtherName {

	public static final String OID = "2.16.76.1.3.4";

	private final Date birthDate;

	/**
	 * @param encoded the DER encoding of the otherName
	 * @throws DecodingException also when the birth date is not a valid date
	 */
	public ICPBrasil_2_16_76_1_3_4_OtherName(byte[] encoded) throws DecodingException {
		super(OID, encoded);
		this.birthDate = getDateField(0);
	}

	/**
	 * Null when the date is not given (all zeros).
	 */
	public Date getBirthDate() {
		return birthDate;
	}

	public String getCPF() {
		return getField(8, 11);
	}

	public String getPisPasep() {
		return getField(19, 11);
	}

	public String getRG() {
		return getField(30, 15);
	}

	public String getOrgaoEmissor() {
		return getField(45, 6);
	}
}
