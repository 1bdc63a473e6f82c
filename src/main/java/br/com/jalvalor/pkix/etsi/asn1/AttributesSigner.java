/*
 * ASN.1 CHOICE between claimed attributes and an attribute certificate, each under its own tag.
 * The static block fills one shared TagMap and an element-info table, indexed by the two
 * alternative numbers, which the ASN1Choice base uses. Setters store a value under its index. The
 * is-methods compare which() with that index to show which alternative is held.
 */
package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.ASN1Choice;
import br.com.jalvalor.asn1.ASN1ChoiceElementInfo;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.attrcert2.asn1.AttributeCertificate;

public class AttributesSigner extends ASN1Choice
{
	public final static Tag CLAIMED_ATTRIBUTES_TAG = new Tag(2, 0);
	public final static Tag CERTIFIED_ATTRIBUTES_TAG = new Tag(2, 1);
	public final static int CLAIMED_ATTRIBUTES_INDEX = 0;
	public final static int CERTIFIED_ATTRIBUTES_INDEX = 1;
	private static TagMap tagMap3 = new TagMap();
	/**
	 * Entry i describes alternative i, so the index constants must stay 0 and 1 to match the array
	 * positions filled below.
	 */
	public final static ASN1ChoiceElementInfo[] _info = new ASN1ChoiceElementInfo[2];

	static
	{
			new ClaimedAttributes().fillTagMap(tagMap3, true, CLAIMED_ATTRIBUTES_TAG, CLAIMED_ATTRIBUTES_INDEX);
			_info[CLAIMED_ATTRIBUTES_INDEX] = new ASN1ChoiceElementInfo(true, CLAIMED_ATTRIBUTES_TAG);
			new AttributeCertificate().fillTagMap(tagMap3, true, CERTIFIED_ATTRIBUTES_TAG, CERTIFIED_ATTRIBUTES_INDEX);
			_info[CERTIFIED_ATTRIBUTES_INDEX] = new ASN1ChoiceElementInfo(true, CERTIFIED_ATTRIBUTES_TAG);
	}

	public AttributesSigner()
	{
		super(tagMap3, _info);
	}

	/**
	 * Rejects null, then makes claimed attributes the held alternative, replacing any certificate.
	 */
	public AttributesSigner setClaimedAttributes(ClaimedAttributes value)
	{
		if (value == null)
		{
			throw new IllegalArgumentException(strings.StringDecoder.decode(88545));
		}
		set_Object(CLAIMED_ATTRIBUTES_INDEX, value);
		return this;
	}
	/**
	 * get_Object returns whichever alternative is held, so check isClaimedAttributes first; if a
	 * certificate is held, this cast throws ClassCastException.
	 */
	public ClaimedAttributes getClaimedAttributes()
	{
		return (ClaimedAttributes)get_Object();
	}

	public boolean isClaimedAttributes()
	{
		return which() == CLAIMED_ATTRIBUTES_INDEX;
	}

	/**
	 * Rejects null, then makes the attribute certificate the held alternative, replacing any
	 * claimed attributes.
	 */
	public AttributesSigner setCertifiedAttributes(AttributeCertificate value)
	{
		if (value == null)
		{
			throw new IllegalArgumentException(strings.StringDecoder.decode(88500));
		}
		set_Object(CERTIFIED_ATTRIBUTES_INDEX, value);
		return this;
	}
	/**
	 * Same shared storage as getClaimedAttributes; the cast throws ClassCastException when claimed
	 * attributes are held.
	 */
	public AttributeCertificate getCertifiedAttributes()
	{
		return (AttributeCertificate)get_Object();
	}

	public boolean isCertifiedAttributes()
	{
		return which() == CERTIFIED_ATTRIBUTES_INDEX;
	}

	public void accept(ETSIVisitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}

}
