package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

import java.util.ArrayList;
import java.util.List;

/**
 * SEQUENCE OF: an ordered list of elements, each decoded by a copy of the prototype that the
 * element map gives for its tag.
 */
public class ASN1SequenceOf extends ASN1Object {

	private final TagMap elementMap;

	private final List elements = new ArrayList();

	public ASN1SequenceOf(TagMap elementMap) {
		super(ASN1Constants.SEQUENCE_TAG, true);

		License.checkSDKJava();

		this.elementMap = elementMap;
	}

	/**
	 * For ASN1SetOf, which chooses its prototypes by other means.
	 */
	protected ASN1SequenceOf(Tag tag) {
		super(tag, true);

		License.checkSDKJava();

		this.elementMap = null;
	}

	public ASN1Object get_Object(int index) {
		return (ASN1Object) elements.get(index);
	}

	public void add_Object(ASN1Object element) {
		elements.add(element);
	}

	public void insert_Object(int index, ASN1Object element) {
		elements.add(index, element);
	}

	/**
	 * Returns the index of the first element equal to the given one, or -1 if absent.
	 */
	public int indexOf_Object(ASN1Object element) {
		return elements.indexOf(element);
	}

	public void remove_Object(ASN1Object element) {
		elements.remove(element);
	}

	public void remove_Object(int index) {
		elements.remove(index);
	}

	public int size() {
		return elements.size();
	}

	protected void recalculateContentSize(Encoder encoder) {
		int total = 0;
		for (int i = 0; i < elements.size(); i++) {
			ASN1Object element = get_Object(i);
			synchronized (element) {
				element._recalculateSize(encoder);
				total += element.get_Size();
			}
		}
		set_ContentSize(total);
	}

	protected void encodeContent(Encoder encoder) throws EncodingException {
		for (int i = 0; i < elements.size(); i++) {
			get_Object(i)._encode(encoder);
		}
	}

	/**
	 * Reads elements up to the end of the content, or up to the end-of-content octets.
	 */
	protected void decodeContent(Decoder decoder, int contentSize) throws DecodingException {
		elements.clear();
		int end = decoder.getPosition() + contentSize;
		while (contentSize < 0 ? !ASN1Constants.END_OF_CONTENT_TAG.equals(decoder.peekTag())
				: decoder.getPosition() < end) {
			elements.add(decodeElement(decoder, decoder.peekTag()));
		}
	}

	/**
	 * Decodes the next element, whose tag is given, into a new object.
	 */
	protected ASN1Object decodeElement(Decoder decoder, Tag tag) throws DecodingException {
		TagMapElement e = elementMap.getElement(tag);
		if (e == null || e.getPrototype() == null) {
			throw new DecodingException("Unexpected element " + tag + " in " + getClass().getName(),
					decoder.getPosition());
		}
		ASN1Object element = (ASN1Object) e.getPrototype().copy();
		element.decode(decoder, e.isExplicit(), e.getExtraTag());
		return element;
	}

	public void toString(String indent, StringBuffer buffer) {
		buffer.append(getClass().getName()).append(" {\n");
		for (int i = 0; i < elements.size(); i++) {
			buffer.append(indent).append("  ");
			get_Object(i).toString(indent + "  ", buffer);
			buffer.append('\n');
		}
		buffer.append(indent).append('}');
	}
}
