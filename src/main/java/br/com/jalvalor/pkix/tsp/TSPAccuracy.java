package br.com.jalvalor.pkix.tsp;

/**
 * The accuracy of a token's time (Accuracy, RFC 3161 2.4.2): the time is exact within the sum
 * of seconds, milliseconds and microseconds.
 */
public class TSPAccuracy
{
	private final int seconds;
	private final int millis;
	private final int micros;

	public TSPAccuracy(int seconds, int millis, int micros)
	{
		this.seconds = seconds;
		this.millis = millis;
		this.micros = micros;
	}
}
