package br.com.jalvalor.ssl;

/**
 * Storage behind a {@link SessionList}: hands on the saved sessions one by
 * one.
 */
public interface SSLSessionFactory {

	/**
	 * @param position Zero-based index of the session.
	 * @return The session at that position, or <code>null</code> past the
	 *         last one.
	 */
	SSLSession loadSession(int position);
}
