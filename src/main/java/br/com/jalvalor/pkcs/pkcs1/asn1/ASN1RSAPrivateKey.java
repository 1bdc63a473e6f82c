/*
 * Holds a two-element RSA private key, modulus then privateExponent, as an ASN.1 sequence and
 * converts it to and from its encoded form. Sizing, encoding and decoding all use that order;
 * writing requires both elements, while decoding creates whichever is missing. Setters copy into
 * fresh elements and chain, toString dumps with indentation, and accept dispatches to a
 * PKCS1Visitor.
 */
package br.com.jalvalor.pkcs.pkcs1.asn1;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class ASN1RSAPrivateKey extends ASN1Sequence {
	private ASN1Integer modulus;
	private ASN1Integer privateExponent;
	/**
	 * Content size is the modulus size plus the privateExponent size, each recalculated under that
	 * element's lock; for sizes 259 and 257 the stored content size is 516. A null element throws
	 * RuntimeException before anything is stored.
	 */
	protected void recalculateContentSize(Encoder encoder) {
		int size = 0;
		if(modulus == null) {
			throw new RuntimeException(StringDecoder.decode(249675));
		}
		synchronized(modulus) {
			modulus._recalculateSize(encoder);
			size+= modulus.get_Size();
		}
		if(privateExponent == null) {
			throw new RuntimeException(StringDecoder.decode(249861));
		}
		synchronized(privateExponent) {
			privateExponent._recalculateSize(encoder);
			size+= privateExponent.get_Size();
		}
		super.set_ContentSize(size);
	}
	/**
	 * Writes modulus before privateExponent; a null privateExponent throws EncodingException after
	 * the modulus has already been passed to the encoder.
	 */
	protected void encodeContent(Encoder encoder) throws EncodingException {
		if(modulus == null) {
			throw new EncodingException(StringDecoder.decode(249675));
		}
		modulus._encode(encoder);
		if(privateExponent == null) {
			throw new EncodingException(StringDecoder.decode(249861));
		}
		privateExponent._encode(encoder);
	}
	/**
	 * Decodes into existing elements or new ones, modulus first; a failure in the modulus leaves
	 * privateExponent untouched.
	 */
	protected void decodeContent(Decoder decoder, int contentSize) throws DecodingException {
		if(modulus == null) {
			modulus = new ASN1Integer();
		}
		modulus._decode(decoder);
		if(privateExponent == null) {
			privateExponent = new ASN1Integer();
		}
		privateExponent._decode(decoder);
	}
	/**
	 * Same layout as the CRT key's dump, limited to two fields; null fields print a placeholder
	 * line instead of throwing.
	 */
	public void toString(String spaces, StringBuffer o) {
		o.append(spaces + StringDecoder.decode(249787));
		if(modulus != null) {
			o.append(spaces + StringDecoder.decode(249599));
			modulus.toString(spaces + StringDecoder.decode(5109), o);
			o.append('\n');
		}
		else {
			o.append(spaces + StringDecoder.decode(249611));
		}
		if(privateExponent != null) {
			o.append(spaces + StringDecoder.decode(249814));
			privateExponent.toString(spaces + StringDecoder.decode(5109), o);
			o.append('\n');
		}
		else {
			o.append(spaces + StringDecoder.decode(249834));
		}
	}
	/**
	 * The ASN1Integer and BigInteger forms reject null. The ASN1Integer form copies the value into
	 * a new element, so the caller's object is not kept.
	 */
	public ASN1RSAPrivateKey setModulus(ASN1Integer value) {
		if(value == null) {
			throw new IllegalArgumentException(StringDecoder.decode(249540));
		}
		modulus = new ASN1Integer(value.getValue());
		return this;
	}
	public ASN1RSAPrivateKey setModulus(BigInteger value) {
		if(value == null) {
			throw new IllegalArgumentException(StringDecoder.decode(249540));
		}
		modulus = new ASN1Integer(value);
		return this;
	}
	public ASN1RSAPrivateKey setModulus(long value) {
		modulus = new ASN1Integer(value);
		return this;
	}
	public ASN1Integer getModulus() {
		return modulus;
	}
	public ASN1RSAPrivateKey setPrivateExponent(ASN1Integer value) {
		if(value == null) {
			throw new IllegalArgumentException(StringDecoder.decode(249746));
		}
		privateExponent = new ASN1Integer(value.getValue());
		return this;
	}
	public ASN1RSAPrivateKey setPrivateExponent(BigInteger value) {
		if(value == null) {
			throw new IllegalArgumentException(StringDecoder.decode(249746));
		}
		privateExponent = new ASN1Integer(value);
		return this;
	}
	public ASN1RSAPrivateKey setPrivateExponent(long value) {
		privateExponent = new ASN1Integer(value);
		return this;
	}
	public ASN1Integer getPrivateExponent() {
		return privateExponent;
	}
	public void accept(PKCS1Visitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
