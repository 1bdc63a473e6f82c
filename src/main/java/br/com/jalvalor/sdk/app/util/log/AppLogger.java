package br.com.jalvalor.sdk.app.util.log;

/**
 * Records the failures the application handles, in the application log.
 */
public class AppLogger
{
	private static AppLogger instance;

	private AppLogger()
	{
	}

	public static synchronized AppLogger getInstance()
	{
		if (instance == null)
		{
			instance = new AppLogger();
		}
		return instance;
	}

	public void insertLog(Throwable th)
	{
		Logger.getInstance().error(String.valueOf(th), th);
	}
}
