package br.com.jalvalor.ssl.event;

import br.com.jalvalor.ssl.SSLX509Certificate;

import java.util.EventListener;

/**
 * Asked by the SSL socket about a server certificate chain that does not lead
 * to one of its CA certificates.
 */
public interface SSLCertificationListener extends EventListener {

	/**
	 * @param chain The server chain, server certificate first.
	 * @return <code>true</code> to accept the chain anyway.
	 */
	public boolean acceptUntrustedChain(SSLX509Certificate[] chain);
}
