package br.com.jalvalor.asn1;

import strings.StringDecoder;

import br.com.jalvalor.license.License;
import br.com.jalvalor.misc.Tools;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Reads BER-encoded elements from a byte source in order. position counts the bytes consumed so
 * far. lastTag, lastLength and lastConstructed describe the header most recently read.
 */
public class Decoder
{
	private static final org.apache.log4j.Category logger
	 = org.apache.log4j.Category.getInstance(Decoder.class.getName());
	
	/**
	 * Property name callers can store through addProperty; this class never reads it itself.
	 */
	public static final String TRY_TO_REPAIR_WRONG_CHOICE = "TRY_TO_REPAIR_WRONG_CHOICE";
	
	/**
	 * Position of the current tag decoding operation, relative to the
	 * actual byte source
	 */
	private int position;
	private Tag lastTag;
	/**
	 * Content length of the last header: -1 for indefinite length, and 0 when decodeElementHeader
	 * found no more data.
	 */
	private int lastLength;
	private boolean lastConstructed;
	private final BufferedByteSourceStream stream;
	
	private HashMap properties;
	
	/** 
	 * Constructor from an array of bytes 
	 * @param buffer Buffer to interpre
	 * @param offset Offset of the first byte to interpre in the buffer
	 * @param length Length (size) of the buffer to interpre  
	 */
	public Decoder(byte[] buffer, int offset, int length)
	{
		this(new ByteArrayByteSource(buffer, offset, length).getReadStream());
	}
	
	/** Constructor from a ByteSourceStream */
	public Decoder(ByteSourceStream stream)
	{
		License.checkSDKJava();
		if(logger.isDebugEnabled())
		{
			logger.debug(StringDecoder.decode(4494)+System.identityHashCode(this));
		}
	
		// The buffered wrapper provides the mark() and reset() that peekTag and
		// peekNextElementSize depend on.
		this.stream = new BufferedByteSourceStream(stream);
		this.position = 0;
	}
	
	/**
	 * Returns 0..255. position only advances after a byte was actually read; end of data or a
	 * source failure raises DecodingException at the unchanged position.
	 */
	private int readByte()
		throws DecodingException
	{
		int startByte = position;
		int avail = this.stream.available();
		
		int result;
		try
		{
			result = this.stream.readByte();
		}
		catch(ByteSourceException ex)
		{
			throw new DecodingException(StringDecoder.decode(2826), position);
		}
		
		if (result < 0)
			throw new DecodingException(StringDecoder.decode(2864),position);
		position++;
		
		if(logger.isDebugEnabled()) logger.debug(StringDecoder.decode(2905)+startByte+StringDecoder.decode(2921)+avail+StringDecoder.decode(2923)+Integer.toHexString(result));
		
		return result;
	}
	
	
	private ByteSource readByteSource(int size)
	 	throws
		DecodingException
	{
		if(logger.isDebugEnabled()) logger.debug(StringDecoder.decode(3787)+size+StringDecoder.decode(3723)+position+StringDecoder.decode(3803)+stream);
		try
		{
			ByteSource ib = this.stream.readByteSource(size);
			if(logger.isDebugEnabled()) logger.debug(StringDecoder.decode(3573)+ib.getSize());
			// position advances by the requested size, so callers check available() first, as
			// decodeByteSource does.
			position += size;
			return ib;
		}
		catch (ByteSourceException ex)
		{
			throw new DecodingException(StringDecoder.decode(3812), position, ex);
		}
	}
	
	private int readFully(byte[] buffer)
		throws DecodingException
	{
		return readBytes(buffer, 0, buffer.length);
	}
	
	/**
	 * position advances by the count actually read, which may be less than size. Callers that need
	 * every byte check available() first.
	 */
	private int readBytes(byte[] buffer, int offset, int size)
		throws DecodingException
	{
		int startByte = this.position;
		int result;
		try
		{
			result = this.stream.readBytes(buffer, offset, size);
		}
		catch (ByteSourceException ex)
		{
			throw new DecodingException(StringDecoder.decode(2826), position);
		}
		
		if (result < 0)
			throw new DecodingException(StringDecoder.decode(2864),position);
		
		if(logger.isDebugEnabled()) logger.debug(StringDecoder.decode(3882)+position+StringDecoder.decode(3904)+size+StringDecoder.decode(3914)+result+StringDecoder.decode(3921)+Tools.toHex(buffer,offset,result));
		position += result;
		
		return result;
	}
	
	private void readTag()
	 	throws
		DecodingException
	{
		if(logger.isDebugEnabled())
		 {			 logger.debug (StringDecoder.decode(4243)+this.position+StringDecoder.decode(3730)+stream.available());	}
		// Identifier octet: bits 8-7 hold the class (0..3), bit 6 the constructed flag, bits 5-1
		// the tag number. 0x1F means the number follows in base-128 groups, with the high bit set
		// on all but the last. Example: 0x1F 0x81 0x00 gives tag number 128.
		int b = readByte();
		
		int tagClass = b >> 6;
		lastConstructed = (b & 0x20) != 0;
		
		int tagNumber =  b & 0x1F;
		if (tagNumber == 0x1F)
		{
			tagNumber = 0;
			do
			{
				b = readByte();
				tagNumber = ((tagNumber << 7) | (b & 0x7F));
			}
			while ((b & 0x80) != 0);
		}
		this.lastTag = new Tag(tagClass, tagNumber);
		if(logger.isDebugEnabled())logger.debug (StringDecoder.decode(4265)+this.position+StringDecoder.decode(4285)+this.lastTag+StringDecoder.decode(4292)+stream.available());
	}
	
	private void readLength()
	 	throws
		DecodingException
	{
		if(logger.isDebugEnabled())
		{ logger.debug(StringDecoder.decode(4405)+this.position+StringDecoder.decode(4292)+stream.available());}
		
		// Short form: a byte below 0x80 is the length itself. Long form: 0x80|n is followed by n
		// big-endian length bytes, e.g. 0x82 0x01 0x2C = 300. 0x80 alone means indefinite length
		// (-1).
		int b = readByte();	
		this.lastLength = b;
		if ((b & 0x80) != 0)
		{
			int noctets = b & 0x7F;
			if (noctets > 0)
			{
				this.lastLength = 0;
				for (int i = 0; i < noctets; i++)
				{
					// The value must fit in 23 bits before the shift, so shifting by 8 and OR-ing
					// a byte stays at or below Integer.MAX_VALUE.
					if (this.lastLength > (Integer.MAX_VALUE >> 8))
						throw new DecodingException("Length exceeds the supported range", position);
					this.lastLength = this.lastLength << 8;
					b = readByte();
					this.lastLength |= b;
				}
			}
			else
			{
				// indefinite length: the size is not specified in the length
				this.lastLength = -1;
			}
		}
		if(logger.isDebugEnabled())
		{logger.debug(StringDecoder.decode(4437)+this.position+StringDecoder.decode(4292)+stream.available()+StringDecoder.decode(4467)+Integer.toHexString(lastLength)+StringDecoder.decode(4481)+Integer.toHexString(b)); }
	}
	
	
	
		
	/**
	 * Reads the header of the next element from the stream.
	 * @throws DecodingException
	 */
	public void decodeElementHeader()
		throws
		DecodingException
	{
		if(logger.isDebugEnabled())
		{ logger.debug (StringDecoder.decode(4378) +position);}
		
		// With fewer than two bytes left, nothing is read and position does not move. A single
		// trailing byte stays unread.
		if (stream.available() >= 2) // need at least one byte for tag and one byte for length
		{	
			readTag();
			readLength();
		}
		else // no more data
		{
			lastTag = null;
			lastLength = 0;
		}
	}
	
	/**
	 * Returns the total size (header + data) of the next element
	 * The decoder's position is not modified.
	 * 
	 * @return int
	 * @throws DecodingException
	 */
	public int peekNextElementSize()
		throws
		DecodingException
	{
		// Total = header bytes + content length. Example: 0x30 0x82 0x01 0x2C is 4 + 300 = 304.
		// Returns 0 when fewer than two bytes remain. position, lastTag, lastLength and
		// lastConstructed are restored from the saved values.
		if(logger.isDebugEnabled())
		{ logger.debug(StringDecoder.decode(4305) +position);}
		// mark current position
		Tag peekedTag = this.lastTag;
		int oldPosition = this.position;
		this.stream.mark();
		boolean lastConstructed = this.lastConstructed;
		int histo = lastLength;
		
		decodeElementHeader();
		int length = (position - oldPosition) + lastLength;

		this.stream.reset();
		this.position = oldPosition;
		this.lastTag = peekedTag;
		this.lastLength = histo;
		this.lastConstructed = lastConstructed;

		if(logger.isDebugEnabled())
		{logger.debug(StringDecoder.decode(4339) +position+StringDecoder.decode(4371)+length);}
		
		return length;
	}
	
	/**
	 * Returns the tag at the current position
	 * The decoder's position is not modified.
	 * @return Tag
	 * @throws DecodingException
	 */
	public Tag peekTag()
		throws DecodingException
	{
		// Only the tag is read, so lastLength is untouched. The tag, position and constructed flag
		// are put back after the read. Reading a tag at end of data throws.
		if(logger.isDebugEnabled())
		{logger.debug(StringDecoder.decode(4181)+position+StringDecoder.decode(4201)+stream.available());}
		
		// mark current position
		Tag peekedTag = this.lastTag;
		
		int oldPosition = this.position;
		this.stream.mark();
		boolean lastConstructed = this.lastConstructed;
	
		
		readTag();

		Tag rc = this.lastTag;
		this.stream.reset();
		this.lastTag = peekedTag;
	    this.position = oldPosition;
	    this.lastConstructed = lastConstructed;
		
		if(logger.isDebugEnabled())
		{logger.debug(StringDecoder.decode(4213)+position+StringDecoder.decode(4201)+stream.available()+StringDecoder.decode(4231)+rc);}
	 
		return rc;
	}
	
	/**
	 * Returns the last decoded tag.
	 */
	public Tag getLastTag() 
			throws DecodingException
	{
		return lastTag;
	}
	
	/**
	 * Returns true if the last element decoded was constructed
	 * @return
	 */
	public boolean isLastElementConstructed()
	{
		return lastConstructed;
	}
	
	/**
	 * Returns the length of the content of the last decoded element
	 * or -1 if the element had an indefinite length.
	 */
	public int getLastElementContentLength() 
	{
		return lastLength;
	}
	
	/**
	 * Decodes an PrintableString
	 * @param length Size of element content in bytes.
	 * @return
	 * @throws DecodingException
	 */
	public String decodePrintableStringContent(int length)
	 	throws
		DecodingException
	{
	
		if(logger.isDebugEnabled())
		{logger.debug(StringDecoder.decode(4142)+this.position);}
		
		// The whole content must be available before anything is read, so a short source fails up
		// front rather than partway.
		if (length < 0 || stream.available() < length)
		{
			throw new DecodingException(StringDecoder.decode(4068)+length+StringDecoder.decode(33),position);
		}
		
		byte[] buffer = new byte[length];
	
		int nread = readFully(buffer);
		// This String constructor uses the platform default charset.
		String rc = new String(buffer, 0, nread);
		
		return rc;
	}

	
	/**
	 * Decodes an UTF8String
	 * @param length Size of element content in bytes.
	 * @return
	 * @throws DecodingException
	 */
	public String decodeUTF8StringContent(int length)
	 	throws
		DecodingException
	{
		if(logger.isDebugEnabled())
		{logger.debug(StringDecoder.decode(4108) +this.position);}
	
		if (length < 0 || stream.available() < length)
		{
			throw new DecodingException(StringDecoder.decode(4068)+length+StringDecoder.decode(33),position);
		}
	
		// Each decoded char uses at least one byte, so a char array of length bytes always has
		// room.
		int noOfBytesRead    = 0;
		int chars_and_length = 0;

		char[] chars = new char[length];
		while(noOfBytesRead < length)
		{
			byte b = (byte)readByte();
			
			if(b >= 0)
			{
				chars[chars_and_length++] = (char)(b & 0xff);
				noOfBytesRead++;
			}
			else
			{
				// Lead 110xxxxx takes two bytes, e.g. 0xC3 0xA9 gives 0xE9. The remaining length
				// is checked first, so a truncated sequence raises DecodingException instead of
				// reading past the element.
				if ((b & 0xE0) == 0xC0) // two bytes
				{
					if (length - noOfBytesRead < 2)
						throw new DecodingException(StringDecoder.decode(4068)+length+StringDecoder.decode(33),position);
					byte b2 = (byte)this.readByte();
					chars[chars_and_length++] = (char)(((b & 0x3F) << 6) | (b2 & 0x3F));
					noOfBytesRead += 2;
				}
				else if ((b & 0xF8) == 0xF0) // four bytes
				{
					if (length - noOfBytesRead < 4)
						throw new DecodingException(StringDecoder.decode(4068)+length+StringDecoder.decode(33),position);
					byte b2 = (byte)readByte();
					byte b3 = (byte)readByte();
					byte b4 = (byte)readByte();
					int cp = (((b & 0x07) << 18) | ((b2 & 0x3F) << 12) | ((b3 & 0x3F) << 6) | (b4 & 0x3F)) - 0x10000;
					chars[chars_and_length++] = (char)(0xD800 | (cp >> 10));
					chars[chars_and_length++] = (char)(0xDC00 | (cp & 0x3FF));
					noOfBytesRead += 4;
				}
				else
				{
					if (length - noOfBytesRead < 3)
						throw new DecodingException(StringDecoder.decode(4068)+length+StringDecoder.decode(33),position);
					byte b2 = (byte)readByte();
					byte b3 = (byte)readByte();

					chars[chars_and_length++] = (char)(((b & 0x1F) << 12) | ((b2 & 0x3F) << 6) | (b3 & 0x3F));
					noOfBytesRead += 3;
				}
			}
		}

		String rc = new String(chars,0,chars_and_length);
	
		return rc;
	}

	
	
	/**
	 * Decodes an BMPString
	 * @param length Size of element content in bytes.
	 * @return
	 * @throws DecodingException
	 */
	public String decodeBMPStringContent(int length)
	 	throws
		DecodingException
	{
		if(logger.isDebugEnabled())
		{ logger.debug(StringDecoder.decode(4035)+this.position);}
	
		if (length < 0 || this.stream.available() < length)
		{
			throw new DecodingException(StringDecoder.decode(4068)+length+StringDecoder.decode(33),position);
		}
		
		// Two bytes per char, high byte first. An odd length leaves its final byte unread.
		char[] chars = new char[length/2];
		for (int i=0; i < chars.length; ++i)
		{
			int offset = position+(i*2);
			// Java evaluates the left operand first, so the first byte read becomes the high byte.
			chars[i] = (char)((readByte() << 8) + readByte());
		}
			
		String rc = new String(chars);
		
		return rc;
	}
	
	/**
	 * Decodes a BitString's unused bits count
	 * The BitString's data is not read.
	 * @return int
	 * @throws DecodingException
	 */
	public int decodeBitStringUnusedBits()
		throws
		DecodingException
	{
		if(logger.isDebugEnabled())
		{logger.debug(StringDecoder.decode(3960)+this.position);}
	
		// Reads only the leading content octet. The caller reads the remaining length-1 data
		// bytes.
		int b = this.readByte();
		
		if (b < 0)
		{
			throw new DecodingException(StringDecoder.decode(3993),position);
		}
		
		return b;
	}
	
	/**
	 * Decodes an Integer.
	 * @param length Size of element content in bytes.
	 * @return BigInteger
	 * @throws DecodingException
	 */
	public BigInteger decodeIntegerContent(int length)
		throws
		DecodingException
	{
		if(logger.isDebugEnabled())
		{ logger.debug(StringDecoder.decode(3929) +position);}
	
		if (length < 0 || stream.available() < length)
			throw new DecodingException(StringDecoder.decode(3634),position);
		
		byte[] value = new byte[length];
		this.readFully(value);
	
		// Big-endian two's complement: a single 0xFF byte gives -1. A zero length reaches the
		// BigInteger constructor, which rejects an empty array with NumberFormatException.
		BigInteger rc = new BigInteger(value);
		return rc;
	}

	public int getPosition()
	{
		return position;
	}
	
	/**
	 * Decodes a ByteArray into the given buffer.
	 * @param output Buffer receiving the content
	 * @param offset Offset of the first byte to write in the buffer
	 * @param size Size of element content in bytes.
	 * @throws DecodingException
	 */
	public void decodeByteArray(byte output[], int offset, int size)
	 	throws
		DecodingException
	{
		if(logger.isDebugEnabled())
		 {logger.debug(StringDecoder.decode(3844) +position);}
		

		if (size < 0 || stream.available() < size)
		{
			throw new DecodingException(StringDecoder.decode(3743)+size+StringDecoder.decode(33),position);
		}
		
		this.readBytes(output, offset, size);
	}
	
	/**
	 * Decodes a ByteArray as a ByteSource.
	 * @param size Size of element content in bytes.
	 * @return ByteSource
	 * @throws DecodingException
	 */
	public ByteSource decodeByteSource(int size)
	 	throws
		DecodingException
	{
	
		if(logger.isDebugEnabled())
		 {logger.debug(StringDecoder.decode(3705) +size+StringDecoder.decode(3723)+position+StringDecoder.decode(3730)+stream.available());}
	
		if (size < 0 || stream.available() < size)
		{
			throw new DecodingException(StringDecoder.decode(3743)+size+StringDecoder.decode(33),position);
		}
	
		return readByteSource(size);
	}

	/**
	 * Decodes an ObjectIdentifier.
	 * @param length Size of element content in bytes.
	 * @return int[]
	 * @throws DecodingException
	 */
	public int[] decodeObjectIdentifierContent(int length)
	 	throws DecodingException
	{
		if(logger.isDebugEnabled())
		  {logger.debug(StringDecoder.decode(3599) +position+StringDecoder.decode(3171)+length);}
		
		if (length < 0 || this.stream.available() < length)
			throw new DecodingException(StringDecoder.decode(3634),position);
		
		List Sids = new LinkedList();
		
		// The first subidentifier packs two arcs as 40*X+Y, Y unbounded under X=2 (X.690 8.19.4),
		// e.g. 0x2A = 42 gives 1.2 and 0x81 0x34 = 180 gives 2.100.
		int b;
		
		while (length > 0)
		{
			int  value = 0;
		
			// Base-128 arc; the high bit marks continuation. Example: 0x86 0x48 = 6*128+72 = 840.
			// The loop also stops when length runs out.
			do
			{
				b = this.readByte();
				length--;
				value = ((value << 7) | (b & 0x007F));
			}
			while (((b & 0x0080) != 0) && length > 0);
			
			if (Sids.isEmpty())
			{
				Sids.add(new Integer(value < 80 ? value / 40 : 2));
				value = (value < 80 ? value % 40 : value - 80);
			}
			Sids.add(new Integer(value));
		}
		
		int[] rc = new int[Sids.size()];
		int i = 0;
		for (Iterator it=Sids.iterator(); it.hasNext();)
		{
			rc[i] = ((Integer)it.next()).intValue();
			i++;
		}
		
		if(logger.isDebugEnabled())
		 {			
			StringBuffer debug = new StringBuffer();
							
			debug.append(""+rc[0]);
			for (i = 1; i < rc.length; i++)
			{
				debug.append(StringDecoder.decode(845)+rc[i]);
			}				
			if(logger.isDebugEnabled()) logger.debug(StringDecoder.decode(3672)+position + StringDecoder.decode(3171)+length +StringDecoder.decode(2521)
					+ debug );
		}
		return rc;
	}

	

	/**
	 * Decodes a Boolean
	 * @return
	 * @throws DecodingException
	 */
	public boolean decodeBoolean()
		throws
		DecodingException
	{
		boolean rc; 
		
		if(logger.isDebugEnabled())
		 {logger.debug(StringDecoder.decode(2765) +position);}
	
		if (this.stream.available() == 0)
			throw new DecodingException(StringDecoder.decode(2787),position);
		
		// Any non-zero byte is true.
		rc = (this.readByte() != 0);
		return rc;
	}
	
	/**
	 * This method is for internal use only.
	 * @return the current stream
	 */
	public ByteSourceStream getStream()
	{
		return this.stream;
	}
	
	public void addProperty(String name, Object property)
	{
		// A null name is ignored; the map is created on first use.
		if (name == null)
			return;
		if (this.properties == null)
			this.properties = new HashMap();
		properties.put(name, property);
	}
	
	public Object getProperty(String name)
	{
		return (this.properties != null) ? this.properties.get(name) : null;
	}
	
	public void copyPropertiesFrom(Decoder parent)
	{
		if (parent == null)
			return;
		if (parent.properties == null)
			return;
		
		if (this.properties == null)
			this.properties = new HashMap();
		// Copies entries only, so values are shared with the parent. Existing keys are overwritten
		// by the parent's.
		this.properties.putAll(parent.properties);
	}
}
