package br.com.jalvalor.pkix.tsp;

import br.com.jalvalor.asn1.CommomBitString;

/**
 * The reasons a request is rejected (PKIFailureInfo, RFC 3161 2.4.2), as named bits.
 */
public class TSPFailureInfo
{
	private static final int BAD_ALG = 0;
	private static final int BAD_REQUEST = 2;
	private static final int BAD_DATA_FORMAT = 5;
	private static final int UNACCEPTED_POLICY = 15;
	private static final int UNACCEPTED_EXTENSION = 16;

	/**
	 * Bit n of the BIT STRING is bit (31 - n) here, so bit 0 is the highest.
	 */
	private int bits;

	public TSPFailureInfo()
	{
	}

	private void set(int bit, boolean value)
	{
		int mask = 1 << (31 - bit);
		bits = value ? (bits | mask) : (bits & ~mask);
	}

	public void setBadAlg(boolean value)
	{
		set(BAD_ALG, value);
	}

	public void setBadRequest(boolean value)
	{
		set(BAD_REQUEST, value);
	}

	public void setBadDataFormat(boolean value)
	{
		set(BAD_DATA_FORMAT, value);
	}

	public void setUnacceptedPolicy(boolean value)
	{
		set(UNACCEPTED_POLICY, value);
	}

	public void setUnacceptedExtension(boolean value)
	{
		set(UNACCEPTED_EXTENSION, value);
	}

	/**
	 * @return true if any failure bit is set.
	 */
	public boolean hasFailure()
	{
		return bits != 0;
	}

	/**
	 * @return the bits as a BIT STRING, trailing zero octets left out.
	 */
	CommomBitString getASN1FailureInfo()
	{
		int length = 4;
		while (length > 1 && ((bits >>> (8 * (4 - length))) & 0xFF) == 0)
		{
			length--;
		}
		byte[] bytes = new byte[length];
		for (int i = 0; i < length; i++)
		{
			bytes[i] = (byte) (bits >>> (24 - 8 * i));
		}
		return new CommomBitString(bytes);
	}
}
