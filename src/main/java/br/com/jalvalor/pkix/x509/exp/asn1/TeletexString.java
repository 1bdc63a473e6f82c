/*
 * Represents an ASN.1 TeletexString whose text maps to bytes as ISO 8859-1, one byte per
 * character. Sizing, encoding and decoding all go through the same LATIN1 charset, so the content
 * size set before encoding equals the number of bytes later written.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1GenericString;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;

import java.nio.charset.Charset;

/**
 * TeletexString (T61String), read and written one byte a character as ISO 8859-1, the way
 * certificates use it in practice.
 */
public class TeletexString extends ASN1GenericString {
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");

    public TeletexString() {
        super(PKIX1Explicit88Constants.TELETEX_STRING_TAG);
    }

    public TeletexString(String text) {
        super(PKIX1Explicit88Constants.TELETEX_STRING_TAG, text);
    }

    @Override
    protected void recalculateContentSize(Encoder encoder) {
        // The byte count equals the character count, because getBytes replaces a character outside
        // Latin-1 with a single byte.
        set_ContentSize(getText().getBytes(LATIN1).length);
    }

    @Override
    protected void encodeContent(Encoder encoder) throws EncodingException {
        byte[] bytes = getText().getBytes(LATIN1);
        encoder.encodeByteArray(bytes, 0, bytes.length);
    }

    @Override
    protected String decodeSegment(Decoder decoder, int contentSize) throws DecodingException {
        byte[] bytes = new byte[contentSize];
        decoder.decodeByteArray(bytes, 0, contentSize);
        // Each byte becomes the character with that code, so contentSize bytes yield contentSize
        // characters.
        return new String(bytes, LATIN1);
    }
}
