/*
 * Describes how one CHOICE alternative is tagged: an explicit flag and an optional tag, null when
 * none is given. ASN1Choice reads both when sizing and encoding.
 */
package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

public class ASN1ChoiceElementInfo {

	private boolean explicit;

	private Tag tag;

	public ASN1ChoiceElementInfo() {
		// Defaults to an implicit alternative with no tag.
		this(false, null);
		
		License.checkSDKJava();
	}

	public ASN1ChoiceElementInfo(boolean explicit, Tag tag) {
		this.explicit = explicit;
		this.tag = tag;
		
		License.checkSDKJava();
	}

	public boolean hasTag() {
		return tag != null;
	}

	public Tag getTag() {
		return tag;
	}

	public boolean isExplicit() {
		return explicit;
	}
}
