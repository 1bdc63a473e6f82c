package br.com.jalvalor.ssl;

import br.com.jalvalor.misc.Timer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

/**
 * A stream which allows blocking reads of data obtained from the remote peer
 * and buffered by the SSLSocket until the application reads it.
 */
class SocketInputStream extends InputStream {

	/*
	 * Reader state: 0 undecided, 1 reading, 2 failed, 3 timed out, -1 closed.
	 */
	private byte state;
	/**
	 * Initial buffer size, also used as growth step.
	 */
	private int /* Buffer size */ bufferSize;
	private byte[] /* Bytes pending for read */ buffer;
	private int /* Position of read index */ readIndex;
	/**
	 * How many bytes in buffer, from read offset ahead.
	 */
	private int /* How many bytes in buffer, from read offset ahead */ count;
	/**
	 * This socket input.
	 */
	private SSLSocket /* This socket input */ socket;
	/**
	 * Timer for faulty condition and timeout control.
	 */
	private Timer /* Timer for faulty condition and timeout control */ timer;
	/**
	 * Stored message on {@link #fail(byte[]) failing} with it.
	 */
	private String /* Stored message on failing with it */ errorMessage;

	/**
	 * Creates a buffer with the default size.
	 * 
	 * @param socket
	 *            The socket associated to this buffer.
	 */
	SocketInputStream(SSLSocket socket) {
		this(socket, 4096); // default size
	}

	/**
	 * Creates a buffer with a fixed size.
	 * 
	 * @param socket
	 *            The socket associated to this buffer.
	 * @param bufferSize
	 *            Initial buffer length, also used as step for buffer growth.
	 */
	SocketInputStream(SSLSocket socket, int bufferSize) {
		this.socket = socket;
		this.bufferSize = bufferSize;

		// Create timeout timer
		timer = new Timer();
		timer.addActionListener(new TimeoutObserver());

		buffer = new byte[bufferSize];
		readIndex = 0;
		count = 0;
		state = 0;
		Log.println(4, StringDecoder.instance.decode(203873));
	}

	/**
	 * @see java.io.InputStream#available()
	 */
	@Override
	public int available() throws IOException {
		return count;
	}

	/**
	 * @see java.io.InputStream#read()
	 */
	@Override
	public synchronized int read() throws IOException {

		while (true) {
			switch (state) {
			case 0:
				// if passthrough, turn to old mechanism
				if (socket.passthrough) {
					Log.println(4, StringDecoder.instance.decode(198661));
					return socket.getRawInputStream().read();
				}
				// if not communicating, we can't read any
				Log.println(4, StringDecoder.instance.decode(198690));
				throw new IOException(StringDecoder.instance.decode(198725));
			case 1:
				// Read directly what's in buffer and only wait if no data.
				if (count > 0) { // data available
					count--;
					int result = ((int) buffer[readIndex]) & 0x000000ff;
					readIndex++;
					Log.println(4, StringDecoder.instance.decode(198918) + count);
					return result;
				} else {
					Log.println(4, StringDecoder.instance.decode(198776));
					waiting(); // no data pending, wait
					if (state == 3) {
						state = 1;
						Log.println(4, StringDecoder.instance.decode(198822));
						InterruptedIOException e = new InterruptedIOException(
								StringDecoder.instance.decode(198839));
						e.bytesTransferred = 0; // nothing was read
						throw e;
					}
					Log.println(4, StringDecoder.instance.decode(198941));
				}
				break;
			case 2:
				// failed: throw once no data is left
				if (count == 0) {
					Log.println(4, StringDecoder.instance.decode(198562));
					throw new IOException(errorMessage);
				}
				// no break, as code is shared
			case -1:
				// closed: end of stream once no data is left
				if (count == 0) {
					readIndex = 0; // normalize indexes for RESET
					count = 0;
					Log.println(4, StringDecoder.instance.decode(198597));
					return -1;
				}
				// if we have bytes, read them!
				int result = ((int) buffer[readIndex]) & 0x000000ff;
				readIndex++;
				count--;
				return result;
			default:
				// timeout marked with no reader waiting: resume reading
				state = 1;
				break;
			}
		}
	}

	/**
	 * @see java.io.InputStream#read(byte[])
	 */
	@Override
	public synchronized int read(byte[] b) throws IOException {
		if (b == null)
			throw new IOException(StringDecoder.instance.decode(198890));
		return read(b, 0, b.length);
	}

	/**
	 * @see java.io.InputStream#read(byte[], int, int)
	 */
	@Override
	public synchronized int read(byte[] b, int off, int len) throws IOException {
		int maxCopy = 0;

		// Limit the copy to the space left in the array
		maxCopy = ((b.length - off) < len) ? (b.length - off) : len;

		while (true) {
			switch (state) {
			case 0:
				// if passthrough, turn to old mechanism
				if (socket.passthrough) {
					Log.println(4, StringDecoder.instance.decode(198661));
					return socket.getRawInputStream().read(b, off, maxCopy);
				}
				// if not communicating, we can't read any
				Log.println(4, StringDecoder.instance.decode(198690));
				throw new IOException(StringDecoder.instance.decode(198725));
			case 1:
				while ((state == 1)
						&& (count == 0)) { // No data
					Log.println(4, StringDecoder.instance.decode(198776));
					waiting(); // no data pending, wait
					if (state == 3) {
						state = 1;
						Log.println(4, StringDecoder.instance.decode(198822));
						InterruptedIOException e = new InterruptedIOException(
								StringDecoder.instance.decode(198839));
						e.bytesTransferred = 0; // nothing was read
						throw e;
					}
					Log.println(4, StringDecoder.instance.decode(198865));
				}
				if (state == 1) {
					// normal!
					if (count < maxCopy) {
						maxCopy = count;
					}
					System.arraycopy(buffer, readIndex, b, off, maxCopy);

					// normal cursor increment!
					readIndex += maxCopy;
					count -= maxCopy;
					Log.println(4, StringDecoder.instance.decode(198642)
							+ maxCopy);
					return maxCopy;
				} else {
					break; // Retry to read (and eventually block)
				}
			case 2:
				// failed: throw once no data is left
				if (count == 0) {
					Log.println(4, StringDecoder.instance.decode(198562));
					throw new IOException(errorMessage);
				}
				// Just read what you have!
				// no break, as code is shared
			case -1:
				// closed: end of stream once no data is left
				if (count == 0) {
					Log.println(4, StringDecoder.instance.decode(198597));
					return -1;
				}
				// Else, just read what you have!
				if (count < maxCopy) {
					maxCopy = count;
				}
				System.arraycopy(buffer, readIndex, b, off, maxCopy);

				// normal cursor increment!
				readIndex += maxCopy;
				count -= maxCopy;
				Log.println(4, StringDecoder.instance.decode(198642)
						+ maxCopy);
				return maxCopy;

			default:
				// timeout marked with no reader waiting: resume reading
				state = 1;
				break; // retry read
			}
		}
	}

	/**
	 * Adds something to the buffer. Data added is always added to end of buffer
	 * after all pending bytes.
	 * 
	 * @param data
	 *            Data to be added.
	 */
	synchronized void add(byte[] data) {
		int freeStart = readIndex + count; // Free space start, from beginning
											// of array
		int buffLength = this.buffer.length; // buffer, for faster access

		if (data.length > (buffLength - freeStart)) {
			// We need more space!
			freeStart = count; // pending data will be moved to the start

			// Now check needs...
			if (data.length > (buffLength - freeStart)) {
				byte[] newBuffer = new byte[count + data.length + bufferSize];
				System.arraycopy(buffer, readIndex, newBuffer, 0, count);
				buffer = newBuffer;
				readIndex = 0; // make all values sync
			} else {
				// The current buffer is long enough. If the pending data fit
				// in half the default size, shrink back to a default buffer.
				if ((count + data.length) <= (bufferSize / 2)) {
					byte[] newBuffer = new byte[bufferSize];
					System.arraycopy(buffer, readIndex, newBuffer, 0, count);
					buffer = newBuffer;
				} else { // move count bytes back
					System.arraycopy(buffer, readIndex, buffer, 0, count);
				}
				readIndex = 0; // pending data now start at the beginning
			}
		}
		System.arraycopy(data, 0, buffer, freeStart, data.length);
		count += data.length;
		Log.println(4, StringDecoder.instance.decode(198531) + count);

		wakeReaders();
	}

	/**
	 * Puts the SocketInputStream in the failed state. Readers get the
	 * remaining data and then an exception with the given message. Ignored
	 * once the stream is closed.
	 * 
	 * @param threadObj
	 *            Message of the exception to be thrown.
	 */
	synchronized void fail(byte[] threadObj) {
		if (state == -1) {
			return;
		}
		state = 2;
		Log.println(4, StringDecoder.instance.decode(197705));
		errorMessage = new String(threadObj);
		wakeReaders();
		// close timer
		timer.destroy();
	}

	/**
	 * Puts this object in the CLOSED state. In this state, the reader is
	 * woken up, reads remaining data and then gets the end of stream.
	 */
	synchronized void closeReader() {
		state = -1;
		Log.println(4, StringDecoder.instance.decode(197630));
		wakeReaders();
		// close timer
		timer.destroy();
	}

	/**
	 * Puts this object in the READING state, once negotiation is done and
	 * data is ready to be read.
	 */
	synchronized void open() {
		state = 1;
	}

	/**
	 * Sets wait time in milliseconds.
	 * 
	 * @param time
	 *            The time to wait (in milliseconds).
	 */
	void setTimeout(int time) {
		this.timer.setDelay(time);
	}

	/**
	 * Puts reading thread to sleep, until something happens.
	 */
	private synchronized void waiting() throws IOException {
		try {
			timer.start();
			wait();
		} catch (InterruptedException e) {
			errorMessage = e.getMessage();
			// Remaining data is still read; afterwards the stored message is
			// thrown.
			state = 2;
		}
	}

	/**
	 * Wake reader thread, if it is sleeping.
	 */
	private synchronized void wakeReaders() {
		timer.stop();
		notify();
	}

	/**
	 * Simple listener class to stop reading operations if the set time is
	 * achieved without news.
	 */
	private class TimeoutObserver implements ActionListener {
		/**
		 * Marks the timeout, unless closed or failed, and wakes the reading
		 * thread.
		 * 
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		@Override
		public void actionPerformed(ActionEvent ev) {
			synchronized (SocketInputStream.this) {
				if ((state != -1)
						&& (state != 2)) {
					state = 3;
				}
				wakeReaders();
			}
		}
	}
}
