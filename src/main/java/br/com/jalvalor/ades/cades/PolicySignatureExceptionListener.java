package br.com.jalvalor.ades.cades;

import java.util.Date;

/**
 * <p>Permite tratar exceções não triviais durante o processo de assinatura, tais como:</p>
 * <ul>
 *  <li>A data de assinatura está no futuro</li>
 * </ul>
 *
 */
public interface PolicySignatureExceptionListener {

	/**
	 * Chame o método que analisa o SigningTime e determina se deve avançar ou abortar o Process
	 * @param signingTime Data de assinatura
	 * @param currentDate Data atual
	 * @return boolean ok
	 * @throws PolicyBaseSigningException se falhar
	 */
	boolean useSigningTimeInFuture(Date signingTime, Date currentDate) throws PolicyBaseSigningException;
	
	/**
	 * Consulta o tratador sobre a exceção informada.
	 */
	boolean checkException(Exception exc);
}
