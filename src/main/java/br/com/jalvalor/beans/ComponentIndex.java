package br.com.jalvalor.beans;

import java.awt.Component;

/**
 * Classe auxiliar para associar labels de índices às telas correspondentes
 */
public class ComponentIndex {
	/**
	 * @label Label de identificação
	 */
	private String label;

	/**
	 * @component Tela correspondente
	 */
	private Component component;

	/**
	 * Construtor associando label com determinada tela.
	 * 
	 * @param label
	 *            Identificador({@link #label} do índice.
	 * @param component
	 *            Tela a ser associada ao índice.
	 */
	public ComponentIndex(String label, Component component) {
		this.label = label;
		this.component = component;
	}

	/**
	 * Recupera a identificação do índice.
	 * 
	 * @return Identificador({@link #label} do índice.
	 */
	public String toString() {
		// List and combo box renderers display toString, so this label is what the user sees; a
		// null label returns null.
		return this.label;
	}

	/**
	 * Recupera a tela atrelada ao identificador do índice.
	 * 
	 * @return {@link #component} Tela correspondente.
	 */
	public Component getComponent() {
		return component;
	}
}
