package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

import java.util.Arrays;
import java.util.Comparator;

/**
 * SET OF: the elements are decoded by copies of the prototypes the selector gives for their tags,
 * and encoded in the ascending order of their encodings, as DER requires (X.690 11.6).
 */
public class ASN1SetOf extends ASN1SequenceOf {

	private final ASN1PrototypeSelector selector;

	public ASN1SetOf(ASN1PrototypeSelector selector) {
		super(ASN1Constants.SET_TAG);

		License.checkSDKJava();

		this.selector = selector;
	}

	protected ASN1Object decodeElement(Decoder decoder, Tag tag) throws DecodingException {
		ASN1Object prototype = selector.select(tag);
		if (prototype == null) {
			throw new DecodingException("Unexpected element " + tag + " in " + selector.getDescription(),
					decoder.getPosition());
		}
		ASN1Object element = (ASN1Object) prototype.copy();
		element._decode(decoder);
		return element;
	}

	protected void encodeContent(Encoder encoder) throws EncodingException {
		if (size() < 2) {
			super.encodeContent(encoder);
			return;
		}
		byte[][] encodings = new byte[size()][];
		Encoder elementEncoder = new Encoder();
		for (int i = 0; i < encodings.length; i++) {
			ASN1Object element = get_Object(i);
			encodings[i] = new byte[element.get_Size()];
			elementEncoder.setBuffer(encodings[i], 0);
			element._encode(elementEncoder);
		}
		// Octet by octet, unsigned; a shorter encoding that is a prefix comes first.
		Arrays.sort(encodings, new Comparator() {
			public int compare(Object o1, Object o2) {
				byte[] a = (byte[]) o1;
				byte[] b = (byte[]) o2;
				for (int i = 0; i < a.length && i < b.length; i++) {
					if (a[i] != b[i]) {
						return (a[i] & 0xFF) - (b[i] & 0xFF);
					}
				}
				return a.length - b.length;
			}
		});
		for (int i = 0; i < encodings.length; i++) {
			encoder.encodeByteArray(encodings[i], 0, encodings[i].length);
		}
	}
}
