/*
 * Publishes a NullCryptokiFunctions behind a RemoteCryptokiFunctionsProxy under the single name
 * given on the command line; Naming.rebind replaces any existing binding for that name.
 */
package br.com.jalvalor.pkcs.pkcs11.rmi;

import strings.StringDecoder;

import java.rmi.Naming;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class TestServer {
	
	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.out.println(StringDecoder.decode(212926) + TestServer.class + StringDecoder.decode(212940));
			System.exit(0);
		}
		BasicConfigurator.configure();
		Logger.getRootLogger().setLevel(Level.DEBUG);
		
		String token = args[0];
		NullCryptokiFunctions cf = new NullCryptokiFunctions();
		RemoteCryptokiFunctions rcf = new RemoteCryptokiFunctionsProxy(cf);
		Naming.rebind(token, rcf);
	}

}
