/*
 * Gives one shared zero-length ByteSource; each call to getReadStream returns a new stream that
 * reports no available bytes and signals end of data on every read.
 */
package br.com.jalvalor.asn1;

import strings.StringDecoder;

import br.com.jalvalor.license.License;

import java.io.IOException;

/**
 * A singleton ByteSource without content; its read stream
 * yields no data.
 */
public class EmptyByteSource implements ByteSource
{
	/**
	 * Created eagerly when the class loads, so getInstance needs no locking.
	 */
	private static final EmptyByteSource instance = new EmptyByteSource();
	
	public static EmptyByteSource getInstance()
	{
		return EmptyByteSource.instance;
	}
	
	/**
	 * Private, so the license check runs once, for the single instance.
	 */
	private EmptyByteSource()
	{
		License.checkSDKJava();
	}
	
	public int getSize()
	{
		return 0;
	}
	
	public ByteSourceStream getReadStream()
	{
		return new EmptyByteSourceStream();
	}

	private class EmptyByteSourceStream implements ByteSourceStream
	{
		/**
		 * The -1 is end of data; Decoder's readByte turns any negative result into a
		 * DecodingException.
		 */
		public int readByte()
		{
			return -1;
		}
		
		public int skip(int offset)
		{
			return 0;
		}
		
		public int available()
		{
			return 0;
		}
		
		public int readBytes(byte buffer [], int start, int length)
		{
			return -1;
		}
		
		public int readBytes(byte buffer [])
		{
			return -1;
		}
		
		public ByteSource readByteSource(int length)
		{
			// Returns null rather than an empty source, so callers must check the result.
			return null;
		}

		public void close() {};
		
		public void toString(StringBuffer buffer, String indent)
		{
			buffer.append(StringDecoder.decode(2018)+indent+StringDecoder.decode(2719));
		}
		
		public String toString()
		{
			StringBuffer buffer = new StringBuffer();
			toString(buffer, "");
			return buffer.toString();
		}
		
		public long getSize()
		{
			return 0;
		}
		
		public void mark(int readAheadLimit)
		{
			// Do nothing
		}
		
		public void reset() throws IOException
	    {
	    	// Do nothing	
	    }

	}

	public void toString(StringBuffer buffer, String indent)
	{
		buffer.append(StringDecoder.decode(2018)+indent+StringDecoder.decode(2701));
	}
	
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		toString(buffer, "");
		return buffer.toString();
	}	
}
