/*
 * Preset pool with a decoded name and three hosts, each wrapped in its own requester and tried in
 * turn.
 */
package br.com.jalvalor.ntp.pool;

import strings.StringDecoder;

import br.com.jalvalor.ntp.NtpHost;

public class NTP_Worldwide_Pool extends NTPPoolServer {
	
	public NTP_Worldwide_Pool() {
		super(StringDecoder.decode(225706));
		super.addServer(new NtpHost(StringDecoder.decode(225728))) ;
		super.addServer(new NtpHost(StringDecoder.decode(225741))) ;
		super.addServer(new NtpHost(StringDecoder.decode(225756))) ;
	}	

}
