package br.com.jalvalor.sdk.device;

import br.com.jalvalor.pkcs.pkcs7.PKCS7ProviderConfiguration;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;

/**
 * Esta classe representa o conceito de Dispositivo Criptografico. O seu proposito e o de abstrair os
 * dispostivos criptograficos dos demais modulos do sistema. Ela especifica todas as funcionalidades
 * necessarias para que a compatibilizacao dos dispositivos criptograficos possa ser efetivada. Para
 * que um determinado dispositivo criptografico seja suportado pelo sistema, basta que a classe que o
 * implementa seja um filho desta classe.
 *
 */
public abstract class CryptoDevice {

	/**
	 * Retorna os certificados do usuario que estao no dispositivo criptografico.
	 *
	 * @return Retorna um array de CertificateAndKey contendo todos os certificados do usuario no
	 *         dispositivo criptografico.
	 * @throws GeneralSecurityException
	 */
	public abstract CertificateAndKey[] getUserCertificates() throws GeneralSecurityException;

	/**
	 * Retorna a configuração PKCS#7 que deve ser utilizada para processar PKCS#7 gerados e
	 * utilizando certificados associados a este dispositivo criptografico.
	 *
	 * @return Retorna a configuracao PKCS#7.
	 */
	public abstract PKCS7ProviderConfiguration getPKCS7ProviderConf();

	/**
	 * Retorna o provedor a ser utilizado.
	 *
	 * @return Retorna o provedor a ser utilizado.
	 */
	public abstract String getProvider();

	/**
	 * Retorna a chave privada associada a um alias de um certificado armazenado neste dispositivo
	 * criptografico.
	 *
	 * @return Retorna a chave privada
	 */
	protected abstract PrivateKey getPrivateKey(String alias);

}
