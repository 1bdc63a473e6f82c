package br.com.jalvalor.pkix.ocsp.asn1;

import br.com.jalvalor.asn1.ASN1Choice;
import br.com.jalvalor.asn1.ASN1ChoiceElementInfo;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.pkix.x509.exp.asn1.Name;

/**
 * ASN.1 type of the OCSP ResponderID (RFC 2560, 4.2.1).
 * <pre>
 * ResponderID ::= CHOICE {
 *   byName   [1] Name,
 *   byKey    [2] KeyHash }
 *
 * KeyHash ::= OCTET STRING -- SHA-1 hash of responder's public key
 * </pre>
 * The module uses explicit tags, so both alternatives are tagged explicitly.
 */
public class ResponderID extends ASN1Choice
{
	public static final int BY_NAME_INDEX = 0;

	public static final int BY_KEY_INDEX = 1;

	public static final Tag BY_NAME_TAG = new Tag(Tag.CONTEXT_SPECIFIC_CLASS, 1);

	public static final Tag BY_KEY_TAG = new Tag(Tag.CONTEXT_SPECIFIC_CLASS, 2);

	final public static ASN1ChoiceElementInfo[] _info = new ASN1ChoiceElementInfo[2];

	private static TagMap tagMap = new TagMap();

	static
	{
		_info[BY_NAME_INDEX] = new ASN1ChoiceElementInfo(true, BY_NAME_TAG);
		_info[BY_KEY_INDEX] = new ASN1ChoiceElementInfo(true, BY_KEY_TAG);
		new Name().fillTagMap(tagMap, true, BY_NAME_TAG, BY_NAME_INDEX);
		new ASN1OctetString().fillTagMap(tagMap, true, BY_KEY_TAG, BY_KEY_INDEX);
	}

	public ResponderID()
	{
		super(tagMap, _info);
	}

	/**
	 * Valid only when which() is BY_NAME_INDEX.
	 */
	public Name getByName()
	{
		return (Name) get_Object();
	}

	/**
	 * Valid only when which() is BY_KEY_INDEX.
	 */
	public ASN1OctetString getByKey()
	{
		return (ASN1OctetString) get_Object();
	}
}
