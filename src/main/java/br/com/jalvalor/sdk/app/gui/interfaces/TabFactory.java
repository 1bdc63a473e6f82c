package br.com.jalvalor.sdk.app.gui.interfaces;

import br.com.jalvalor.sdk.app.gui.config.tab.AbstractConfigurationTab;

import java.util.List;

/**
 * Supplied by the application: its configuration tabs. Each call returns the same tabs.
 */
public interface TabFactory
{
	List<AbstractConfigurationTab> getTabs();
}
