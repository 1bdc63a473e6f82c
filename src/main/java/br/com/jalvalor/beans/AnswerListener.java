package br.com.jalvalor.beans;

import java.util.EventListener;

/**
 * Escuta evento de resposta de telas de informação: YES, NO e CANCEL.
 */
public interface AnswerListener extends EventListener  {
	/**
	 * Interface para tratar evento resposta positiva.
	 * 
	 * @param answerEvent
	 *            Objeto do evento resposta.
	 */
	public void yes(AnswerEvent answerEvent);

	/**
	 * Interface para tratar evento resposta negativa.
	 * 
	 * @param answerEvent
	 *            Objeto do evento resposta.
	 */
	public void no(AnswerEvent answerEvent);

	/**
	 * Interface para tratar evento resposta de cancelamento.
	 * 
	 * @param answerEvent
	 *            Objeto do evento resposta.
	 */
	public void cancel(AnswerEvent answerEvent);
}
