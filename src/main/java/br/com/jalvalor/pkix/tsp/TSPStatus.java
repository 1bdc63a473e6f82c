package br.com.jalvalor.pkix.tsp;

/**
 * The status of a time-stamp response (PKIStatus, RFC 3161 2.4.2).
 */
public class TSPStatus
{
	public static final TSPStatus GRANTED = new TSPStatus(0);

	public static final TSPStatus GRANTED_WITH_MODS = new TSPStatus(1);

	public static final TSPStatus REJECTION = new TSPStatus(2);

	public static final TSPStatus WAITING = new TSPStatus(3);

	public static final TSPStatus REVOCATION_WARNING = new TSPStatus(4);

	public static final TSPStatus REVOCATION_NOTIFICATION = new TSPStatus(5);

	private final int value;

	private TSPStatus(int value)
	{
		this.value = value;
	}

	/**
	 * @return the PKIStatus number.
	 */
	public int getValue()
	{
		return value;
	}

	/**
	 * @return true for the two statuses that come with a token.
	 */
	public boolean isGranted()
	{
		return value == 0 || value == 1;
	}
}
