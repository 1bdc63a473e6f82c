/*
 * Models a GetCert ASN.1 sequence of two required fields: an issuer GeneralName, then a serial
 * number ASN1Integer. Sizing and encoding fail if either field is unset. Decoding reads both in
 * order without checking for the end of content, so it relies on both being present.
 */
package br.com.jalvalor.pkix.ems.asn1;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.imp.asn1.GeneralName;

import java.math.BigInteger;

public class GetCert extends ASN1Sequence {
    public GetCert() {
    }

    @Override
    protected void recalculateContentSize(Encoder encoder) {
        // Sums both fields' recalculated sizes, locking each field while it is resized and
        // measured. A missing field raises an unchecked RuntimeException here rather than the
        // EncodingException used in encodeContent.
        int sz = 0;
        if (issuerName == null)
            throw new RuntimeException(StringDecoder.decode(209483));
        else
            synchronized (issuerName) {
                issuerName._recalculateSize(encoder);
                sz += issuerName.get_Size();
            }
        if (serialNumber == null)
            throw new RuntimeException(StringDecoder.decode(8328));
        else
            synchronized (serialNumber) {
                serialNumber._recalculateSize(encoder);
                sz += serialNumber.get_Size();
            }
        set_ContentSize(sz);
    }

    @Override
    protected void encodeContent(Encoder encoder) throws EncodingException {
        // Field order here must match decodeContent, which reads the issuer first.
        if (issuerName == null)
            throw new EncodingException(StringDecoder.decode(209483));
        else
            issuerName._encode(encoder);
        if (serialNumber == null)
            throw new EncodingException(StringDecoder.decode(8328));
        else
            serialNumber._encode(encoder);
    }

    @Override
    protected void decodeContent(Decoder decoder, int sz) throws DecodingException {
        if (issuerName == null)
            issuerName = new GeneralName();
        issuerName._decode(decoder);
        if (serialNumber == null)
            serialNumber = new ASN1Integer();
        serialNumber._decode(decoder);
    }

    @Override
    public void toString(String indent, StringBuffer buf) {
        // Same layout as the other toString methods: a header, then each field labelled at a
        // deeper indent or marked absent.
        buf.append(indent + StringDecoder.decode(210927));
        if (issuerName != null) {
            buf.append(indent + StringDecoder.decode(29778));
            issuerName.toString(indent + StringDecoder.decode(5109), buf);
            buf.append('\n');
        } else
            buf.append(indent + StringDecoder.decode(29793));
        if (serialNumber != null) {
            buf.append(indent + StringDecoder.decode(5130));
            serialNumber.toString(indent + StringDecoder.decode(5109), buf);
            buf.append('\n');
        } else
            buf.append(indent + StringDecoder.decode(5147));
    }

    private GeneralName issuerName;

    private ASN1Integer serialNumber;

    /**
     * Null is rejected because sizing and encoding both require an issuer.
     */
    public GetCert setIssuerName(GeneralName value) {
        if (value == null)
            throw new IllegalArgumentException(StringDecoder.decode(209285));
        issuerName = value;
        return this;
    }

    public GeneralName getIssuerName() {
        return issuerName;
    }

    public GetCert setSerialNumber(ASN1Integer value) {
        if (value == null)
            throw new IllegalArgumentException(StringDecoder.decode(5006));
        // Stores a new ASN1Integer built from the argument's value, not the argument itself.
        serialNumber = new ASN1Integer(value.getValue());
        return this;
    }

    public GetCert setSerialNumber(BigInteger value) {
        if (value == null)
            throw new IllegalArgumentException(StringDecoder.decode(5006));
        serialNumber = new ASN1Integer(value);
        return this;
    }

    /**
     * A primitive long cannot be null, so this overload needs no check.
     */
    public GetCert setSerialNumber(long value) {
        serialNumber = new ASN1Integer(value);
        return this;
    }

    public ASN1Integer getSerialNumber() {
        return serialNumber;
    }

	public void accept(EnrollmentMessageSyntaxVisitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
