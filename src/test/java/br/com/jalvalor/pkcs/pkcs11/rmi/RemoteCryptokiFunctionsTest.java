/*
 * Runs the RMI client and proxy against a registry the test creates on loopback. The class-level
 * setup picks a free port, fixes the RMI host and timeouts, and builds the URL prefix that each
 * test adds a binding name to. Each test binds its own name and unbinds it in finally, so tests do
 * not share bindings. NullCryptokiFunctions supplies the fallback answers, and FillingModule
 * mimics a module that writes into the arrays it receives.
 */
package br.com.jalvalor.pkcs.pkcs11.rmi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctionsFilter;
import br.com.jalvalor.pkcs.pkcs11.FindObjectsResult;
import br.com.jalvalor.pkcs.pkcs11.Handle;
import br.com.jalvalor.pkcs.pkcs11.OpenSessionFlags;
import br.com.jalvalor.pkcs.pkcs11.ReturnValue;
import br.com.jalvalor.pkcs.pkcs11.SessionHandle;
import br.com.jalvalor.pkcs.pkcs11.SlotId;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttribute;
import br.com.jalvalor.pkcs.pkcs11.UserType;
import br.com.jalvalor.pkcs.pkcs11.softtoken.SoftTokenCryptokiFunctions;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The RMI self-test pair end to end, and the rules it rests on: the null module's answers and the
 * client copying back the arrays that the remote module fills. Everything runs on 127.0.0.1, with a
 * registry the test creates on a free port.
 */
public class RemoteCryptokiFunctionsTest {

	/** the registry only listens on the loopback address */
	private static class Loopback implements RMIServerSocketFactory, RMIClientSocketFactory, java.io.Serializable {
		public ServerSocket createServerSocket(int port) throws IOException {
			return new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		}

		/**
		 * Ignores the host the stub names and always dials loopback. The class is Serializable
		 * because RMI ships the client factory inside stubs.
		 */
		public Socket createSocket(String host, int port) throws IOException {
			return new Socket("127.0.0.1", port);
		}
	}

	private static Registry registry;
	private static String url;

	@BeforeClass
	public static void startRegistry() throws Exception {
		// Makes exported stubs advertise 127.0.0.1. The two timeouts, in milliseconds, make a
		// stalled remote call fail after ten seconds instead of hanging.
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		System.setProperty("sun.rmi.transport.tcp.responseTimeout", "10000");
		System.setProperty("sun.rmi.transport.connectionTimeout", "10000");
		// Port 0 lets the OS choose a free port. The socket is closed right away so the registry
		// can bind that port.
		ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int port = free.getLocalPort();
		free.close();
		registry = LocateRegistry.createRegistry(port, null, new Loopback());
		// The trailing slash lets callers add a binding name directly, as in url + "NullTest".
		url = "rmi://127.0.0.1:" + port + "/";
	}

	@AfterClass
	public static void stopRegistry() throws Exception {
		// true forces unexport even while calls are in progress, so the registry's port is
		// released after the class.
		UnicastRemoteObject.unexportObject(registry, true);
	}

	@Test(timeout = 60000)
	public void testClientCallsEveryFunctionOfTheTestServer() throws Exception {
		final List answers = new ArrayList();
		Logger clientLog = Logger.getLogger(RemoteCryptokiFunctionsClient.class);
		// Records every rendered message the client logs. Each function's answer arrives as one
		// such message, and the count below relies on that.
		clientLog.addAppender(new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				answers.add(event.getRenderedMessage());
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		});
		try {
			TestServer.main(new String[] {url + "NullTest"});
			TestClient.main(new String[] {url, "NullTest"});
		} finally {
			// Removes the appender and the binding even when a call fails, so later tests start
			// with a clean logger and a free name.
			clientLog.removeAllAppenders();
			registry.unbind("NullTest");
		}
		assertTrue(answers.contains("getSlotList: SlotListResult[result=CKR 0x0, slotIds=[]]"));
		// CKR 0x3 is SLOT_ID_INVALID, what the null module returns for slot queries.
		assertTrue(answers.contains("getSlotInfo: GetSlotInfoResult[result=CKR 0x3, info=null]"));
		// CKR 0xB3 is SESSION_HANDLE_INVALID, returned for calls that need a session.
		assertTrue(answers.contains("login: CKR 0xB3"));
		assertTrue(answers.contains("cancelFunction: CKR 0xB3"));
		// the lookup, then one answer for each of the 69 functions of CryptokiFunctions
		assertEquals(70, answers.size());
	}

	@Test
	public void nullModuleAnswersAsForAnUnknownSlotOrSession() {
		NullCryptokiFunctions m = new NullCryptokiFunctions();
		assertEquals(0, m.getSlotList(true).getSlotIds().length);
		assertEquals(ReturnValue.SLOT_ID_INVALID, m.getTokenInfo(new SlotId(0L)).getResult().getValue());
		assertEquals(ReturnValue.SLOT_ID_INVALID, m.openSession(null, new OpenSessionFlags()).getResult().getValue());
		assertEquals(ReturnValue.SESSION_HANDLE_INVALID, m.login(new SessionHandle(1L), UserType.USER, "1234").getValue());
		// waitForSlotEvent answers NO_EVENT, so a caller polling for slot events does not block.
		assertEquals(ReturnValue.NO_EVENT, m.waitForSlotEvent(true).getResult().getValue());
		TemplateAttribute[] t = {new TemplateAttribute(AttributeType.LABEL, new byte[0])};
		Handle[] found = new Handle[2];
		assertEquals(ReturnValue.SESSION_HANDLE_INVALID, m.getAttributeValue(new SessionHandle(1L), new Handle(1L), t).getValue());
		// findObjects reports zero objects and writes nothing into found, so found[0] stays null.
		assertEquals(0, m.findObjects(null, found).getNumObjects());
		// getAttributeValue leaves the template's value as it was, an empty array.
		assertEquals(0, ((byte[]) t[0].getValue()).length);
		assertNull(found[0]);
	}

	/** a module that fills what it is given, as PKCS#11 modules do */
	private static class FillingModule extends CryptokiFunctionsFilter {
		FillingModule() {
			super(new NullCryptokiFunctions());
		}

		public ReturnValue getAttributeValue(SessionHandle session, Handle object, TemplateAttribute[] template) {
			// Writes the result into the caller's template, as a PKCS#11 module does. Over RMI
			// this write lands on the server's copy, and the client must carry it back.
			template[0].setValue("label of " + object.getHandle());
			return new ReturnValue(ReturnValue.OK);
		}

		public FindObjectsResult findObjects(SessionHandle session, Handle[] objects) {
			objects[0] = new Handle(7L);
			return new FindObjectsResult(new ReturnValue(ReturnValue.OK), 1);
		}

		public ReturnValue generateRandom(SessionHandle session, byte[] randomData) {
			randomData[1] = 42;
			return new ReturnValue(ReturnValue.OK);
		}
	}

	@Test(timeout = 60000)
	public void clientCopiesTheFilledArraysBackToTheCaller() throws Exception {
		// rebind rather than bind, so a name left over from an earlier run does not make the test
		// fail.
		registry.rebind("Filling", new RemoteCryptokiFunctionsProxy(new FillingModule()));
		try {
			RemoteCryptokiFunctionsClient c = new RemoteCryptokiFunctionsClient(url, "Filling");
			SessionHandle s = new SessionHandle(1L);
			TemplateAttribute[] t = {new TemplateAttribute(AttributeType.LABEL, new byte[0])};
			TemplateAttribute entry = t[0];
			assertEquals(0L, c.getAttributeValue(s, new Handle(5L), t).getValue());
			// The client copies the value into the caller's existing TemplateAttribute instead of
			// replacing the array element.
			assertSame(entry, t[0]);
			assertEquals("label of 5", t[0].getValue());

			Handle[] found = new Handle[3];
			assertEquals(1, c.findObjects(s, found).getNumObjects());
			// found was sized 3; only slot 0 is filled, and the count returned is 1.
			assertEquals(7L, found[0].getHandle());

			byte[] random = new byte[3];
			assertEquals(0L, c.generateRandom(s, random).getValue());
			// Only index 1 was set remotely; indices 0 and 2 keep their zeros after the copy back.
			assertArrayEquals(new byte[] {0, 42, 0}, random);
		} finally {
			registry.unbind("Filling");
		}
	}

	/**
	 * The collector's call of finalize on a proxy, which comes outside any remote call, leaves the
	 * module initialized for its other users.
	 */
	@Test
	public void proxyCollectedLocallyLeavesTheModuleInitialized() throws Exception {
		SoftTokenCryptokiFunctions module = new SoftTokenCryptokiFunctions();
		module.initialize();
		RemoteCryptokiFunctionsProxy proxy = new RemoteCryptokiFunctionsProxy(module);
		try {
			// Calls finalize directly to stand in for the collector, outside any remote call.
			proxy.finalize();
		} finally {
			// Unexports the proxy whatever happens, so the RMI runtime does not keep it alive
			// after the test.
			UnicastRemoteObject.unexportObject(proxy, true);
		}
		// The module still answers getInfo with OK, so finalizing the proxy left it initialized.
		assertEquals(ReturnValue.OK, module.getInfo().getReturnValue().getValue());
	}
}
