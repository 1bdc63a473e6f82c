package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

import java.math.BigInteger;

/**
 * Writes BER-encoded elements to an EncodingTarget. position counts the bytes written since
 * construction or setBuffer.
 */
public class Encoder
{
	private EncodingTarget target;
	private int position;
	
	/** 
	 * Constructor from an EncodingTarget 
	 *
	 * @param target      EncodingTarget where the ASN1 content will be recorded
	 */
	public Encoder(EncodingTarget target)
	{
		License.checkSDKJava();
		this.target = target;
		position =0;
	}
	
	/**
	 * Return the target created at construction or 
	 * after a call to setBuffer.
	 * @return EncodingTarget
	 */
	public EncodingTarget getTarget()
	{
		return target;
	}
	
	/**
	 * No target is set here, so setBuffer must be called before encoding.
	 */
	public Encoder()
	{
		License.checkSDKJava();
	}
	
	public Encoder(byte[] buffer, int offset)
	{
		// The target covers the buffer from offset to its end.
		this(new ByteArrayEncodingTarget(buffer,offset,buffer.length-offset));
	}
	
	public void setBuffer(byte buffer[], int start)
	{
		this.target = new ByteArrayEncodingTarget(buffer, start, buffer.length-start);
		// A new target restarts the position count at 0.
		this.position = 0;
	}
	
	
	private void writeByte(int b)
	  throws EncodingException
	{
		// Only the low 8 bits of b are written.
		target.addByte((byte)b);
		position += 1;
	}
	
	private void writeByteArray(byte bytes[])
	  throws EncodingException
	{
		target.addByteArray(bytes);
		position += bytes.length;
	}
	
	private void writeByteArray(byte bytes[], int offset, int length)
	  throws EncodingException
	{
		target.addByteArray(bytes,offset,length);
		position += length;
	}

	/**
	 * Returns the current position.
	 * @return
	 */
	public int getCurrentPosition()
	{
		return position;
	}
	
	/**
	 * Encodes an INTEGER
	 */
	public void encodeIntegerContent(BigInteger bigInt)
	  throws EncodingException
	{
		writeByteArray(bigInt.toByteArray());
	}

	/**
	 * Computes the space needed to represent an element given the tag and
	 * content length
	 */
	public int getElementSize(Tag tag, int contentLength)
	{
		// Tag size
		int size;
		// Tag numbers of 31 or more add one byte per 7-bit group. Lengths of 128 or more add a
		// count byte plus one byte per significant length byte. Example: tag 16, length 300 is 1 +
		// 3 + 300 = 304.
		int tn = tag.getTagNumber();
		if (tn < 31)
			size = 1;
		else
		{
			size = 1;

			while (tn > 0)
			{
				size++;
				tn >>= 7;
			}
		}
		
		// Content length size
	
		if (contentLength < 128)
			size += 1;
		else
		{
			int ptr = 1;
			int l = contentLength;
			
			while (l > 0)
			{
				ptr++;
				l >>= 8;
			}
			
			size += ptr;
		}
		
		size += contentLength;
		
		return size;
	}
	

	private void writeTag(Tag tag, boolean constructed) throws EncodingException
	{
		int tn = tag.getTagNumber();
		int b = (tag.getClassNumber() << 6) | (constructed ? 0x20 : 0x00);
		
		if (tn < 31)
		{
			b |= tn;
			writeByte(b);
		}
		else
		{
			b |= 31;
			writeByte(b);
			
			// The number is split into four 7-bit groups, leading zero groups are skipped, and
			// every group but the last gets 0x80. Only 28 bits fit. Example: 128 gives 0x1F 0x81
			// 0x00.
			byte[] tagBytes = new byte[4];
			for (int i = 3; i >= 0; i--)
			{
				tagBytes[i] = (byte)(tn & 127);
				tn >>= 7;
			}
	
			int ptr = 0;
			while ((ptr < 4) && (tagBytes[ptr] <= 0)) ptr++;
	
			for (int i = ptr; i < 3; i++)
				writeByte((tagBytes[i] | 0x80));
			
			writeByte(tagBytes[3]);
		}
	}
	
	private void writeLength(int length) throws EncodingException
	{
		// -1 = indefinite length option
		if(length == -1)
		{	
			writeByte(0x80);
		}		
		else if (length < 0x80)
		{
			writeByte(length);
		}
		else
		{
			// Minimal long form: 0x80 | byte count, then the significant bytes, e.g. 300 gives
			// 0x82 0x01 0x2C.
			byte[] lengthBytes = new byte[4];
			for (int i = 3; i >= 0; i--)
			{
				lengthBytes[i] = (byte)(length & 255);
				length >>= 8;
			}
			
			int ptr = 0;
			while ((ptr < 4) && (lengthBytes[ptr] == 0x00)) ptr++;
			
			writeByte((0x80 | (4 - ptr)));
			
			for (int i = ptr; i < 4; i++)
				writeByte(lengthBytes[i]);
		}
	}
	
	/**
	 * Writes the header for an element.
	 * @param tag
	 * @param constructed
	 * @param contentLength
	 * @throws EncodingException
	 */
	public void encodeElementHeader(Tag tag, boolean constructed, int contentLength) throws EncodingException
	{
		writeTag(tag, constructed);
		writeLength(contentLength);
	}
	
	/**
	 * Encodes a PrintableString
	 */
	public void encodePrintableStringContent(String str) throws EncodingException
	{
		// Keeps only the low 8 bits of each char, matching getPrintableStringContentSize.
		for (int i = 0; i < str.length(); i++)
			writeByte((byte)(str.charAt(i) & 255));
	}
	
	/**
	 * Encodes an UTF8String
	 * Any character below 0x80 is encoded as a single byte,
	 * any character below 0x0800 as 2 bytes, and any other
	 * character as 3 bytes.
	 */
	public void encodeUTF8StringContent(String str)
		throws EncodingException
	{	
		 // Must stay in step with getUTF8StringContentSize. Example: 0xE9 gives 0xC3 0xA9. Each
		 // surrogate char is written as 3 bytes.
		 char[] chars = str.toCharArray();
		
		int length = str.length();
		for (int i = 0; i != length; i++) 
		{
		     char c = chars[i];
		
		     if (c < 0x80)
		     {
		         writeByte((byte)(c & 255));
		     } 
		     else if (c < 0x0800)
		     {
		         writeByte((byte)(0xC0 | (c >> 6)));
		         writeByte((byte)(0x80 | (c & 0x3F)));
		     }
		     else
		     {
		     	writeByte((byte)(0xE0 | (c >> 12)));
		         writeByte((byte)(0x80 | ((c >> 6) & 0x3F)));
		         writeByte((byte)(0x80 | (c & 0x3F)));
		     } 
		 }
	}

	/**
	 * Encodes an BMPString
	 */
	public void encodeBMPStringContent(String str) throws EncodingException
	{
		for (int i = 0; i < str.length(); i++)
		{
			char c = str.charAt(i);
			byte b1 = (byte)(c >> 8);
			byte b2 = (byte)(c & 255);
			writeByte(b1);
			writeByte(b2);
		}
	}

	/**
	 * Encodes a BitString's unused bits count
	 */
	public void encodeBitStringUnusedBits(int unusedBits)
	 throws EncodingException
	{
		writeByte((byte)unusedBits);
	}

	/**
	 * Returns the space needed to encode a PrintableString value.
	 */
	public  int getPrintableStringContentSize(String text)
	{
		return text.length();
	}
	
	/**
	 * Returns the space needed to encode a BMPString value.
	 */
	public  int getBMPStringContentSize(String text)
	{
		return text.length() * 2;
	}

	/**
	 * Returns the space needed to encode an UTF8String value,
	 * in number of bytes, using the same rules as encodeUTF8StringContent.
	 */
	public int getUTF8StringContentSize(String text)
	{
		int size = 0;
		char[] chars = text.toCharArray();
		int length = text.length();
		for (int i = 0; i != length; i++) 
		{
		     char c = chars[i];
		
		     if (c < 0x80)
		         size++;
		     else if (c < 0x0800)
		         size += 2;
		     else
		         size += 3;
		 }
		
		return size;
	}
	
	/**
	 * Encodes an Octet or Bit String.	
	 */
	public void encodeByteArray(byte bytes[], int offset, int length)
	  throws EncodingException
	{
		writeByteArray(bytes,offset,length);
	}

	/**
	 * Returns the space needed to encode an ObjectIdentifier.
	 */
	public int getObjectIdentifierContentSize(int values[])
	{
		// The first two arcs form one subidentifier, 40*arc0 + arc1. Each subidentifier takes one
		// byte per 7 bits, and 0 takes one byte. Example: {1,2,840,113549} is 1 + 2 + 3 = 6.
		int size = 0;
		
		for (int i = 1; i < Math.max(values.length, 2); i++)
		{
			int temp = (i == 1) ? values[0] * 40 + (values.length > 1 ? values[1] : 0) : values[i];
			int b = 0;
			while (temp > 0)
			{
				b++;
				temp >>= 7;
			}
			
			if (b == 0)
				b = 1;
			
			size += b;
		}
		
		return size;
	}

	/**
	 * Encodes one arc of an ObjectIdentifier in base 128.
   	 */
 	private void writeArc(int x)
		throws EncodingException
	{
		if (x == 0)
		{
			writeByte(0x00);
 		}
		else
		{
			// Four 7-bit groups (28 bits), leading zero groups skipped, 0x80 on all but the last,
			// e.g. 840 gives 0x86 0x48.
			byte[] tagBytes = new byte[4];
			tagBytes[0] = (byte)((x >> (7*3)) & 0x7f);	
			tagBytes[1] = (byte)((x >> (7*2)) & 0x7f);	
			tagBytes[2] = (byte)((x >> (7*1)) & 0x7f);	
			tagBytes[3] = (byte)((x >> (7*0)) & 0x7f);	
		
			int ptr = 0;
			while ((ptr < 3) && (tagBytes[ptr] <= 0)) ptr++;
	
			for (int i = ptr; i < 3; i++)
				writeByte((tagBytes[i] | 0x80));
			writeByte(tagBytes[3]);
 		}
	}

		
	/**
	 * Encodes an ObjectIdentifier.
	 */
	public void encodeObjectIdentifierContent(int[] value)
	  throws EncodingException
	{
		// First subidentifier = 40*arc0 + arc1 in base 128, e.g. 1.2 gives 42 and 2.100 gives
		// 0x81 0x34. A single-arc value writes 40*arc0 only.
		int b = value[0] * 40;
		if (value.length > 1)
			b += value[1];
		writeArc(b);
		
		if (value.length > 2)
		{
			for (int i = 2; i < value.length; i++)
			{
				writeArc(value[i]);
			}
		}
	}

	public void encodeBoolean(boolean value)
		throws EncodingException
	{
		// 0xFF for true, as DER requires.
		writeByte(value==true ? 0xFF : 0x00);
	}
	
	
    public void addByteSource(ByteSource byteSource)
        throws EncodingException
    {
    	// Advances by the declared size of the source.
    	this.position += byteSource.getSize();
        this.target.addByteSource(byteSource);
    }
}
