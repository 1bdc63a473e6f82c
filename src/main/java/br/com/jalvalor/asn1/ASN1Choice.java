/*
 * ASN.1 CHOICE holding at most one selected alternative plus its index into elementInfos. That
 * index supplies the explicit flag and tag used when sizing and encoding. Decoding peeks the next
 * tag, looks it up in the TagMap, and decodes into a copy of that entry's prototype. When the
 * CHOICE itself is untagged, fillTagMap merges its alternatives' tags into the enclosing map.
 */
package br.com.jalvalor.asn1;

import strings.StringDecoder;

import br.com.jalvalor.license.License;

public class ASN1Choice extends ASN1Object {

	/**
	 * Maps each alternative's tag to its prototype and index. decodeContent, hasTag, getMinimumTag
	 * and fillTagMap all read it.
	 */
	private TagMap tagMap;

	private ASN1Object selected;

	/**
	 * Stays -1 until set_Object or decodeContent chooses an alternative.
	 */
	private int selectedIndex = -1;

	private ASN1ChoiceElementInfo[] elementInfos;

	public ASN1Choice(TagMap tagMap, ASN1ChoiceElementInfo[] elementInfos) {
		super();
		
		License.checkSDKJava();
		
		this.tagMap = tagMap;
		selected = null;
		this.elementInfos = elementInfos;
	}

	/**
	 * Content size is the selected element's whole size, recomputed with its alternative's
	 * explicit flag and tag.
	 */
	protected void recalculateContentSize(Encoder encoder) {
		if (selected == null) {
			set_ContentSize(0);
		} else {
			synchronized (selected) {
				selected.recalculateSize(encoder,
						elementInfos[selectedIndex].isExplicit(),
						elementInfos[selectedIndex].getTag());
				set_ContentSize(selected.get_Size());
			}
		}
	}

	protected void encodeContent(Encoder encoder) throws EncodingException {
		if (selected != null) {
			selected.encode(encoder, elementInfos[selectedIndex].isExplicit(),
					elementInfos[selectedIndex].getTag());
		}
	}

	protected void decodeContent(Decoder decoder, int contentSize)
			throws DecodingException {
		Tag t = decoder.peekTag();
		TagMapElement tme = tagMap.getElement(t);
		if (tme == null) {
			throw new DecodingException(StringDecoder.decode(8204)
					+ this + StringDecoder.decode(33), decoder.getPosition());
		}
		// The index comes from the same tag lookup as the prototype, so which() reports the
		// alternative actually decoded.
		selectedIndex = tagMap.getIndex(t);
		ASN1Object object = tme.getPrototype();
		if (object != null) {
			// A copy is decoded, so the prototype kept in the map is not altered.
			selected = (ASN1Object) object.copy();
			selected.decode(decoder, tme.isExplicit(), tme.getExtraTag());
		} else {
			throw new DecodingException(StringDecoder.decode(8242) + t
					+ StringDecoder.decode(8252), decoder.getPosition());
		}
	}

	public void toString(String indent, StringBuffer buffer) {
		buffer.append(StringDecoder.decode(8193));
		if (selected != null) {
			buffer.append(indent + StringDecoder.decode(5109));
			selected.toString(indent + StringDecoder.decode(5109), buffer);
			buffer.append(StringDecoder.decode(2018));
		}
		buffer.append(indent + StringDecoder.decode(2256));
	}

	public ASN1Object get_Object() {
		return selected;
	}

	/**
	 * The index must be the element's position in elementInfos, because sizing and encoding read
	 * elementInfos[index]. Nothing here checks that they agree.
	 */
	public void set_Object(int index, ASN1Object object) {
		selectedIndex = index;
		selected = object;
	}

	public int which() {
		return selectedIndex;
	}

	public boolean hasTag(Tag t) {
		return tagMap.getElement(t) != null;
	}

	public Tag getMinimumTag() {
		return tagMap.getMinimumTag();
	}

	public void fillTagMap(TagMap map, boolean tagged, Tag extraTag,
			int maximumCompatibility) {
		if (getTag() == null && extraTag == null) {
			map.mergeMap(tagMap, maximumCompatibility, this);
		} else {
			super.fillTagMap(map, tagged, extraTag, maximumCompatibility);
		}
	}

	public TagMap getTagMap() {
		return tagMap;
	}

	public boolean equals(Object obj) {
		ASN1Choice aux = null;
		if (obj instanceof ASN1Choice) {
			aux = (ASN1Choice) obj;
			// Only the selected objects are compared, not the indexes.
			return this.get_Object() == null ? aux.get_Object() == null : this.get_Object().equals(aux.get_Object());
		} else {
			return false;
		}
	}
}
