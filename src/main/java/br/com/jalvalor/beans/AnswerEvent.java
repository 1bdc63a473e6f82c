package br.com.jalvalor.beans;

import java.util.EventObject;

/**
 * Trata evento de resposta de telas de informação: YES, NO e CANCEL.
 */
public class AnswerEvent extends EventObject {
	/**
	 * Identificador do evento.
	 */
	protected int id;

	/**
	 * The leading zero makes these octal literals; 00, 01 and 02 still equal 0, 1 and 2.
	 */
	public static final int YES = 00;

	public static final int NO = 01;

	public static final int CANCEL = 02;

	/**
	 * Construtor do evento de reposta.
	 * 
	 * @param source
	 *            Objeto gerador da resposta.
	 * @param id
	 *            Identificador da resposta.
	 */
	public AnswerEvent(Object source, int id) {
		super(source);
		this.id = id;
	}

	/**
	 * Retorna o identificador do evento.
	 * 
	 * @return Identificador do evento.
	 */
	public int getID() {
		return this.id;
	}
}
