package br.com.jalvalor.sdk.auth.ssl;

import static br.com.jalvalor.license.LicenceRefusal.assertRefused;
import static org.junit.Assert.assertTrue;

import br.com.jalvalor.sdk.certificate.CertificateVerifierTest;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

public class SSLServletAuthenticationTest {

	/**
	 * A request whose TLS client chain sits under the servlet attribute for it. The SDK looks the
	 * chain up under a hidden attribute name, and its constructor installs the J128 provider, which
	 * the licence check refuses.
	 */
	@Test
	public void authenticatesClientCertificate() throws Exception {
		final Certificate[] chain = { CertificateFactory.getInstance("X.509").generateCertificate(
				new ByteArrayInputStream(CertificateVerifierTest.resource("/certstore/leaf.der"))) };
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { HttpServletRequest.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("getAttribute") && "javax.servlet.request.X509Certificate".equals(args[0])) {
							return chain;
						}
						return null;
					}
				});
		Throwable thrown = null;
		try {
			SSLServletAuthentication authentication = new SSLServletAuthentication(request);
			assertTrue(authentication.isClientAuthenticated());
		} catch (Throwable t) {
			thrown = t;
		}
		assertRefused(thrown);
	}
}
