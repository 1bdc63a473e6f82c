/*
 * Holds an RSA private key in CRT form as a sequence of nine ASN1Integer elements and converts it
 * to and from its encoded form. recalculateContentSize, encodeContent and decodeContent all walk
 * the fields in one fixed order: version, modulus, publicExponent, privateExponent, prime1,
 * prime2, exponent1, exponent2, coefficient. Changing that order in one method but not the others
 * would produce or expect a different layout. Chained setters fill the fields, getters expose
 * them, toString renders an indented dump, and accept hands the object to a PKCS1Visitor.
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

public class ASN1RSAPrivateCRTKey extends ASN1Sequence {
	/**
	 * Each field starts null. Sizing and encoding need all nine set and throw at the first null
	 * one, while decoding creates any missing element itself.
	 */
	private ASN1Integer version;
	private ASN1Integer modulus;
	private ASN1Integer publicExponent;
	private ASN1Integer privateExponent;
	private ASN1Integer prime1;
	private ASN1Integer prime2;
	private ASN1Integer exponent1;
	private ASN1Integer exponent2;
	private ASN1Integer coefficient;
	/**
	 * Computes the content length as the sum of the nine elements' sizes, each refreshed by its
	 * own _recalculateSize first, and stores it with set_ContentSize. For example, element sizes
	 * 3, 259, 5, 257, 131, 131, 131, 131 and 131 give a content size of 1179.
	 */
	protected void recalculateContentSize(Encoder encoder) {
		int size = 0;
		// A missing element fails here with an unchecked RuntimeException before set_ContentSize
		// is reached, so this method leaves the previous content size in place.
		if(version == null) {
			throw new RuntimeException(StringDecoder.decode(19048));
		}
		// The element's lock is held across recalculating and reading its size, so code that
		// synchronizes on the same element cannot change it between the two calls. Only one
		// element lock is held at a time.
		synchronized(version) {
			version._recalculateSize(encoder);
			size+= version.get_Size();
		}
		if(modulus == null) {
			throw new RuntimeException(StringDecoder.decode(249675));
		}
		synchronized(modulus) {
			modulus._recalculateSize(encoder);
			size+= modulus.get_Size();
		}
		if(publicExponent == null) {
			throw new RuntimeException(StringDecoder.decode(249707));
		}
		synchronized(publicExponent) {
			publicExponent._recalculateSize(encoder);
			size+= publicExponent.get_Size();
		}
		if(privateExponent == null) {
			throw new RuntimeException(StringDecoder.decode(249861));
		}
		synchronized(privateExponent) {
			privateExponent._recalculateSize(encoder);
			size+= privateExponent.get_Size();
		}
		if(prime1 == null) {
			throw new RuntimeException(StringDecoder.decode(250269));
		}
		synchronized(prime1) {
			prime1._recalculateSize(encoder);
			size+= prime1.get_Size();
		}
		if(prime2 == null) {
			throw new RuntimeException(StringDecoder.decode(250300));
		}
		synchronized(prime2) {
			prime2._recalculateSize(encoder);
			size+= prime2.get_Size();
		}
		if(exponent1 == null) {
			throw new RuntimeException(StringDecoder.decode(250331));
		}
		synchronized(exponent1) {
			exponent1._recalculateSize(encoder);
			size+= exponent1.get_Size();
		}
		if(exponent2 == null) {
			throw new RuntimeException(StringDecoder.decode(250365));
		}
		synchronized(exponent2) {
			exponent2._recalculateSize(encoder);
			size+= exponent2.get_Size();
		}
		if(coefficient == null) {
			throw new RuntimeException(StringDecoder.decode(250399));
		}
		synchronized(coefficient) {
			coefficient._recalculateSize(encoder);
			size+= coefficient.get_Size();
		}
		// Reached only after all nine elements were present and sized.
		super.set_ContentSize(size);
	}
	/**
	 * Writes the nine elements to the encoder in the same order used for sizing, taking no locks.
	 * A null element throws EncodingException after the earlier elements have already been passed
	 * to the encoder.
	 */
	protected void encodeContent(Encoder encoder) throws EncodingException {
		if(version == null) {
			throw new EncodingException(StringDecoder.decode(19048));
		}
		version._encode(encoder);
		if(modulus == null) {
			throw new EncodingException(StringDecoder.decode(249675));
		}
		modulus._encode(encoder);
		if(publicExponent == null) {
			throw new EncodingException(StringDecoder.decode(249707));
		}
		publicExponent._encode(encoder);
		if(privateExponent == null) {
			throw new EncodingException(StringDecoder.decode(249861));
		}
		privateExponent._encode(encoder);
		if(prime1 == null) {
			throw new EncodingException(StringDecoder.decode(250269));
		}
		prime1._encode(encoder);
		if(prime2 == null) {
			throw new EncodingException(StringDecoder.decode(250300));
		}
		prime2._encode(encoder);
		if(exponent1 == null) {
			throw new EncodingException(StringDecoder.decode(250331));
		}
		exponent1._encode(encoder);
		if(exponent2 == null) {
			throw new EncodingException(StringDecoder.decode(250365));
		}
		exponent2._encode(encoder);
		if(coefficient == null) {
			throw new EncodingException(StringDecoder.decode(250399));
		}
		coefficient._encode(encoder);
	}
	/**
	 * Reads the nine elements in the fixed order with one _decode call each. An element object
	 * that already exists is reused, and a new ASN1Integer is created only for a null field. A
	 * DecodingException from any element stops decoding and leaves the later fields as they were.
	 */
	protected void decodeContent(Decoder decoder, int contentSize) throws DecodingException {
		if(version == null) {
			version = new ASN1Integer();
		}
		// Order matters here: each _decode consumes the next element from the decoder, so swapping
		// two steps would assign values to the wrong fields.
		version._decode(decoder);
		if(modulus == null) {
			modulus = new ASN1Integer();
		}
		modulus._decode(decoder);
		if(publicExponent == null) {
			publicExponent = new ASN1Integer();
		}
		publicExponent._decode(decoder);
		if(privateExponent == null) {
			privateExponent = new ASN1Integer();
		}
		privateExponent._decode(decoder);
		if(prime1 == null) {
			prime1 = new ASN1Integer();
		}
		prime1._decode(decoder);
		if(prime2 == null) {
			prime2 = new ASN1Integer();
		}
		prime2._decode(decoder);
		if(exponent1 == null) {
			exponent1 = new ASN1Integer();
		}
		exponent1._decode(decoder);
		if(exponent2 == null) {
			exponent2 = new ASN1Integer();
		}
		exponent2._decode(decoder);
		if(coefficient == null) {
			coefficient = new ASN1Integer();
		}
		coefficient._decode(decoder);
	}
	/**
	 * Appends a readable dump to o: a header line at the given indent, then for each of the nine
	 * fields either a label, the element's own dump at a deeper indent and a newline, or a single
	 * placeholder line when the field is null. Unlike encoding, null fields never throw here.
	 */
	public void toString(String spaces, StringBuffer o) {
		o.append(spaces + StringDecoder.decode(250072));
		if(version != null) {
			o.append(spaces + StringDecoder.decode(18396));
			// The nested indent is the caller's spaces plus one fixed decoded suffix, so each
			// nesting level adds the same amount.
			version.toString(spaces + StringDecoder.decode(5109), o);
			o.append('\n');
		}
		else {
			o.append(spaces + StringDecoder.decode(18408));
		}
		if(modulus != null) {
			o.append(spaces + StringDecoder.decode(249599));
			modulus.toString(spaces + StringDecoder.decode(5109), o);
			o.append('\n');
		}
		else {
			o.append(spaces + StringDecoder.decode(249611));
		}
		if(publicExponent != null) {
			o.append(spaces + StringDecoder.decode(249630));
			publicExponent.toString(spaces + StringDecoder.decode(5109), o);
			o.append('\n');
		}
		else {
			o.append(spaces + StringDecoder.decode(249649));
		}
		if(privateExponent != null) {
			o.append(spaces + StringDecoder.decode(249814));
			privateExponent.toString(spaces + StringDecoder.decode(5109), o);
			o.append('\n');
		}
		else {
			o.append(spaces + StringDecoder.decode(249834));
		}
		if(prime1 != null) {
			o.append(spaces + StringDecoder.decode(250102));
			prime1.toString(spaces + StringDecoder.decode(5109), o);
			o.append('\n');
		}
		else {
			o.append(spaces + StringDecoder.decode(250113));
		}
		if(prime2 != null) {
			o.append(spaces + StringDecoder.decode(250131));
			prime2.toString(spaces + StringDecoder.decode(5109), o);
			o.append('\n');
		}
		else {
			o.append(spaces + StringDecoder.decode(250142));
		}
		if(exponent1 != null) {
			o.append(spaces + StringDecoder.decode(250160));
			exponent1.toString(spaces + StringDecoder.decode(5109), o);
			o.append('\n');
		}
		else {
			o.append(spaces + StringDecoder.decode(250174));
		}
		if(exponent2 != null) {
			o.append(spaces + StringDecoder.decode(250195));
			exponent2.toString(spaces + StringDecoder.decode(5109), o);
			o.append('\n');
		}
		else {
			o.append(spaces + StringDecoder.decode(250209));
		}
		if(coefficient != null) {
			o.append(spaces + StringDecoder.decode(250230));
			coefficient.toString(spaces + StringDecoder.decode(5109), o);
			o.append('\n');
		}
		else {
			o.append(spaces + StringDecoder.decode(250246));
		}
	}
	/**
	 * Each field has three setters. The ASN1Integer and BigInteger forms reject null with
	 * IllegalArgumentException, and every form stores a newly built ASN1Integer and returns this
	 * so calls can be chained, e.g. key.setVersion(0).setModulus(n).
	 */
	public ASN1RSAPrivateCRTKey setVersion(ASN1Integer value) {
		if(value == null) {
			throw new IllegalArgumentException(StringDecoder.decode(18339));
		}
		// Copies through getValue into a fresh element rather than keeping the caller's object, so
		// the caller's ASN1Integer is not shared with this key.
		version = new ASN1Integer(value.getValue());
		return this;
	}
	public ASN1RSAPrivateCRTKey setVersion(BigInteger value) {
		if(value == null) {
			throw new IllegalArgumentException(StringDecoder.decode(18339));
		}
		version = new ASN1Integer(value);
		return this;
	}
	/**
	 * A primitive long cannot be null, so no check is needed; values beyond the long range must go
	 * through the BigInteger form.
	 */
	public ASN1RSAPrivateCRTKey setVersion(long value) {
		version = new ASN1Integer(value);
		return this;
	}
	/**
	 * Returns the stored element itself, not a copy; it is null until a setter or decodeContent
	 * has filled it.
	 */
	public ASN1Integer getVersion() {
		return version;
	}
	public ASN1RSAPrivateCRTKey setModulus(ASN1Integer value) {
		if(value == null) {
			throw new IllegalArgumentException(StringDecoder.decode(249540));
		}
		modulus = new ASN1Integer(value.getValue());
		return this;
	}
	public ASN1RSAPrivateCRTKey setModulus(BigInteger value) {
		if(value == null) {
			throw new IllegalArgumentException(StringDecoder.decode(249540));
		}
		modulus = new ASN1Integer(value);
		return this;
	}
	public ASN1RSAPrivateCRTKey setModulus(long value) {
		modulus = new ASN1Integer(value);
		return this;
	}
	public ASN1Integer getModulus() {
		return modulus;
	}
	public ASN1RSAPrivateCRTKey setPublicExponent(ASN1Integer value) {
		if(value == null) {
			throw new IllegalArgumentException(StringDecoder.decode(249500));
		}
		publicExponent = new ASN1Integer(value.getValue());
		return this;
	}
	public ASN1RSAPrivateCRTKey setPublicExponent(BigInteger value) {
		if(value == null) {
			throw new IllegalArgumentException(StringDecoder.decode(249500));
		}
		publicExponent = new ASN1Integer(value);
		return this;
	}
	public ASN1RSAPrivateCRTKey setPublicExponent(long value) {
		publicExponent = new ASN1Integer(value);
		return this;
	}
	public ASN1Integer getPublicExponent() {
		return publicExponent;
	}
	public ASN1RSAPrivateCRTKey setPrivateExponent(ASN1Integer value) {
		if(value == null) {
			throw new IllegalArgumentException(StringDecoder.decode(249746));
		}
		privateExponent = new ASN1Integer(value.getValue());
		return this;
	}
	public ASN1RSAPrivateCRTKey setPrivateExponent(BigInteger value) {
		if(value == null) {
			throw new IllegalArgumentException(StringDecoder.decode(249746));
		}
		privateExponent = new ASN1Integer(value);
		return this;
	}
	public ASN1RSAPrivateCRTKey setPrivateExponent(long value) {
		privateExponent = new ASN1Integer(value);
		return this;
	}
	public ASN1Integer getPrivateExponent() {
		return privateExponent;
	}
	public ASN1RSAPrivateCRTKey setPrime1(ASN1Integer value) {
		if(value == null) {
			throw new IllegalArgumentException(StringDecoder.decode(250040));
		}
		prime1 = new ASN1Integer(value.getValue());
		return this;
	}
	public ASN1RSAPrivateCRTKey setPrime1(BigInteger value) {
		if(value == null) {
			throw new IllegalArgumentException(StringDecoder.decode(250040));
		}
		prime1 = new ASN1Integer(value);
		return this;
	}
	public ASN1RSAPrivateCRTKey setPrime1(long value) {
		prime1 = new ASN1Integer(value);
		return this;
	}
	public ASN1Integer getPrime1() {
		return prime1;
	}
	public ASN1RSAPrivateCRTKey setPrime2(ASN1Integer value) {
		if(value == null) {
			throw new IllegalArgumentException(StringDecoder.decode(250008));
		}
		prime2 = new ASN1Integer(value.getValue());
		return this;
	}
	public ASN1RSAPrivateCRTKey setPrime2(BigInteger value) {
		if(value == null) {
			throw new IllegalArgumentException(StringDecoder.decode(250008));
		}
		prime2 = new ASN1Integer(value);
		return this;
	}
	public ASN1RSAPrivateCRTKey setPrime2(long value) {
		prime2 = new ASN1Integer(value);
		return this;
	}
	public ASN1Integer getPrime2() {
		return prime2;
	}
	public ASN1RSAPrivateCRTKey setExponent1(ASN1Integer value) {
		if(value == null) {
			throw new IllegalArgumentException(StringDecoder.decode(249973));
		}
		exponent1 = new ASN1Integer(value.getValue());
		return this;
	}
	public ASN1RSAPrivateCRTKey setExponent1(BigInteger value) {
		if(value == null) {
			throw new IllegalArgumentException(StringDecoder.decode(249973));
		}
		exponent1 = new ASN1Integer(value);
		return this;
	}
	public ASN1RSAPrivateCRTKey setExponent1(long value) {
		exponent1 = new ASN1Integer(value);
		return this;
	}
	public ASN1Integer getExponent1() {
		return exponent1;
	}
	public ASN1RSAPrivateCRTKey setExponent2(ASN1Integer value) {
		if(value == null) {
			throw new IllegalArgumentException(StringDecoder.decode(249938));
		}
		exponent2 = new ASN1Integer(value.getValue());
		return this;
	}
	public ASN1RSAPrivateCRTKey setExponent2(BigInteger value) {
		if(value == null) {
			throw new IllegalArgumentException(StringDecoder.decode(249938));
		}
		exponent2 = new ASN1Integer(value);
		return this;
	}
	public ASN1RSAPrivateCRTKey setExponent2(long value) {
		exponent2 = new ASN1Integer(value);
		return this;
	}
	public ASN1Integer getExponent2() {
		return exponent2;
	}
	/**
	 * coefficient is the last element in every fixed-order walk, so it is sized, encoded and
	 * decoded after exponent2.
	 */
	public ASN1RSAPrivateCRTKey setCoefficient(ASN1Integer value) {
		if(value == null) {
			throw new IllegalArgumentException(StringDecoder.decode(249901));
		}
		coefficient = new ASN1Integer(value.getValue());
		return this;
	}
	public ASN1RSAPrivateCRTKey setCoefficient(BigInteger value) {
		if(value == null) {
			throw new IllegalArgumentException(StringDecoder.decode(249901));
		}
		coefficient = new ASN1Integer(value);
		return this;
	}
	public ASN1RSAPrivateCRTKey setCoefficient(long value) {
		coefficient = new ASN1Integer(value);
		return this;
	}
	public ASN1Integer getCoefficient() {
		return coefficient;
	}
	/**
	 * The static type of this selects which visit overload of PKCS1Visitor is called, so the
	 * visitor handles this class without instanceof checks.
	 */
	public void accept(PKCS1Visitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
