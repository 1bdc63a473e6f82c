/*
 * Exposes an equipment certificate's ICP-Brasil subject data by passing each getter on to one of
 * four otherName objects given to the constructor. The responsible person's CPF, NIS, RG, issuing
 * body and birth date all come from cpfOtherName, while the responsible person's name, the CNPJ
 * and the company name each come from their own field. No getter checks for null, so each getter
 * needs its field to be non-null when called.
 */
package br.com.jalvalor.sdk.certificate;

import br.com.jalvalor.pkix.x509.icpbrasil.ICPBrasil_2_16_76_1_3_2_OtherName;
import br.com.jalvalor.pkix.x509.icpbrasil.ICPBrasil_2_16_76_1_3_3_OtherName;
import br.com.jalvalor.pkix.x509.icpbrasil.ICPBrasil_2_16_76_1_3_4_OtherName;
import br.com.jalvalor.pkix.x509.icpbrasil.ICPBrasil_2_16_76_1_3_8_OtherName;

import java.util.Date;

public class EquipmentInformations extends ICPBrasilInformations {

	private ICPBrasil_2_16_76_1_3_8_OtherName companyOtherName;
	private ICPBrasil_2_16_76_1_3_3_OtherName cnpjOtherName;
	private ICPBrasil_2_16_76_1_3_2_OtherName responsibleOtherName;
	private ICPBrasil_2_16_76_1_3_4_OtherName cpfOtherName;

	/**
	 * Arguments are stored as given, with no checks, so a null here only fails when the matching
	 * getter runs.
	 */
	EquipmentInformations(
			ICPBrasil_2_16_76_1_3_8_OtherName companyOtherName,
			ICPBrasil_2_16_76_1_3_3_OtherName cnpjOtherName,
			ICPBrasil_2_16_76_1_3_2_OtherName responsibleOtherName,
			ICPBrasil_2_16_76_1_3_4_OtherName cpfOtherName) {
		this.companyOtherName = companyOtherName;
		this.cnpjOtherName = cnpjOtherName;
		this.responsibleOtherName = responsibleOtherName;
		this.cpfOtherName = cpfOtherName;

	}

	/**
	 * 
	 * Campo OPCIONAL que contém a data de nascimento do responsável pelo certificado.
	 * 
	 * @return Data de nascimento do responsável
	 */
	public Date getDataNascimentoResponsavel() {
		return cpfOtherName.getBirthDate();
	}

	/**
	 * 
	 * Campo obrigatório e que contém o número do CPF do responsável pelo certificado;
	 * 
	 * @return CPF do responsável
	 */
	public String getCPFResponsavel() {
		return cpfOtherName.getCPF();
	}

	/**
	 * NIS is read from the PIS/PASEP value of the same CPF otherName.
	 */
	public String getNISResponsavel() {
		return cpfOtherName.getPisPasep();
	}

	public String getRGResponsavel() {
		return cpfOtherName.getRG();
	}

	public String getOrgaoEmissorRGResponsavel() {
		return cpfOtherName.getOrgaoEmissor();
	}

	public String getNomeResponsavel() {
		return responsibleOtherName.getResponsavel();
	}

	public String getCNPJ() {
		return cnpjOtherName.getCNPJ();
	}

	public String getNomeEmpresarial() {
		return companyOtherName.getNomeEmpresarial();
	}

}
