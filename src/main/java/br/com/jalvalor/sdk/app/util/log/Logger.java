package br.com.jalvalor.sdk.app.util.log;

/**
 * The application log, written through log4j under this class's name while it is enabled. The
 * ParamGenerateLog parameter enables it; it is off until then.
 */
public class Logger
{
	private static Logger instance;

	private org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger(Logger.class.getName());
	private boolean enabled = false;

	private Logger()
	{
	}

	public static synchronized Logger getInstance()
	{
		if (instance == null)
		{
			instance = new Logger();
		}
		return instance;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	/**
	 * Writes an error and its stack trace, if the log is enabled.
	 */
	public void error(String message, Throwable th)
	{
		if (enabled)
		{
			log.error(message, th);
		}
	}
}
