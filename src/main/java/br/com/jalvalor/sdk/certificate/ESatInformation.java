package br.com.jalvalor.sdk.certificate;

import br.com.jalvalor.pkix.x509.icpbrasil.ICPBrasil_2_16_76_1_3_10_OtherName;
import br.com.jalvalor.pkix.x509.icpbrasil.ICPBrasil_2_16_76_1_3_3_OtherName;
import br.com.jalvalor.pkix.x509.icpbrasil.ICPBrasil_2_16_76_1_3_4_OtherName;
import br.com.jalvalor.pkix.x509.icpbrasil.ICPBrasil_2_16_76_1_3_8_OtherName;

/**
 * Reads SAT equipment data from four ICP-Brasil otherName fields. Each getter dereferences its
 * field, so that field must be non-null when the getter is called.
 */
public class ESatInformation extends ICPBrasilInformations {

	private ICPBrasil_2_16_76_1_3_3_OtherName ownerOtherName;
	private ICPBrasil_2_16_76_1_3_8_OtherName companyNameOtherName;
	private ICPBrasil_2_16_76_1_3_10_OtherName equipmentOtherName;
	private ICPBrasil_2_16_76_1_3_4_OtherName cpfOtherName;

	/**
	 * Package-private, so instances are created only inside this package. Nothing here checks the
	 * arguments for null.
	 */
	ESatInformation(ICPBrasil_2_16_76_1_3_3_OtherName ownerOtherName,
			ICPBrasil_2_16_76_1_3_8_OtherName companyNameOtherName,
			ICPBrasil_2_16_76_1_3_10_OtherName equipmentOtherName,
			ICPBrasil_2_16_76_1_3_4_OtherName cpfOtherName) {
		this.cpfOtherName = cpfOtherName;
		this.ownerOtherName = ownerOtherName;
		this.companyNameOtherName = companyNameOtherName;
		this.equipmentOtherName = equipmentOtherName;
	}

	public String getCPFResponsavel() {
		return cpfOtherName.getCPF();
	}

	/**
	 * CNPJ do estabelecimento comercial.
	 */
	public String getCNPJ() {
		return ownerOtherName.getCNPJ();
	}

	/**
	 * Número de série do equipamento SAT.
	 */
	public String getNumeroSerie() {
		return equipmentOtherName.getNumeroSerie();
	}

	/**
	 * Inscrição no cadastro de contribuintes da Secretaria de Estado da Fazenda (SEFAZ) de cada estado 
	 * onde será emitido o certificado.Observação: Deve ser inserida somente a numeração, sem máscaras, como pontos,
	 * travessões, barras, etc. No caso de não possuir Inscrição Estadual, por contribuinte isento, não contribuinte ou outros casos,
	 * inserir o valor ISENTO.
	 */
	public String getInscricaoEstadual() {
		// The state and municipal registrations both come from the equipment otherName, not from
		// the owner one.
		return equipmentOtherName.getInscricaoEstadual();
	}

	/**
	 * Inscrição municipal é um cadastro, ou registro de contribuinte que os prestadores de serviços
	 * e locadores de bens móveis estabelecidos ou domiciliados no município devem realizar na prefeitura onde estão instalados.
	 */
	public String getInscricaoMunicipal() {
		return equipmentOtherName.getInscricaoMunicipal();
	}


}
