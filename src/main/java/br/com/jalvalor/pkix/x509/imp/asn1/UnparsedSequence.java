/*
 * Keeps a SEQUENCE's content octets without decoding them. Decoding copies the definite-length
 * content into a byte source. The size step reports that source's size, and encoding writes the
 * same bytes back, so decoding and then encoding gives the same content. Until something is
 * decoded the content is empty, so a new instance encodes as an empty SEQUENCE.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EmptyByteSource;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;

/**
 * A SEQUENCE whose content octets are kept as they are: the GeneralName alternatives x400Address
 * (ORAddress) and ediPartyName (EDIPartyName), which the SDK does not take apart.
 */
public class UnparsedSequence extends ASN1Object {
    private ByteSource content = EmptyByteSource.getInstance();

    public UnparsedSequence() {
        super(ASN1Constants.SEQUENCE_TAG, true);
    }

    @Override
    protected void recalculateContentSize(Encoder encoder) {
        // The content length in the header is taken from the stored bytes, so it always matches
        // what encodeContent writes.
        set_ContentSize(content.getSize());
    }

    @Override
    protected void encodeContent(Encoder encoder) throws EncodingException {
        encoder.addByteSource(content);
    }

    @Override
    protected void decodeContent(Decoder decoder, int contentSize) throws DecodingException {
        // A negative size is rejected as an indefinite length, because decodeByteSource needs a
        // known octet count to copy.
        if (contentSize < 0) {
            throw new DecodingException("An indefinite length is not supported here", decoder.getPosition());
        }
        content = decoder.decodeByteSource(contentSize);
    }

    @Override
    public void toString(String indent, StringBuffer sb) {
        sb.append("SEQUENCE of ").append(content.getSize()).append(" octets");
    }
}
