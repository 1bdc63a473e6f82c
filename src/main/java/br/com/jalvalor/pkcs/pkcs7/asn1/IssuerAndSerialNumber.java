/*
 * Holds the issuer Name and serial-number INTEGER that identify one certificate, and reads or
 * writes them as the two elements of an ASN.1 SEQUENCE. recalculateContentSize adds the encoded
 * sizes of both elements and stores the total with set_ContentSize, encodeContent writes issuer
 * then serialNumber, and decodeContent reads them back in that same order, so the three must
 * change together. Both fields must be set before sizing or encoding.
 */
package br.com.jalvalor.pkcs.pkcs7.asn1;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.exp.asn1.Name;

/**
 * IssuerAndSerialNumber (PKCS#7 and RFC 5652, 10.2.4): <BR>
 * <pre>
 * IssuerAndSerialNumber ::= SEQUENCE {
 *   issuer Name,
 *   serialNumber CertificateSerialNumber }
 * </pre>
 */
public class IssuerAndSerialNumber extends ASN1Sequence {

	private Name issuer;
	private ASN1Integer serialNumber;

	public IssuerAndSerialNumber() {
		super();
	}

	/**
	 * Goes through the setters, so a null issuer or serial number fails here with
	 * IllegalArgumentException.
	 */
	public IssuerAndSerialNumber(Name issuer, ASN1Integer serialNumber) {
		super();
		setIssuer(issuer);
		setSerialNumber(serialNumber);
	}

	/**
	 * Each element is locked while its size is recomputed and read, so the value added is the one
	 * just computed for it; an issuer of 60 bytes and a serial of 10 bytes give a content size of
	 * 70.
	 */
	protected void recalculateContentSize(Encoder encoder) {
		if (issuer == null || serialNumber == null) {
			throw new RuntimeException("IssuerAndSerialNumber: issuer or serialNumber is missing");
		}
		int size = 0;
		synchronized (issuer) {
			issuer._recalculateSize(encoder);
			size += issuer.get_Size();
		}
		synchronized (serialNumber) {
			serialNumber._recalculateSize(encoder);
			size += serialNumber.get_Size();
		}
		set_ContentSize(size);
	}

	protected void encodeContent(Encoder encoder) throws EncodingException {
		if (issuer == null || serialNumber == null) {
			throw new EncodingException("IssuerAndSerialNumber: issuer or serialNumber is missing");
		}
		issuer._encode(encoder);
		serialNumber._encode(encoder);
	}

	/**
	 * The length is not checked here; exactly two elements are read, issuer first.
	 */
	protected void decodeContent(Decoder decoder, int length) throws DecodingException {
		issuer = new Name();
		issuer._decode(decoder);
		serialNumber = new ASN1Integer();
		serialNumber._decode(decoder);
	}

	public void toString(String indent, StringBuffer buffer) {
		buffer.append("IssuerAndSerialNumber {\n");
		buffer.append(indent).append("  issuer ");
		if (issuer != null) issuer.toString(indent + "  ", buffer);
		buffer.append('\n').append(indent).append("  serialNumber ");
		if (serialNumber != null) serialNumber.toString(indent + "  ", buffer);
		buffer.append('\n').append(indent).append('}');
	}

	public Name getIssuer() {
		return issuer;
	}

	public IssuerAndSerialNumber setIssuer(Name value) {
		if (value == null) throw new IllegalArgumentException("issuer cannot be null");
		issuer = value;
		return this;
	}

	public ASN1Integer getSerialNumber() {
		return serialNumber;
	}

	public IssuerAndSerialNumber setSerialNumber(ASN1Integer value) {
		if (value == null) throw new IllegalArgumentException("serialNumber cannot be null");
		serialNumber = value;
		return this;
	}
}
