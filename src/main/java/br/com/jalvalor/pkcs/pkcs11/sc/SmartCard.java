package br.com.jalvalor.pkcs.pkcs11.sc;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * The PC/SC card terminals of the machine, through javax.smartcardio. That API is outside the Java
 * 8 platform the SDK compiles against, so it is reached by reflection, through its public types;
 * its exceptions (javax.smartcardio.CardException) come out as they are. start must run before the
 * other methods.
 */
public class SmartCard {

	/** javax.smartcardio.CardTerminals of the default TerminalFactory */
	private static Object terminals;

	private SmartCard() {
	}

	public static synchronized boolean isStarted() {
		return terminals != null;
	}

	/**
	 * Opens the platform's PC/SC service.
	 */
	public static synchronized void start() throws Exception {
		Object factory = call("TerminalFactory", null, "getDefault", null, null);
		terminals = call("TerminalFactory", factory, "terminals", null, null);
	}

	/**
	 * @return the names of the attached terminals
	 */
	public static String[] getTerminals() throws Exception {
		List list = (List) call("CardTerminals", terminals(), "list", null, null);
		String[] names = new String[list.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = (String) call("CardTerminal", list.get(i), "getName", null, null);
		}
		return names;
	}

	public static boolean isTokenPresent(String terminalName) throws Exception {
		return ((Boolean) call("CardTerminal", terminal(terminalName), "isCardPresent", null, null)).booleanValue();
	}

	/**
	 * Connects to the card in the terminal for its answer to reset, and disconnects.
	 */
	public static byte[] getATR(String terminalName) throws Exception {
		Object card = call("CardTerminal", terminal(terminalName), "connect", String.class, "*");
		try {
			Object atr = call("Card", card, "getATR", null, null);
			return (byte[]) call("ATR", atr, "getBytes", null, null);
		} finally {
			call("Card", card, "disconnect", boolean.class, Boolean.FALSE);
		}
	}

	private static synchronized Object terminals() {
		if (terminals == null) {
			throw new IllegalStateException("SmartCard.start has not run");
		}
		return terminals;
	}

	private static Object terminal(String terminalName) throws Exception {
		Object terminal = call("CardTerminals", terminals(), "getTerminal", String.class, terminalName);
		if (terminal == null) {
			throw new IllegalArgumentException("No terminal named " + terminalName);
		}
		return terminal;
	}

	/**
	 * Calls the method of the javax.smartcardio type, with no argument or the one given.
	 */
	private static Object call(String type, Object target, String method, Class parameterType, Object argument)
			throws Exception {
		Class api = Class.forName("javax.smartcardio." + type);
		try {
			if (parameterType == null) {
				return api.getMethod(method).invoke(target);
			}
			return api.getMethod(method, parameterType).invoke(target, argument);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof Exception) {
				throw (Exception) cause;
			}
			throw (Error) cause;
		}
	}
}
