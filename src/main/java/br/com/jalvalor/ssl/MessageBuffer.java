package br.com.jalvalor.ssl;

import br.com.jalvalor.license.License;

/**
 * A dynamic ordered buffer, used for any messages at decoding stage. 
 * This class has some particularities: 
 * <li>it grows dynamically, whenever needed;
 * <li>it has read methods;
 * <li>it has no write method;
 * <li>it provides methods for peeking without reading.
 */
class MessageBuffer {
	private byte[] /* Array to store data */ buffer;
	private int /* Controls reading offset */ readOffset;
	/**
	 * Control flag for reading this buffer. Reset to -2 whenever the buffer
	 * has been read completely.
	 */
	byte /* Control flag for reading this buffer */ state;

	/**
	 * Creates an empty buffer.
	 */
	MessageBuffer() {
		License.checkSDKJava();
		
		buffer = null; // init
		readOffset = 0;
		state = -2;
	}

	/**
	 * Appends bytes.
	 * 
	 * @param bytes
	 *            New bytes.
	 */
	void add(byte[] bytes) {
		if ((buffer == null) || (readOffset == buffer.length)) {
			buffer = new byte[bytes.length];
			System.arraycopy(bytes, 0, buffer, 0, bytes.length);
		} else {
			byte[] temp = new byte[(buffer.length - readOffset) + bytes.length];
			System.arraycopy(buffer, readOffset, temp, 0, buffer.length
					- readOffset);
			System.arraycopy(bytes, 0, temp, buffer.length - readOffset,
					bytes.length);
			buffer = temp;
		}
		readOffset = 0;

	}

	/**
	 * Adds one byte to the buffer.
	 * 
	 * @param value
	 *            One byte to be appended.
	 */
	void add(byte value) {
		byte[] bytes = null;

		if ((buffer == null) || (readOffset == buffer.length)) {
			buffer = new byte[1];
			buffer[0] = value;
		} else {
			bytes = new byte[(buffer.length - readOffset) + 1];
			System.arraycopy(buffer, readOffset, bytes, 0, (buffer.length
					- readOffset));
			bytes[buffer.length - readOffset] = value;
			buffer = bytes;
		}
		readOffset = 0;
	}

	/**
	 * How many bytes can be read.
	 * 
	 * @return Number of pending bytes.
	 */
	int remaining() {
		if (buffer == null) {
			return 0;
		}
		return buffer.length - readOffset;
	}

	/**
	 * Peek all bytes from the buffer, without reading.
	 * 
	 * @return All bytes, or null if buffer is empty.
	 */
	byte[] peekAll() {
		if (buffer == null) {
			return null;
		}
		byte[] ret = null;
		try {
			ret = peekBytes(0, buffer.length);
		} catch (MessageException e) {
			return null;
		}
		return ret;
	}

	/**
	 * Peek several bytes from the buffer, without reading.
	 * 
	 * @param fromOffset
	 *            The starting offset. This offset is relative to current
	 *            position. If set to zero, starts at current position.
	 * @param howMuch
	 *            how many bytes to peek. If not enough data, return all
	 *            available.
	 * @return Peeked bytes.
	 * @throws MessageException
	 *             If there are no data or the offset is out of range.
	 */
	byte[] peekBytes(int fromOffset, int howMuch) throws MessageException {
		if (buffer == null) {
			throw new MessageException(StringDecoder.instance.decode(195941));
		}

		int count = 0; // how many bytes

		if ((fromOffset < 0) || ((fromOffset + readOffset) > buffer.length)) {
			throw new MessageException(StringDecoder.instance.decode(195921));
		}
		// determine how many bytes
		// 1st, limit by remaining
		if (howMuch > (buffer.length - (fromOffset + readOffset))) {
			count = buffer.length - (fromOffset + readOffset);
		} else {
			count = howMuch;
		}

		byte[] ret = new byte[count]; // return value

		// collect data
		for (int i = 0; i < count; i++) {
			ret[i] = buffer[readOffset + fromOffset + i];
		}
		return ret;
	}

	/**
	 * Peek(look) the byte IN POSITION without actually reading/increasing
	 * offset.
	 * 
	 * @param position
	 *            Index, relative to current position, of the byte that would be
	 *            read.
	 * @return The peeked byte.
	 * @throws MessageException
	 *             If there are no data.
	 */
	byte peekByte(int position) throws MessageException {
		position += readOffset;

		if (buffer == null) {
			throw new MessageException(StringDecoder.instance.decode(195941));
		}
		if ((position < readOffset) || ((position + 1) > buffer.length)) {
			throw new MessageException(StringDecoder.instance.decode(195921));
		}

		return buffer[position];
	}

	/**
	 * Reads all bytes from the buffer. This is an efficient method when
	 * casually reading a whole buffer.
	 * 
	 * @return all pending bytes, or null if there are no more.
	 */
	byte[] readAll() {
		if (buffer == null) {
			return null;
		}

		byte[] ret = null;
		try {
			ret = readBytes(0, buffer.length);
		} catch (MessageException e) {
			return null;
		}
		return ret;
	}

	/**
	 * Reads several bytes from the buffer.
	 * 
	 * @param fromOffset
	 *            Where to start reading. This offset is relative to current
	 *            position. If set to zero, starts at current position.
	 * @param howMuch
	 *            how many bytes to read. If not enough data, return all
	 *            available.
	 * @return Bytes read. Null if there are no data.
	 * @throws MessageException
	 *             If the offset is out of range.
	 */
	byte[] readBytes(int fromOffset, int howMuch) throws MessageException {
		if (buffer == null) {
			return null;
		}

		int count = 0; // how many bytes

		if ((fromOffset < 0) || ((fromOffset + readOffset) > buffer.length)) {
			throw new MessageException(StringDecoder.instance.decode(195921));
		}
		// Determine how many bytes
		// 1st, limit by remaining
		if ((fromOffset + readOffset + howMuch) > buffer.length) {
			count = buffer.length - (fromOffset + readOffset);
		} else {
			count = howMuch;
		}

		byte[] ret = new byte[count]; // return value

		// collect data
		for (int i = 0; i < count; i++) {
			ret[i] = buffer[readOffset + fromOffset + i];
		}

		readOffset += count;

		// if readOffset has become equals to buffer length, means we've read
		// it ALL! So, null the buffer to avoid loop.
		if (readOffset >= buffer.length) {
			state = -2;
			readOffset = 0;
			buffer = null;
		}
		return ret;
	}

	/**
	 * Reads one byte, in proper position. The position is automatically
	 * incremented.
	 * 
	 * @return the byte read.
	 * @throws MessageException
	 *             If there are no more data to read.
	 */
	byte readByte() throws MessageException {
		if (buffer == null) {
			throw new MessageException(StringDecoder.instance.decode(195941));
		}
		if ((readOffset + 1) > buffer.length) {
			throw new MessageException(StringDecoder.instance.decode(195921));
		}

		byte r = buffer[readOffset++];
		// if readOffset has become equals to buffer length, means we've read
		// it ALL! So, null the buffer to avoid loop.
		if (readOffset >= buffer.length) {
			state = -2;
			readOffset = 0;
			buffer = null;
		}
		return r;
	}

	/**
	 * Reads one char, coded according to SSL basic encoding rules. This is a 2
	 * byte, Big-Endian encoding. The position is automatically incremented.
	 * 
	 * @return the char read.
	 * @throws MessageException
	 *             If there are no more data to read.
	 */
	char readChar() throws MessageException {
		if (buffer == null) {
			throw new MessageException(StringDecoder.instance.decode(195941));
		}
		if ((readOffset + 2) > buffer.length) {
			throw new MessageException(StringDecoder.instance.decode(195921));
		}
		// Mask to drop the sign extension of Java's signed bytes.
		int b0 = ((int) buffer[readOffset]) & 0x000000ff;
		int b1 = ((int) buffer[readOffset + 1]) & 0x000000ff;

		readOffset += 2;
		// if readOffset has become equals to buffer length, means we've read
		// it ALL! So, null the buffer to avoid loop.
		if (readOffset >= buffer.length) {
			state = -2;
			readOffset = 0;
			buffer = null;
		}

		return (char) ((b0 << 8) + (b1 << 0));
	}

	/**
	 * Reads one short, according to SSL basic encoding rules. The position is
	 * automatically incremented.
	 * 
	 * @return the short read.
	 * @throws MessageException
	 *             If there are no more data to read.
	 */
	short readShort() throws MessageException {
		return (short) readChar();
	}
}
