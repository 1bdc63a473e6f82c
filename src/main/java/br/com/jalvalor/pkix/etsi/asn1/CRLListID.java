/*
 * SEQUENCE whose content is one required Crls field. Size calculation and encoding both throw when
 * the field is unset, while decoding creates it on demand. An instance therefore needs setCrls or
 * a decode before it can be encoded.
 */
package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

public class CRLListID extends ASN1Sequence
{
	private Crls crls;
	

	public CRLListID ()
	{
		super();
	}

	protected void recalculateContentSize(Encoder encoder)
	{
		int content_size = 0;
		// Content size is just the encoded size of crls. The lock on crls keeps the recalculation
		// and the size read together, so get_Size returns the value just computed.
		if (crls == null) throw new RuntimeException(strings.StringDecoder.decode(66056));

		synchronized (crls)
		{
			crls._recalculateSize(encoder);
			content_size += crls.get_Size();
		}

		set_ContentSize(content_size);
	}

	protected void encodeContent(Encoder encoder) throws EncodingException
	{
		if (crls == null) throw new EncodingException(strings.StringDecoder.decode(66056));
		crls._encode(encoder);
	}

	protected void decodeContent(Decoder decoder, int size) throws DecodingException
	{
		// Reuses an existing Crls object if present; size is not checked because crls is the only
		// field.
		if (crls == null) crls = new Crls();
		crls._decode(decoder);
	}

	public void toString(String indent, StringBuffer buff)
	{
		buff.append(indent + strings.StringDecoder.decode(66012));
		if (crls != null)
		{

			buff.append(indent + strings.StringDecoder.decode(66031));
			crls.toString(indent + strings.StringDecoder.decode(5109), buff);
			buff.append('\n');
		}
		else
		{
			buff.append(indent + strings.StringDecoder.decode(66040));
		}
	}

	public CRLListID setCrls(Crls crls)
	{
		// Null is refused, and decodeContent never clears the field, so once set it stays
		// non-null.
		if (crls == null) throw new IllegalArgumentException(strings.StringDecoder.decode(65982));
		this.crls = (crls != null) ? crls : null;
		return this;
	}

	public Crls getCrls()
	{
		return crls;

	}

	public void accept(ETSIVisitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}

}
