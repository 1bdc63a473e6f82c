package br.com.jalvalor.pkix.tsp.transport.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.jalvalor.pkix.tsp.ResponseMessage;
import br.com.jalvalor.pkix.tsp.TSPRequest;
import br.com.jalvalor.pkix.tsp.TSPResponse;
import br.com.jalvalor.pkix.tsp.TSPStatus;
import br.com.jalvalor.pkix.tsp.TSPStatusInfo;
import br.com.jalvalor.pkix.tsp.transport.RequestHandler;
import br.com.jalvalor.pkix.tsp.transport.TransportValidatorException;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.Test;

/**
 * The TSA over HTTP, in Jetty on 127.0.0.1: a servlet of the integrator's kind hands each POST to
 * the delegate.
 */
public class HttpServletContainerDelegateTest {

	/**
	 * Set on Jetty's request thread and read on the test thread, hence volatile; it stays false
	 * unless the delegate reaches the handler.
	 */
	static volatile boolean handlerCalled;

	/**
	 * Holds the exception reply threw and stays null if reply returned normally.
	 */
	static volatile ContainerDelegateException failure;

	public static class TsaServlet extends HttpServlet {
		protected void doPost(HttpServletRequest req, HttpServletResponse resp) {
			try {
				// The handler answers every request with a rejection, so the only sign it ran is
				// handlerCalled.
				new HttpServletContainerDelegate(req, resp).reply(new RequestHandler() {
					public ResponseMessage query(TSPRequest request) {
						handlerCalled = true;
						return new TSPResponse(new TSPStatusInfo(TSPStatus.REJECTION));
					}
				});
			} catch (ContainerDelegateException e) {
				failure = e;
			}
		}
	}

	/**
	 * The accepted content type is a hidden string, so the RFC 3161 type gets a 400, and the
	 * delegate stops there: nothing is read, handled or written after the error.
	 */
	@Test
	public void wrongContentTypeGets400AndNothingMore() throws Exception {
		// Port 0 picks a free port; the actual one is read from the first connector once the
		// server has started.
		Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(new ServletHolder(new TsaServlet()), "/tsa");
		server.setHandler(context);
		server.start();
		try {
			int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/tsa").openConnection();
			c.setDoOutput(true);
			c.setRequestMethod("POST");
			c.setRequestProperty("Content-Type", "application/timestamp-query");
			InputStream query = getClass().getResourceAsStream("/pkix/tsp/request.tsq");
			OutputStream out = c.getOutputStream();
			for (int b; (b = query.read()) >= 0;) {
				out.write(b);
			}
			out.close();
			// getResponseCode sends the request and waits for the reply; the delegate must answer
			// the RFC 3161 content type with 400.
			assertEquals(400, c.getResponseCode());
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			server.stop();
		}
		// The delegate must wrap a TransportValidatorException; the message shows whatever failure
		// was caught.
		assertTrue(String.valueOf(failure), failure.getCause() instanceof TransportValidatorException);
		assertFalse(handlerCalled);
	}
}
