/*
 * Edits the shared ConfigurationManager settings with three controls: a check box for token or
 * file keys, a combo box of token models, and a check box for encrypting to the signer too. The
 * constructor lays the controls out and calls reloadConfiguration to fill them from the manager.
 * saveConfiguration writes the state of the controls back. The configuration dialog calls it only
 * on OK, so Cancel leaves the manager unchanged.
 */
package br.com.jalvalor.sdk.app.gui.config.tab;

import br.com.jalvalor.sdk.app.util.entity.ConfigurationManager;
import br.com.jalvalor.sdk.app.util.i10n.AppResourceBundle;
import br.com.jalvalor.sdk.app.util.param.Parameters;
import br.com.jalvalor.sdk.app.util.security.KeyContainerPKCS11;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The settings of ConfigurationManager: token or file keys, the token model, and encryption for
 * the signer.
 */
public class GeneralConfigurationTab extends AbstractConfigurationTab
{
	private static final long serialVersionUID = 1L;

	private Parameters parameters;
	private JCheckBox pkcs11 = new JCheckBox("Usar certificado em Smart Card/Token (PKCS#11)");
	private JComboBox<String> model = new JComboBox<String>();
	private JCheckBox selfEncryption = new JCheckBox("Cifrar tambem para o proprio assinante");

	public GeneralConfigurationTab(Parameters parameters)
	{
		super();
		this.parameters = parameters;
		// Zero rows with one column lets the grid grow to any number of rows, so each of the three
		// components gets its own full-width row.
		setLayout(new GridLayout(0, 1));
		add(pkcs11);
		JPanel modelPanel = new JPanel();
		modelPanel.add(new JLabel("Modelo do token:"));
		modelPanel.add(model);
		add(modelPanel);
		add(selfEncryption);
		reloadConfiguration();
	}

	/**
	 * Shows the settings, and the token models of the terminals now attached.
	 */
	public void reloadConfiguration()
	{
		ConfigurationManager conf = ConfigurationManager.getInstance();
		pkcs11.setSelected(conf.getKeyStoreType() == ConfigurationManager.KEYSTORE_PKCS11);
		selfEncryption.setSelected(conf.isSelfEncryption());
		// Clearing first keeps a second reload from adding the models twice, and the AUTOMATIC
		// entry always stays first.
		model.removeAllItems();
		model.addItem(AppResourceBundle.getInstance(parameters).getString("AUTOMATIC"));
		String[] models = KeyContainerPKCS11.getSmartCardModels();
		// When no model array is returned, the loop adds nothing and AUTOMATIC is the only choice.
		for (int i = 0; models != null && i < models.length; i++)
		{
			model.addItem(models[i]);
		}
		if (conf.getPKCS11Model() != null)
		{
			model.setSelectedItem(conf.getPKCS11Model());
		}
	}

	public void saveConfiguration()
	{
		ConfigurationManager conf = ConfigurationManager.getInstance();
		// Only two store types come out of this tab: PKCS11 when checked, otherwise PKCS12.
		conf.setKeyStoreType(pkcs11.isSelected() ? ConfigurationManager.KEYSTORE_PKCS11 : ConfigurationManager.KEYSTORE_PKCS12);
		// The selection may be the AUTOMATIC text, which the manager keeps as its value for
		// searching all terminals.
		conf.setPKCS11Model((String) model.getSelectedItem());
		conf.setSelfEncryption(selfEncryption.isSelected());
	}
}
