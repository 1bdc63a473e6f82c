package br.com.jalvalor.license;

import static org.junit.Assert.fail;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Test helper: asserts that a run ended in the licence check's refusal.
 */
public final class LicenceRefusal {

	private LicenceRefusal() {
	}

	/**
	 * The refusal comes straight from a constructor, or wrapped where a class's static set-up
	 * (its Tag constants) made the check. Once that set-up has failed in this JVM, Java 17 only
	 * says "Could not initialize class X", without the cause; X is then set up anew in a fresh
	 * class loader to show why.
	 */
	public static void assertRefused(Throwable thrown) {
		for (Throwable t = thrown; t != null; t = t.getCause()) {
			if (t instanceof SecurityException) {
				return;
			}
			String prefix = "Could not initialize class ";
			if (t instanceof NoClassDefFoundError && String.valueOf(t.getMessage()).startsWith(prefix)) {
				assertRefused(initAnew(t.getMessage().substring(prefix.length())));
				return;
			}
		}
		fail("Expected the licence refusal, got " + thrown);
	}

	private static Throwable initAnew(String className) {
		String[] path = System.getProperty("java.class.path").split(File.pathSeparator);
		try {
			URL[] urls = new URL[path.length];
			for (int i = 0; i < path.length; i++) {
				urls[i] = new File(path[i]).toURI().toURL();
			}
			Class.forName(className, true, new URLClassLoader(urls, null));
			return null;
		} catch (Throwable t) {
			return t;
		}
	}
}
