/*
 * Holds a named pool of NTP hosts with one requester per host; addServer adds both together, so
 * the two lists stay index-aligned. requestDate tries the requesters in insertion order and
 * returns the first timestamp obtained.
 */
package br.com.jalvalor.ntp.pool;

import strings.StringDecoder;

import br.com.jalvalor.ntp.NtpException;
import br.com.jalvalor.ntp.NtpHost;
import br.com.jalvalor.ntp.NtpRequester;
import br.com.jalvalor.ntp.NtpTimeStamp;

import java.util.ArrayList;

public class NTPPoolServer {
	
	private String poolName = null;
	private ArrayList hosts = new ArrayList(); 
	private ArrayList requesters = new ArrayList();
	
	public NTPPoolServer(String poolName) {
		this.poolName = poolName ;
	}
	
	public void addServer(NtpHost host)  {
		this.hosts.add(host);
		this.requesters.add(new NtpRequester(host));
	}
	
	/**
	 * @return Returns the poolName.
	 */
	public String getPoolName() {
		return poolName;
	}
	
	public NtpHost[] getNtpHostList() {
		return (NtpHost[])this.hosts.toArray(new NtpHost[0]);
	}
	
	public NtpRequester[] getNtpRequesterList() {
		return ( NtpRequester[])this.requesters.toArray(new NtpRequester[0]);
	}
	
	public NtpTimeStamp requestDate() throws NtpException {
		for(int i = 0 ; i < this.requesters.size(); i++) {
			// An NtpException moves on to the next requester, while other exceptions propagate.
			// With no servers added, the loop is skipped and the exception below is thrown at
			// once.
			try {
			return ((NtpRequester)this.requesters.get(i)).requestDate() ;
			}catch(NtpException e) {} // ignore;
		}
		throw new NtpException(StringDecoder.decode(165674));
	}
	
	

}
