/*
 * Holds the SafeBag elements of a PKCS#12 SafeContents sequence. A shared static tag map is filled
 * once from a SafeBag, which lets decoding recognise each element.
 */
package br.com.jalvalor.pkcs.pkcs12.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;

/**
 * <pre>
 * SafeContents ::= SEQUENCE OF SafeBag
 * </pre>
 */
public class SafeContents extends ASN1SequenceOf
{
	private static TagMap tagMap = new TagMap();

	static
	{
		new SafeBag()._fillTagMap(tagMap);
	}

	public SafeContents()
	{
		super(tagMap);
	}

	public SafeBag get(int index)
	{
		return (SafeBag) get_Object(index);
	}
}
