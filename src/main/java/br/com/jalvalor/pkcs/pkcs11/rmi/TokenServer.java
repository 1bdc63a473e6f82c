/*
 * Loads a native PKCS#11 library and takes the token in slot 0. It logs in with loginSo or
 * loginUser and publishes that logged-in token under a given name through
 * RemoteCryptokiFunctionsProxy. Remote callers then act under the login made here.
 */
package br.com.jalvalor.pkcs.pkcs11.rmi;

import strings.StringDecoder;

import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Cryptoki;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Token;

import java.rmi.Naming;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.TTCCLayout;

public class TokenServer {
	
	private static final Logger logger = Logger.getLogger(TokenServer.class);

	public static void main(String[] args) throws Exception {
		// Expects library path, binding name, a login selector and an optional PIN; otherwise it
		// prints decoded text and exits with status 0.
		if (args.length != 3 && args.length != 4) {
			System.out.println(StringDecoder.decode(212474) + TokenServer.class + StringDecoder.decode(212489));
			System.out.println();
			System.out.println(StringDecoder.decode(212543));
			System.out.println(StringDecoder.decode(212550));
			System.out.println(StringDecoder.decode(212604));
			System.out.println(StringDecoder.decode(212655));
			System.out.println(StringDecoder.decode(212703));
			System.out.println(StringDecoder.decode(212753));
			System.out.println(StringDecoder.decode(212810));
			System.exit(0);
		}
		
		BasicConfigurator.configure(new FileAppender(new TTCCLayout(), StringDecoder.decode(212863)));
		
		String library = args[0];
		String token = args[1];
		// Only an exact match with the decoded constant selects loginSo; any other third argument
		// means loginUser.
		boolean so = args[2].equals(StringDecoder.decode(842));
		
		String pin = StringDecoder.decode(212871);
		if (args.length > 3) pin = args[3];
		
		logger.info(StringDecoder.decode(212875) + library + StringDecoder.decode(212892) + token);

		Cryptoki.setDebug(true);
		Cryptoki c = Cryptoki.load(library, library);
		
		Token t = c.getSlot(0).getToken();
		
		
		t.use();

		// The PIN is copied into a char array because both login methods take char[].
		char[] auxPin = new char[pin.length()];
		pin.getChars(0, pin.length(), auxPin, 0);
		if (so) {
			t.loginSo(auxPin);
		} else {
			t.loginUser(auxPin);
		}
		
		RemoteCryptokiFunctions rcf = new RemoteCryptokiFunctionsProxy(t);
		Naming.rebind(token, rcf);
	}

}
