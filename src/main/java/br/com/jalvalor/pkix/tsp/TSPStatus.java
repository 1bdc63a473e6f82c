package br.com.jalvalor.pkix.tsp;

/**
 * The status of a time-stamp response (PKIStatus, RFC 3161 2.4.2).
 */
public class TSPStatus
{
	public static final TSPStatus REJECTION = new TSPStatus(2);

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
}
