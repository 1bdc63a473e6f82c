package br.com.jalvalor.ssl;

import java.util.Vector;

/**
 * Session cache list.
 */
public class SessionList {
	private static int INITIAL_CAPACITY = 100;

	private Vector sessions; // of type SSLSession. This object may not be
								// accessed by classes other than SessionList.
	private SSLSessionFactory factory; // loads session information
	private int position;
	/**
	 * Number of validated sessions.
	 */
	public int validated;
	/**
	 * Number of known sessions.
	 */
	public int count;

	/**
	 * Loads a list of sessions.
	 * 
	 * @param factory
	 *            Factory used as data storage service.
	 */
	public SessionList(SSLSessionFactory factory) {
		this.sessions = new Vector(INITIAL_CAPACITY);
		this.factory = factory;
		count = 0;
		validated = 0;
		first();

		position = 0;
		SSLSession session = null;

		while ((session = this.factory.loadSession(position)) != null) {
			this.addSession(session);
			next();
		}
	}

	/**
	 * Gets session at the given position (index). If the position is invalid
	 * (less than zero or not lower than the number of sessions), returns null.
	 * Please remember that the index is zero-based.
	 * 
	 * @return The session.
	 */
	public SSLSession getSession(int position) {
		this.position = position;
		return getSession();
	}

	/**
	 * Gets the session at the current position (index). If the position is
	 * invalid (less than zero or not lower than the number of sessions),
	 * returns null. The current position is set by each call to
	 * {@link #first() first()}, {@link #last() last()}, and
	 * {@link #getSession(int) getSession(int)}.
	 * 
	 * @return The session.
	 */
	public SSLSession getSession() {
		SSLSession ret = null; // return value
		if ((position >= 0) && (position < (sessions.size()))) {

			ret = (SSLSession) sessions.elementAt(position);
		}

		return ret;
	}

	/**
	 * Sets the current position to zero.
	 */
	public void first() {
		position = 0;
	}

	/**
	 * Increments the current position by one. If the position is already equal
	 * to the number of elements, do nothing.
	 */
	public void next() {
		if (position < count) {
			position++;
		}
	}

	/**
	 * Decrements the current position by one. If the position is zero, do
	 * nothing.
	 */
	public void prior() {
		if (position > 0) {
			position--;
		}
	}

	/**
	 * Sets the current position to the higher index. The field
	 * {@link #count count} holds the number of sessions.
	 */
	public void last() {
		position = count - 1;
	}

	/**
	 * Tests if the current position is equal to {@link #count count}.
	 * 
	 * @return <code>true</code> if the current position is past the higher
	 *         index. <code>false</code> otherwise.
	 */
	public boolean eol() {
		boolean ret = false; // return value

		if (position == count) {
			ret = true;
		}

		return ret;
	}

	/**
	 * Gets a list with all VALIDATED sessions.
	 * 
	 * @return The full list.
	 */
	public SSLSession[] getValidated() {
		SSLSession[] validated = new SSLSession[this.validated];
		SSLSession session = null;
		int i = 0;

		first();

		while (!eol()) {
			session = getSession();
			if (session.getIsResumable() == 1) {
				validated[i] = session;
				i++;
			}
			next();
		}

		return validated;
	}

	/**
	 * Gets a list with all INVALIDATED sessions.
	 * 
	 * @return The full list.
	 */
	public SSLSession[] getInvalidated() {
		SSLSession[] invalidated = new SSLSession[(count - validated)];
		SSLSession session = null;
		int i = 0;

		first();

		while (!eol()) {
			session = getSession();
			if (session.getIsResumable() == 0) {
				invalidated[i] = session;
				i++;
			}
			next();
		}

		return invalidated;
	}

	/**
	 * Gets a list with all sessions.
	 * 
	 * @return The full list.
	 */
	public SSLSession[] getAll() {
		SSLSession[] all = new SSLSession[count];
		int i = 0;

		first();
		while (!eol()) {
			all[i] = getSession();
			i++;
			next();
		}

		return all;
	}

	/**
	 * Adds a new session to the list.
	 * 
	 * @param session
	 *            The session.
	 */
	public void addSession(SSLSession session) {
		this.sessions.addElement(session);
		count++;
		if (session.getIsResumable() == 1) {
			validated++;
		}
	}

}
