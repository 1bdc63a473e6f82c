package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Maps the tags that may start an element to the prototype that decodes it, and to the index of
 * the CHOICE alternative it stands for.
 *
 * This class is not thread-safe while it is being filled.
 */
public class TagMap {

	private final Map elements = new HashMap();

	private final Map indexes = new HashMap();

	/**
	 * Takes every tag that no element claims (an untagged ANY); may be null.
	 */
	private TagMapElement undefinedTagElement;

	private int undefinedTagIndex = -1;

	public TagMap() {
		License.checkSDKJava();
	}

	/**
	 * Registers a prototype; a tag registered again takes the new prototype.
	 */
	void put(Tag tag, TagMapElement element, int index) {
		elements.put(tag, element);
		indexes.put(tag, new Integer(index));
	}

	/**
	 * Returns the element for the tag, else the undefined-tag element, else null.
	 */
	public TagMapElement getElement(Tag tag) {
		TagMapElement element = (TagMapElement) elements.get(tag);
		return element != null ? element : undefinedTagElement;
	}

	/**
	 * Returns the index registered with the tag, else that of the undefined-tag element, else -1.
	 */
	public int getIndex(Tag tag) {
		Integer index = (Integer) indexes.get(tag);
		return index != null ? index.intValue() : undefinedTagIndex;
	}

	/**
	 * Returns the smallest registered tag in the canonical order of X.690 10.3 / 8.6: by class
	 * (universal, application, context-specific, private), then by number. Null if no tag is
	 * registered.
	 */
	public Tag getMinimumTag() {
		Tag min = null;
		for (Iterator i = elements.keySet().iterator(); i.hasNext();) {
			Tag t = (Tag) i.next();
			if (min == null || t.getClassNumber() < min.getClassNumber()
					|| (t.getClassNumber() == min.getClassNumber() && t.getTagNumber() < min.getTagNumber())) {
				min = t;
			}
		}
		return min;
	}

	/**
	 * Adds the tags of another map (those of an untagged CHOICE), each leading to owner under the
	 * given index, so that the owner decodes the alternative itself.
	 */
	public void mergeMap(TagMap other, int index, ASN1Object owner) {
		for (Iterator i = other.elements.keySet().iterator(); i.hasNext();) {
			put((Tag) i.next(), new TagMapElement(owner, false, null), index);
		}
		if (other.undefinedTagElement != null) {
			setUndefinedTagObject(owner, index);
		}
	}

	public void setUndefinedTagObject(ASN1Object any, int index) {
		undefinedTagElement = new TagMapElement(any, false, null);
		undefinedTagIndex = index;
	}
}
