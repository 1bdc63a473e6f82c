package br.com.jalvalor.pkix.x509.icpbrasil;

import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Tag;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base of the ICP-Brasil otherName decoders. It reads one DER otherName of a subject alternative
 * name,
 * <pre>
 * OtherName ::= SEQUENCE {
 *   type-id    OBJECT IDENTIFIER,
 *   value      [0] EXPLICIT ANY DEFINED BY type-id }
 * </pre>
 * in the form X509Certificate.getSubjectAlternativeNames gives it (the outer tag may also be the
 * [0] IMPLICIT tag it has inside a GeneralName, and the value may be wrapped in [0] twice, as the
 * JDK 17 writes it). It checks the type-id and keeps the value as text. ICP-Brasil stores the
 * value as an OCTET STRING or a character string; the subclasses cut their fixed-width fields out
 * of it by position.
 */
public abstract class ICPBrasilOtherName {

	private final String value;

	/**
	 * @param oid the dotted type-id the subclass decodes
	 * @param encoded the DER encoding of the otherName
	 * @throws DecodingException if the bytes are not an otherName of that type
	 */
	protected ICPBrasilOtherName(String oid, byte[] encoded) throws DecodingException {
		Decoder decoder = new Decoder(encoded, 0, encoded.length);

		decoder.decodeElementHeader();
		if(decoder.getLastTag() == null || !decoder.isLastElementConstructed()) {
			throw new DecodingException("otherName: a constructed element was expected", decoder.getPosition());
		}

		decoder.decodeElementHeader();
		checkTag(decoder, Tag.UNIVERSAL_CLASS, 6, "type-id");
		int[] arcs = decoder.decodeObjectIdentifierContent(decoder.getLastElementContentLength());
		StringBuffer typeId = new StringBuffer();
		for(int i = 0; i < arcs.length; i++) {
			if(i > 0) {
				typeId.append('.');
			}
			typeId.append(arcs[i]);
		}
		if(!oid.equals(typeId.toString())) {
			throw new DecodingException("otherName: type-id " + typeId + " is not " + oid, decoder.getPosition());
		}

		decoder.decodeElementHeader();
		checkTag(decoder, Tag.CONTEXT_SPECIFIC_CLASS, 0, "value");

		decoder.decodeElementHeader();
		Tag tag = decoder.getLastTag();
		// The JDK's getSubjectAlternativeNames (Java 17) writes the value's [0] tag twice.
		if(tag != null && tag.getClassNumber() == Tag.CONTEXT_SPECIFIC_CLASS && tag.getTagNumber() == 0) {
			decoder.decodeElementHeader();
			tag = decoder.getLastTag();
		}
		int length = decoder.getLastElementContentLength();
		if(tag == null || tag.getClassNumber() != Tag.UNIVERSAL_CLASS || length < 0) {
			throw new DecodingException("otherName: the value is not a string", decoder.getPosition());
		}
		byte[] content = new byte[length];
		decoder.decodeByteArray(content, 0, length);

		this.value = toText(tag.getTagNumber(), content);
	}

	private static void checkTag(Decoder decoder, int tagClass, int tagNumber, String field)
			throws DecodingException {
		Tag tag = decoder.getLastTag();
		if(tag == null || tag.getClassNumber() != tagClass || tag.getTagNumber() != tagNumber) {
			throw new DecodingException("otherName: unexpected tag " + tag + " for " + field, decoder.getPosition());
		}
	}

	/**
	 * UTF8String is read as UTF-8 and BMPString as UTF-16BE; an OCTET STRING and the one-byte
	 * character strings (PrintableString, IA5String, ...) as ISO-8859-1, one character a byte.
	 */
	private static String toText(int tagNumber, byte[] content) throws DecodingException {
		String charset;
		switch(tagNumber) {
		case 12:
			charset = "UTF-8";
			break;
		case 30:
			charset = "UTF-16BE";
			break;
		default:
			charset = "ISO-8859-1";
		}
		try {
			return new String(content, charset);
		} catch(UnsupportedEncodingException e) {
			throw new DecodingException("otherName: " + e.getMessage(), 0, e);
		}
	}

	/**
	 * The whole value, without surrounding blanks.
	 */
	protected String getValue() {
		return value.trim();
	}

	/**
	 * The field of the given width at the given position, without surrounding blanks; null when
	 * the value ends before the field starts, shorter when it ends inside it.
	 */
	protected String getField(int offset, int width) {
		if(offset >= value.length()) {
			return null;
		}
		return value.substring(offset, Math.min(offset + width, value.length())).trim();
	}

	/**
	 * A date field in the ddMMyyyy form; null when absent or all zeros, which ICP-Brasil writes
	 * for a date not given.
	 */
	protected Date getDateField(int offset) throws DecodingException {
		String text = getField(offset, 8);
		if(text == null || text.length() == 0 || text.equals("00000000")) {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat("ddMMyyyy");
		format.setLenient(false);
		try {
			return format.parse(text);
		} catch(ParseException e) {
			throw new DecodingException("otherName: bad date " + text, offset, e);
		}
	}
}
