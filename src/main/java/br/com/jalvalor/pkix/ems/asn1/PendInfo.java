package br.com.jalvalor.pkix.ems.asn1;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1GeneralizedTime;
import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

/**
 * Implementação do tipo CMC PendInfo.<br />
   <br />
   PendInfo ::= SEQUENCE {<br />
        pendToken   INTEGER,<br />
        pendTime    GeneralizedTime }<br />
 */
public class PendInfo extends ASN1Sequence {
    /**
     * Both fields are required. Size recalculation and encoding throw while either one is null.
     */
    private ASN1Integer pendToken;
    private ASN1GeneralizedTime pendTime;

    /** {@inheritDoc} */
    @Override
    protected void recalculateContentSize(final Encoder enc) {
        // The content size is pendToken's size plus pendTime's size. For example, 4 and 17 give
        // 21.
        int contentSize = 0;

        // This throws an unchecked exception because recalculateContentSize declares no checked
        // exceptions. encodeContent uses EncodingException for the same case.
        if (pendToken == null)
            throw new RuntimeException(StringDecoder.decode(210481));
        // The lock keeps this child's recalculation and size read together for threads that lock
        // the same object.
        synchronized (pendToken) {
            //recalcula o tamanho do conteudo do elemento
            pendToken._recalculateSize(enc);
            contentSize += pendToken.get_Size();
        }//synchronized

        if (pendTime == null)
            throw new RuntimeException(StringDecoder.decode(210515));
        synchronized (pendTime) {
            //recalcula o tamanho do conteudo do elemento
            pendTime._recalculateSize(enc);
            contentSize += pendTime.get_Size();
        }//synchronized

        set_ContentSize(contentSize);
    }//protected void recalculateContentSize

    /** {@inheritDoc} */
    @Override
    protected void encodeContent(final Encoder enc) throws EncodingException {
        // pendToken must be encoded before pendTime, matching the SEQUENCE definition and
        // decodeContent.
        if (pendToken == null)
            throw new EncodingException(StringDecoder.decode(210481));
        pendToken._encode(enc);
        if (pendTime == null)
            throw new EncodingException(StringDecoder.decode(210515));
        pendTime._encode(enc);
    }//protected void encodeContent

    /** {@inheritDoc} */
    @Override
    protected void decodeContent(final Decoder dec, final int contentSize)
            throws DecodingException
    {
        // Existing children are decoded into rather than replaced, in the same order used for
        // encoding.
        if (pendToken == null) pendToken = new ASN1Integer();
        pendToken._decode(dec);
        if (pendTime == null) pendTime = new ASN1GeneralizedTime();
        pendTime._decode(dec);
    }//protected void decodeContent

    /** {@inheritDoc} */
    @Override
    public void toString(final String indent, final StringBuffer sb) {
        // A missing field prints a placeholder line instead of failing.
        sb.append(indent + StringDecoder.decode(210395));
        if (pendToken != null) {
            sb.append(indent + StringDecoder.decode(210413));
            pendToken.toString(indent + StringDecoder.decode(5109), sb);
            sb.append('\n');
        } else sb.append(indent + StringDecoder.decode(210427));
        if (pendTime != null) {
            sb.append(indent + StringDecoder.decode(210448));
            pendTime.toString(indent + StringDecoder.decode(5109), sb);
            sb.append('\n');
        } else sb.append(indent + StringDecoder.decode(210461));
    }//public void toString

    /**
     * Define o pendToken desta PendInfo.
     * @param aPendToken O pendToken desejado
     *
     * @return A própria PendInfo, alterada
     */
    public PendInfo setPendToken(final ASN1Integer aPendToken) {
        if (aPendToken == null)
            throw new IllegalArgumentException(StringDecoder.decode(210360));
        // Only the value is kept, in a new ASN1Integer. The argument object is not stored.
        pendToken = new ASN1Integer(aPendToken.getValue());
        return this;
    }//public PendInfo setPendToken

    /**
     * Define o pendToken desta PendInfo.
     * @param aPendToken O pendToken desejado
     *
     * @return A própria PendInfo, alterada
     */
    public PendInfo setPendToken(final BigInteger aPendToken) {
        if (aPendToken == null)
            throw new IllegalArgumentException(StringDecoder.decode(210360));
        pendToken = new ASN1Integer(aPendToken);
        return this;
    }//public PendInfo setPendToken

    /**
     * Define o pendToken desta PendInfo.
     * @param aPendToken O pendToken desejado
     *
     * @return A própria PendInfo, alterada
     */
    public PendInfo setPendToken(final long aPendToken) {
        // A primitive cannot be null, so this overload has no null check.
        pendToken = new ASN1Integer(aPendToken);
        return this;
    }//public PendInfo setPendToken

    /**
     * Obtém o pendToken desta PendInfo.
     * @return O pendToken
     */
    public ASN1Integer getPendToken() {
        return pendToken;
    }//public ASN1Integer getPendToken

    /**
     * Define o PendTime desta PendInfo.
     * @param aPendTime A PendTime desejada
     *
     * @return A própria PendInfo, alterada
     */
    public PendInfo setPendTime(final ASN1GeneralizedTime aPendTime) {
        if (aPendTime == null)
            throw new IllegalArgumentException(StringDecoder.decode(210326));
        // Unlike pendToken, the caller's time object itself is stored. Later changes to it show up
        // in this PendInfo.
        pendTime = aPendTime;
        return this;
    }//public PendInfo setPendTime

    /**
     * Obtém a PendTime desta PendInfo.
     * @return A PendTime
     */
    public ASN1GeneralizedTime getPendTime() {
        return pendTime;
    }//public ASN1GeneralizedTime getPendTime

    /**
     * Método usado para implementar o padrão de projeto Visitor, conforme
     * definido pela
     * {@link br.com.jalvalor.asn1.ASN1Object#accept(ASN1Visitor) superclasse}.
     *
     * @param visitor O Visitor executado
     * @throws br.com.jalvalor.asn1.VisitorException em caso de problema
     *                                          na execução do Visitor
     */
    public void accept(EnrollmentMessageSyntaxVisitor visitor) throws VisitorException {
        visitor.visit(this);
    }//public void accept
}
