package br.com.jalvalor.pkix.tsp.transport;

import br.com.jalvalor.pkix.tsp.TSPDecodingException;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * A message of the TCP transport of RFC 3161 (3.3): a 4-byte length (big-endian, counting the
 * flag and the value), a 1-byte flag naming the kind of message, and the value. Each kind
 * registers its class under its flag, so that read can build it.
 */
public abstract class TcpMessage
{
	/** Flag to the class of that kind of message. */
	private static final Map registry = new HashMap();

	static
	{
		// the time-stamp message (flag 0) registers itself when its class is initialised
		try
		{
			Class.forName(TcpTsaMessage.class.getName(), true, TcpMessage.class.getClassLoader());
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalStateException(e.toString());
		}
	}

	protected TcpMessage()
	{
	}

	/**
	 * Maps a flag to the class that decodes its messages; the class needs a no-argument
	 * constructor.
	 */
	protected static void register(int flag, Class<? extends TcpMessage> messageClass)
	{
		synchronized (registry)
		{
			registry.put(Integer.valueOf(flag), messageClass);
		}
	}

	protected abstract byte[] getEncodedValue();

	protected abstract void decodeValue(byte[] value);

	public abstract int getFlag();

	/**
	 * @return the length field: the flag's byte plus the value's.
	 */
	public abstract int getLength();

	public abstract void toString(StringBuffer buff, String linePrefix);

	/**
	 * @return length, flag and value, ready to be sent.
	 */
	public byte[] getEncoded()
	{
		byte[] value = getEncodedValue();
		int length = getLength();
		ByteArrayOutputStream out = new ByteArrayOutputStream(4 + length);
		out.write(length >>> 24);
		out.write(length >>> 16);
		out.write(length >>> 8);
		out.write(length);
		out.write(getFlag());
		out.write(value, 0, value.length);
		return out.toByteArray();
	}

	/**
	 * Reads one message from a stream (the stream is left open).
	 *
	 * @throws TransportIOException if the stream fails or ends within the message.
	 * @throws TSPDecodingException if the length is invalid or no class is registered for the flag.
	 */
	public static TcpMessage read(InputStream in) throws TransportIOException, TSPDecodingException
	{
		DataInputStream data = new DataInputStream(in);
		int length;
		int flag;
		byte[] value;
		try
		{
			length = data.readInt();
			if (length < 1)
			{
				throw new TSPDecodingException("Invalid TCP message length " + length);
			}
			flag = data.readUnsignedByte();
			value = readValue(data, length - 1);
		}
		catch (EOFException e)
		{
			throw new TransportIOException(e);
		}
		catch (IOException e)
		{
			throw new TransportIOException(e);
		}

		Class messageClass;
		synchronized (registry)
		{
			messageClass = (Class) registry.get(Integer.valueOf(flag));
		}
		if (messageClass == null)
		{
			throw new TSPDecodingException("No TCP message is registered for flag " + flag);
		}
		TcpMessage message;
		try
		{
			Constructor c = messageClass.getDeclaredConstructor(new Class[0]);
			c.setAccessible(true);
			message = (TcpMessage) c.newInstance(new Object[0]);
		}
		catch (Exception e)
		{
			throw new TSPDecodingException("Cannot create a " + messageClass.getName(), e);
		}
		message.decodeValue(value);
		return message;
	}

	/**
	 * Reads exactly size bytes, growing the buffer only as data arrives.
	 */
	private static byte[] readValue(DataInputStream data, int size) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int remaining = size;
		while (remaining > 0)
		{
			int n = data.read(buf, 0, Math.min(buf.length, remaining));
			if (n < 0)
			{
				throw new EOFException();
			}
			out.write(buf, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}

	public String toString()
	{
		StringBuffer buff = new StringBuffer();
		toString(buff, "");
		return buff.toString();
	}
}
