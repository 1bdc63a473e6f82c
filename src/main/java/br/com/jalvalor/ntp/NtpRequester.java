package br.com.jalvalor.ntp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * SNTP client (RFC 4330): sends one client request over UDP to the host's port 123 and measures
 * the offset of the local clock from the server's answer. A receive timeout makes a silent host
 * fail instead of blocking.
 */
public class NtpRequester {

	/**
	 * Milliseconds to wait for the server's answer.
	 */
	private static final int TIMEOUT = 3000;

	/**
	 * Milliseconds from 1900-01-01 (NTP era 0, timestamps with the high bit set) to 1970-01-01.
	 */
	static final long OFFSET_1900 = 2208988800000L;

	/**
	 * Milliseconds from 1970-01-01 to 2036-02-07 06:28:16 UTC, where the NTP seconds wrap (RFC
	 * 4330, section 3); timestamps with the high bit clear count from there.
	 */
	static final long OFFSET_2036 = 2085978496000L;

	private NtpHost host;

	public NtpRequester(NtpHost host) {
		this.host = host;
	}

	/**
	 * Asks the host for the time once.
	 */
	public NtpTimeStamp requestDate() throws NtpException {
		DatagramSocket socket = null;
		try {
			InetAddress address = InetAddress.getByName(host.getHost());
			socket = new DatagramSocket();
			socket.setSoTimeout(TIMEOUT);
			socket.connect(address, NtpHost.NTP_PORT);

			byte[] request = new byte[48];
			// LI 0, version 4, mode 3 (client).
			request[0] = (4 << 3) | 3;
			long t1 = System.currentTimeMillis();
			toNtpTime(t1, request, 40);
			socket.send(new DatagramPacket(request, request.length));

			byte[] answer = new byte[68];
			DatagramPacket packet = new DatagramPacket(answer, answer.length);
			socket.receive(packet);
			long t4 = System.currentTimeMillis();

			if (packet.getLength() < 48) {
				throw new NtpException("Short NTP answer from " + host);
			}
			int leap = (answer[0] >> 6) & 3;
			int version = (answer[0] >> 3) & 7;
			int mode = answer[0] & 7;
			int stratum = answer[1] & 0xff;
			if (version == 0 || (mode != 4 && mode != 5)) {
				throw new NtpException("Not an NTP server answer from " + host);
			}
			if (stratum == 0) {
				throw new NtpException("Kiss-o'-Death answer from " + host);
			}
			if (leap == 3) {
				throw new NtpException("NTP server " + host + " is not synchronized");
			}
			for (int i = 0; i < 8; i++) {
				if (answer[24 + i] != request[40 + i]) {
					throw new NtpException("NTP answer from " + host + " does not match the request");
				}
			}
			long t2 = fromNtpTime(answer, 32);
			long t3 = fromNtpTime(answer, 40);
			if (readUnsigned(answer, 40) == 0 && readUnsigned(answer, 44) == 0) {
				throw new NtpException("NTP answer from " + host + " has no transmit time");
			}
			return new NtpTimeStamp(t1, t2, t3, t4);
		} catch (IOException e) {
			NtpException ne = new NtpException("NTP request to " + host + " failed: " + e);
			ne.initCause(e);
			throw ne;
		} finally {
			if (socket != null) {
				socket.close();
			}
		}
	}

	/**
	 * Reads a 64-bit NTP timestamp (seconds and fraction) as milliseconds of the Java epoch.
	 */
	static long fromNtpTime(byte[] buffer, int offset) {
		long seconds = readUnsigned(buffer, offset);
		long fraction = readUnsigned(buffer, offset + 4);
		long base = (seconds & 0x80000000L) != 0 ? -OFFSET_1900 : OFFSET_2036;
		return base + seconds * 1000 + (fraction * 1000 + 0x80000000L) / 0x100000000L;
	}

	/**
	 * Writes milliseconds of the Java epoch as a 64-bit NTP timestamp.
	 */
	static void toNtpTime(long time, byte[] buffer, int offset) {
		long ntp = time < OFFSET_2036 ? time + OFFSET_1900 : time - OFFSET_2036;
		long seconds = ntp / 1000;
		long fraction = (ntp % 1000) * 0x100000000L / 1000;
		writeUnsigned(seconds, buffer, offset);
		writeUnsigned(fraction, buffer, offset + 4);
	}

	private static long readUnsigned(byte[] buffer, int offset) {
		return ((buffer[offset] & 0xffL) << 24) | ((buffer[offset + 1] & 0xffL) << 16)
				| ((buffer[offset + 2] & 0xffL) << 8) | (buffer[offset + 3] & 0xffL);
	}

	private static void writeUnsigned(long value, byte[] buffer, int offset) {
		buffer[offset] = (byte) (value >> 24);
		buffer[offset + 1] = (byte) (value >> 16);
		buffer[offset + 2] = (byte) (value >> 8);
		buffer[offset + 3] = (byte) value;
	}

}
