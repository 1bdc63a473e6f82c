package br.com.jalvalor.sdk.app.util.security;

import br.com.jalvalor.sdk.app.util.param.Parameters;
import br.com.jalvalor.util.libs.DownloadLibs;
import br.com.jalvalor.util.libs.DownloadLibsException;

import java.io.File;

/**
 * Checks, after DownloadLibs has installed them, that the native libraries are in the library
 * directory.
 */
public class CheckLibProperties
{
	/**
	 * Does nothing while the installation is not checked.
	 *
	 * @param parameters the application's parameters; the check does not depend on them
	 * @throws DownloadLibsException if the library directory holds no file: the user could not
	 *             install them
	 */
	public static void check(Parameters parameters) throws DownloadLibsException
	{
		if (!DownloadLibs.getCheckInstallation())
		{
			return;
		}
		File[] files = new File(DownloadLibs.SDK_WEB_LIB_DIR).listFiles();
		for (int i = 0; files != null && i < files.length; i++)
		{
			if (files[i].isFile())
			{
				return;
			}
		}
		throw DownloadLibsException.createException();
	}
}
