package br.com.jalvalor.queue.cmp;

import br.com.jalvalor.pkix.cmp.CMPException;
import br.com.jalvalor.pkix.cmp.CMPMessage;
import br.com.jalvalor.queue.QueueMessage;
import br.com.jalvalor.queue.QueueMessageIdentification;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A queue message that carries a CMP message. Its identification is the SHA-256 digest of the
 * message's DER encoding, taken when this object is made, so the same message always gets the
 * same identification and different messages get different ones.
 */
public class CMPQueueMessage implements QueueMessage {

	private final CMPMessage message;

	private final QueueMessageIdentification identification;

	/**
	 * @param message the CMP message; it should not change while queued, since the identification
	 *            was taken from its encoding here.
	 * @throws CMPException if the message cannot be encoded.
	 */
	public CMPQueueMessage(CMPMessage message) throws CMPException {
		if (message == null) {
			throw new IllegalArgumentException("The CMP message must not be null");
		}
		this.message = message;
		try {
			this.identification = new QueueMessageIdentification(
					MessageDigest.getInstance("SHA-256").digest(message.getEncoded()));
		} catch (NoSuchAlgorithmException e) {
			throw new CMPException("No SHA-256 digest to identify the CMP message", e);
		}
	}

	public QueueMessageIdentification getIdentification() {
		return this.identification;
	}

	public String toString() {
		return "CMP message " + this.identification;
	}
}
