package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

import java.util.Arrays;

/**
 * OBJECT IDENTIFIER (X.690 8.19). The value is its arcs; toString gives the dotted form, e.g.
 * "1.2.840.113549".
 */
public class ASN1ObjectIdentifier extends ASN1Object {

	private int[] arcs;

	/**
	 * Creates the identifier 0.0, to be replaced by decoding.
	 */
	public ASN1ObjectIdentifier() {
		this(new int[] { 0, 0 });
	}

	public ASN1ObjectIdentifier(int[] arcs) {
		super(ASN1Constants.OBJECT_IDENTIFIER_TAG, false);

		License.checkSDKJava();

		setArcs((int[]) arcs.clone());
	}

	/**
	 * @param dotted the arcs in dotted form, e.g. "2.5.4.3"
	 */
	public ASN1ObjectIdentifier(String dotted) throws NumberFormatException {
		this(getIntArray(dotted));
	}

	/**
	 * Creates the identifier made of the parent's arcs followed by the given ones.
	 */
	public ASN1ObjectIdentifier(ASN1ObjectIdentifier parent, int[] arcs) {
		this(concat(parent.arcs, arcs));
	}

	/**
	 * @param arcs further arcs in dotted form, e.g. "1.3"
	 */
	public ASN1ObjectIdentifier(ASN1ObjectIdentifier parent, String arcs) throws NumberFormatException {
		this(parent, getIntArray(arcs));
	}

	private static int[] concat(int[] a, int[] b) {
		int[] result = new int[a.length + b.length];
		System.arraycopy(a, 0, result, 0, a.length);
		System.arraycopy(b, 0, result, a.length, b.length);
		return result;
	}

	/**
	 * Parses dotted decimal arcs, e.g. "1.2.840" gives {1, 2, 840}.
	 *
	 * @throws NumberFormatException if a part is empty, not a decimal number or negative
	 */
	public static int[] getIntArray(String dotted) throws NumberFormatException {
		String[] parts = dotted.trim().split("\\.", -1);
		int[] result = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			result[i] = Integer.parseInt(parts[i]);
			if (result[i] < 0 || parts[i].charAt(0) == '+') {
				throw new NumberFormatException("Not an object identifier arc: \"" + parts[i] + "\" in \"" + dotted + "\"");
			}
		}
		return result;
	}

	/**
	 * An identifier has at least two arcs; the first is 0, 1 or 2, and under 0 and 1 the second is
	 * below 40 (X.660, X.690 8.19.4).
	 */
	private void setArcs(int[] arcs) throws NumberFormatException {
		if (arcs.length < 2 || arcs[0] < 0 || arcs[0] > 2 || arcs[1] < 0 || (arcs[0] < 2 && arcs[1] >= 40)
				|| (arcs[0] == 2 && arcs[1] > Integer.MAX_VALUE - 80)) {
			throw new NumberFormatException("Not a valid object identifier: " + toDotted(arcs));
		}
		for (int i = 2; i < arcs.length; i++) {
			if (arcs[i] < 0) {
				throw new NumberFormatException("Not a valid object identifier: " + toDotted(arcs));
			}
		}
		this.arcs = arcs;
	}

	/**
	 * Returns a copy of the arcs.
	 */
	public int[] getID() {
		return (int[]) arcs.clone();
	}

	protected void recalculateContentSize(Encoder encoder) {
		set_ContentSize(encoder.getObjectIdentifierContentSize(arcs));
	}

	protected void encodeContent(Encoder encoder) throws EncodingException {
		encoder.encodeObjectIdentifierContent(arcs);
	}

	protected void decodeContent(Decoder decoder, int contentSize) throws DecodingException {
		if (contentSize < 1) {
			throw new DecodingException("An OBJECT IDENTIFIER needs at least one content octet", decoder.getPosition());
		}
		int position = decoder.getPosition();
		try {
			setArcs(decoder.decodeObjectIdentifierContent(contentSize));
		} catch (NumberFormatException ex) {
			throw new DecodingException(ex.getMessage(), position, ex);
		}
	}

	private static String toDotted(int[] arcs) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < arcs.length; i++) {
			if (i > 0) {
				buffer.append('.');
			}
			buffer.append(arcs[i]);
		}
		return buffer.toString();
	}

	/**
	 * Returns the dotted form.
	 */
	public String toString() {
		return toDotted(arcs);
	}

	public void toString(String indent, StringBuffer buffer) {
		buffer.append("OBJECT IDENTIFIER ").append(toDotted(arcs));
	}

	/**
	 * Equal when the arcs are, whatever the subclass.
	 */
	public boolean equals(Object obj) {
		return obj instanceof ASN1ObjectIdentifier && Arrays.equals(arcs, ((ASN1ObjectIdentifier) obj).arcs);
	}

	public int hashCode() {
		return Arrays.hashCode(arcs);
	}
}
