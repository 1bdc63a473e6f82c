package br.com.jalvalor.sdk.app.gui.config.tab;

import javax.swing.JPanel;

/**
 * A tab of the configuration window: it shows settings and saves the user's changes.
 */
public abstract class AbstractConfigurationTab extends JPanel
{
	private static final long serialVersionUID = 1L;

	/**
	 * Shows the settings as they are now.
	 */
	public abstract void reloadConfiguration();

	/**
	 * Keeps the settings the user chose.
	 */
	public abstract void saveConfiguration();
}
