package br.com.jalvalor.sdk.app.util.i10n;

import br.com.jalvalor.sdk.app.util.param.Parameters;

import java.util.ListResourceBundle;

/**
 * The application's messages. NO_PARAMETER takes the parameter's name as {0}; INVALID_PARAMETER
 * takes it as {0} and the fault as {1}. AUTOMATIC names the token model that searches all
 * terminals.
 */
public class AppResourceBundle extends ListResourceBundle
{
	private static final Object[][] CONTENTS = {
		{"NO_PARAMETER", "Parametro nao informado: {0}"},
		{"INVALID_PARAMETER", "Parametro invalido: {0} ({1})"},
		{"AUTOMATIC", "Automatico"},
		{"TOKEN_NOT_PRESENT", "Nenhum token encontrado nos terminais"},
	};

	private static AppResourceBundle instance = new AppResourceBundle();

	/**
	 * @param parameters the application's parameters; the messages do not depend on them
	 */
	public static AppResourceBundle getInstance(Parameters parameters)
	{
		return instance;
	}

	protected Object[][] getContents()
	{
		return CONTENTS;
	}
}
