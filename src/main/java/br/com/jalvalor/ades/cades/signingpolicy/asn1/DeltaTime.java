/*
 * Holds a time span as four integers (seconds, minutes, hours, days), all required, kept in that
 * fixed order. recalculateContentSize, encodeContent and decodeContent all walk the fields in the
 * same order, so the bytes written and the bytes read line up. Sizing and encoding fail if any
 * field is null. Decoding fills the fields in order, reusing any child objects already present.
 * The setters always store a fresh ASN1Integer, and accept sends the object to the visitor's
 * DeltaTime overload.
 */
package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class DeltaTime extends ASN1Sequence {
	
	/**
	 * Null until a setter or decodeContent assigns it; the other three fields follow the same
	 * rule.
	 */
	private ASN1Integer deltaSeconds;
	
	private ASN1Integer deltaMinutes;
	
	private ASN1Integer deltaHours;
	
	private ASN1Integer deltaDays;
	
	@Override
	protected void recalculateContentSize(final Encoder enc) {
		// Content size is the sum of each child's get_Size after it recomputes its own size; for
		// example, four children each reporting 3 give 12.
		int __contentSize = 0;
		// This method declares no checked exception, so a missing field surfaces as a
		// RuntimeException rather than an EncodingException.
		if (deltaSeconds == null) {
			throw (new RuntimeException((StringDecoder.decode(-1974))));
		}
		// Holds the child's monitor so that its size is recomputed and read under the same lock.
		synchronized (deltaSeconds) {
			deltaSeconds._recalculateSize(enc);
			__contentSize += deltaSeconds.get_Size();
		}
		if (deltaMinutes == null) {
			throw (new RuntimeException((StringDecoder.decode
				(-1937))));
		}
		synchronized (deltaMinutes) {
			deltaMinutes._recalculateSize(enc);
			__contentSize += deltaMinutes.get_Size();
		}
		if (deltaHours == null) {
			throw (new RuntimeException((StringDecoder.decode
				(-1900))));
		}
		synchronized (deltaHours) {
			deltaHours._recalculateSize(enc);
			__contentSize += deltaHours.get_Size();
		}
		if (deltaDays == null) {
			throw (new RuntimeException((StringDecoder.decode
				(-1865))));
		}
		synchronized (deltaDays) {
			deltaDays._recalculateSize(enc);
			__contentSize += deltaDays.get_Size();
		}
		// Reached only when all four children are present; an earlier throw leaves the previously
		// stored content size unchanged.
		set_ContentSize(__contentSize);
	}
	
	@Override
	protected void encodeContent(final Encoder enc) throws EncodingException {
		// The write order here must match the read order in decodeContent, otherwise a decoded
		// DeltaTime would get its values in the wrong fields.
		if (deltaSeconds == null) {
			throw (new EncodingException
				((StringDecoder.decode(-1974))));
		}
		deltaSeconds._encode(enc);
		if (deltaMinutes == null) {
			throw (new EncodingException((StringDecoder.decode
				(-1937))));
		}
		deltaMinutes._encode(enc);
		if (deltaHours == null) {
			throw (new EncodingException((StringDecoder.decode
				(-1900))));
		}
		deltaHours._encode(enc);
		if (deltaDays == null) {
			throw (new EncodingException
				((StringDecoder.decode(-1865))));
		}
		deltaDays._encode(enc);
	}
	
	@Override
	protected void decodeContent(final Decoder dec, final int numberOfBytes) throws DecodingException {
		// No field is optional, so numberOfBytes is not consulted and exactly four integers are
		// read in a row.
		if (deltaSeconds == null) {
			deltaSeconds = new ASN1Integer();
		}
		deltaSeconds._decode(dec);
		if (deltaMinutes == null) {
			deltaMinutes = new ASN1Integer();
		}
		deltaMinutes._decode(dec);
		if (deltaHours == null) {
			deltaHours = new ASN1Integer();
		}
		deltaHours._decode(dec);
		if (deltaDays == null) {
			deltaDays = new ASN1Integer();
		}
		deltaDays._decode(dec);
	}
	
	@Override
	public void toString(final String indent, final StringBuffer out) {
		// Prints a header, then one labelled line per field with the child's own text at a deeper
		// indent; a null field prints a separate marker line instead of throwing.
		out.append((indent + (StringDecoder.decode(-2147))));
		if (deltaSeconds != null) {
			out.append
				((indent + (StringDecoder.decode
				(-2128))));
			deltaSeconds.toString((indent + (StringDecoder.decode
				(5109))), out);
			out.append('\n');
		} else {
			out.append
				((indent + (StringDecoder.decode
					(-2111))));
		}
		if (deltaMinutes != null) {
			out.append((indent + (StringDecoder.decode
				(-2087))));
			deltaMinutes.toString((indent + (StringDecoder.decode
				(5109))), out);
			out.append('\n');
		} else {
			out.append((indent + (StringDecoder.decode
				(-2070))));
		}
		if (deltaHours != null) {
			out.append((indent + (StringDecoder.decode
				(-2046))));
			deltaHours.toString((indent + (StringDecoder.decode
				(5109))), out);
			out.append('\n');
		} else {
			out.append((indent + (StringDecoder.decode
				(-2031))));
		}
		if (deltaDays != null) {
			out.append((indent + (StringDecoder.decode
				(-2009))));
			deltaDays.toString((indent + (StringDecoder.decode
				(5109))), out);
			out.append('\n');
		} else {
			out.append((indent + (StringDecoder.decode
				(-1995))));
		}
	}
	
	// Property DeltaSeconds
	public DeltaTime setDeltaSeconds(final ASN1Integer value) {
		if (value == null) {
			// Null is rejected here, so after any setter call the field is non-null; the long
			// overload needs no such check.
			throw new IllegalArgumentException(StringDecoder.decode(-2185));
		}
		// Stores a new ASN1Integer built from the argument's value, not the argument object
		// itself.
		deltaSeconds = new ASN1Integer(value.getValue());
		return this;
	}
	
	public DeltaTime setDeltaSeconds(final BigInteger value) {
		if (value == null) {
			throw new IllegalArgumentException(StringDecoder.decode(-2185));
		}
		deltaSeconds = new ASN1Integer(value);
		return this;
	}
	
	public DeltaTime setDeltaSeconds(final long value) {
		deltaSeconds = new ASN1Integer(value);
		return this;
	}
	
	/**
	 * Returns the stored object itself, which is null before a setter or decodeContent runs.
	 */
	public ASN1Integer getDeltaSeconds() {
		return deltaSeconds;
	}
	
	// Property DeltaMinutes
	public DeltaTime setDeltaMinutes(final ASN1Integer value) {
		if (value == null) {
			throw new IllegalArgumentException(StringDecoder.decode(-2223));
		}
		// As with seconds, a new ASN1Integer is built from the argument's value.
		deltaMinutes = new ASN1Integer(value.getValue());
		return this;
	}
	
	public DeltaTime setDeltaMinutes(final BigInteger value) {
		if (value == null) {
			throw new IllegalArgumentException(StringDecoder.decode(-2223));
		}
		deltaMinutes = new ASN1Integer(value);
		return this;
	}
	
	public DeltaTime setDeltaMinutes(final long value) {
		deltaMinutes = new ASN1Integer(value);
		return this;
	}
	
	public ASN1Integer getDeltaMinutes() {
		return deltaMinutes;
	}
	
	// Property DeltaHours
	public DeltaTime setDeltaHours(final ASN1Integer value) {
		if (value == null) {
			throw new IllegalArgumentException(StringDecoder.decode(-2259));
		}
		// As with seconds, a new ASN1Integer is built from the argument's value.
		deltaHours = new ASN1Integer(value.getValue());
		return this;
	}
	
	public DeltaTime setDeltaHours(final BigInteger value) {
		if (value == null) {
			throw new IllegalArgumentException(StringDecoder.decode(-2259));
		}
		deltaHours = new ASN1Integer(value);
		return this;
	}
	
	public DeltaTime setDeltaHours(final long value) {
		deltaHours = new ASN1Integer(value);
		return this;
	}
	
	public ASN1Integer getDeltaHours() {
		return deltaHours;
	}
	
	// Property DeltaDays
	public DeltaTime setDeltaDays(final ASN1Integer value) {
		if (value == null) {
			throw new IllegalArgumentException((StringDecoder.decode
				(-2294))
				);
		}
		// As with seconds, a new ASN1Integer is built from the argument's value.
		deltaDays = new ASN1Integer(value.getValue());
		return this;
	}
	
	public DeltaTime setDeltaDays(final BigInteger value) {
		if (value == null) {
			throw new IllegalArgumentException((StringDecoder.decode
				(-2294))
				);
		}
		deltaDays = new ASN1Integer(value);
		return this;
	}
	
	public DeltaTime setDeltaDays(final long value) {
		deltaDays = new ASN1Integer(value);
		return this;
	}
	
	public ASN1Integer getDeltaDays() {
		return deltaDays;
	}
	
	/**
	 * Java resolves visit(this) at compile time by the static type DeltaTime, which selects the
	 * DeltaTime overload.
	 */
	public void accept(final ETSElectronicSignaturePolicies88syntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
	
}
