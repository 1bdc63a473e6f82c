/*
 * Holds the issuer names and serial number of an ESS IssuerSerial as ASN.1 components and sizes,
 * encodes and decodes them as one sequence, issuer first. The setters reject null, so a field is
 * null only on an object never set or decoded. ESSIssuerSerial reads a decoded value through
 * getIssuer and getSerialNumber().getValue().
 */
package br.com.jalvalor.pkix.ess.asn1;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.imp.asn1.GeneralNames;

import java.math.BigInteger;

/**
 * ASN.1 type of the ESS IssuerSerial (RFC 2634, 5.4.1; RFC 5035).
 * <pre>
 * IssuerSerial ::= SEQUENCE {
 *   issuer        GeneralNames,
 *   serialNumber  CertificateSerialNumber
 * }
 * </pre>
 */
public class IssuerSerial extends ASN1Sequence
{
	private GeneralNames issuer;
	private ASN1Integer serialNumber;

	/**
	 * Both fields are mandatory; a missing one throws an unchecked RuntimeException here and
	 * EncodingException in encodeContent.
	 */
	protected void recalculateContentSize(Encoder enc)
	{
		if (issuer == null || serialNumber == null)
		{
			throw new RuntimeException("IssuerSerial: issuer and serialNumber are mandatory");
		}
		int newContentSize = 0;
		// Each component is locked while its size is recalculated and then read, so the size added
		// is the one just computed for that object.
		synchronized (issuer)
		{
			issuer._recalculateSize(enc);
			newContentSize += issuer.get_Size();
		}
		synchronized (serialNumber)
		{
			serialNumber._recalculateSize(enc);
			newContentSize += serialNumber.get_Size();
		}
		// The content size is the sum of the two component sizes; for example, an issuer reporting
		// 20 and a serial number reporting 5 give 25.
		set_ContentSize(newContentSize);
	}

	protected void encodeContent(Encoder enc) throws EncodingException
	{
		if (issuer == null || serialNumber == null)
		{
			throw new EncodingException("IssuerSerial: issuer and serialNumber are mandatory");
		}
		// Written in the same order that decodeContent reads, so an encoded value decodes back
		// into the same fields.
		issuer._encode(enc);
		serialNumber._encode(enc);
	}

	/**
	 * Any component after serialNumber (the optional issuerUID of RFC 5755) is skipped.
	 */
	protected void decodeContent(Decoder dec, int contentSize) throws DecodingException
	{
		// New component objects are made on each decode, so nothing from an earlier decode stays
		// in a reused IssuerSerial.
		issuer = new GeneralNames();
		issuer._decode(dec);
		serialNumber = new ASN1Integer();
		serialNumber._decode(dec);
	}

	public void toString(String indent, StringBuffer buf)
	{
		buf.append(indent + "IssuerSerial {\n");
		// A field that is still null is left out of the text rather than failing, so an incomplete
		// object can still be printed.
		if (issuer != null)
		{
			buf.append(indent + "  issuer:\n");
			issuer.toString(indent + "    ", buf);
			buf.append('\n');
		}
		if (serialNumber != null)
		{
			buf.append(indent + "  serialNumber: ");
			serialNumber.toString(indent + "    ", buf);
			buf.append('\n');
		}
		buf.append(indent + "}");
	}

	public IssuerSerial setIssuer(GeneralNames v)
	{
		if (v == null)
		{
			throw new IllegalArgumentException("IssuerSerial: issuer must not be null");
		}
		issuer = v;
		return this;
	}

	public GeneralNames getIssuer()
	{
		return issuer;
	}

	public IssuerSerial setSerialNumber(BigInteger v)
	{
		if (v == null)
		{
			throw new IllegalArgumentException("IssuerSerial: serialNumber must not be null");
		}
		// Each call wraps the value in a new ASN1Integer; the setter returns this so calls can be
		// chained.
		serialNumber = new ASN1Integer(v);
		return this;
	}

	public ASN1Integer getSerialNumber()
	{
		return serialNumber;
	}
}
