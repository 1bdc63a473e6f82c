package br.com.jalvalor.pkix.ems.asn1;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

/**
 * Implementação do tipo CMC PKIData.
 */
public class PKIData extends ASN1Sequence {
    /**
     * All four sequences are required and are encoded in this order. For an empty part, set an
     * empty sequence object; a null field makes recalculation and encoding throw.
     */
    private ControlSequence controlSequence;
    private ReqSequence reqSequence;
    private CmsSequence cmsSequence;
    private OtherMsgSequence otherMsgSequence;

    /** {@inheritDoc} */
    @Override
    protected void recalculateContentSize(final Encoder enc) {
        // The content size is the sum of the four sequences' sizes. For example, 2, 40, 0 and 5
        // give 47. Each child is recalculated before its size is read.
        int contentSize = 0;

        // This throws an unchecked exception because recalculateContentSize declares no checked
        // exceptions. encodeContent reports the same condition as EncodingException.
        if (controlSequence == null)
            throw new RuntimeException(StringDecoder.decode(210080));
        // The lock keeps this child's recalculation and size read together for threads that lock
        // the same object.
        synchronized (controlSequence) {
            controlSequence._recalculateSize(enc);
            contentSize += controlSequence.get_Size();
        }//synchronized

        if (reqSequence == null)
            throw new RuntimeException(StringDecoder.decode(210290));
        synchronized (reqSequence) {
            //recalcula o tamanho do conteudo do elemento
            reqSequence._recalculateSize(enc);
            contentSize += reqSequence.get_Size();
        }//synchronized

        if (cmsSequence == null)
            throw new RuntimeException(StringDecoder.decode(210120));
        synchronized (cmsSequence) {
            //recalcula o tamanho do conteudo do elemento
            cmsSequence._recalculateSize(enc);
            contentSize += cmsSequence.get_Size();
        }//synchronized

        if (otherMsgSequence == null)
            throw new RuntimeException(StringDecoder.decode(210156));
        synchronized (otherMsgSequence) {
            //recalcula o tamanho do conteudo do elemento
            otherMsgSequence._recalculateSize(enc);
            contentSize += otherMsgSequence.get_Size();
        }//synchronized

        // This is reached only when all four sequences are present. If one is missing, the
        // previous content size stays.
        set_ContentSize(contentSize);
    }//protected void recalculateContentSize

    /** {@inheritDoc} */
    @Override
    protected void encodeContent(final Encoder enc) throws EncodingException {
        // The order is controlSequence, reqSequence, cmsSequence, otherMsgSequence. decodeContent
        // reads in this same order, so both must change together.
        if (controlSequence == null)
            throw new EncodingException(StringDecoder.decode(210080));
        controlSequence._encode(enc);
        if (reqSequence == null)
            throw new EncodingException(StringDecoder.decode(210290));
        reqSequence._encode(enc);
        if (cmsSequence == null)
            throw new EncodingException(StringDecoder.decode(210120));
        cmsSequence._encode(enc);
        if (otherMsgSequence == null)
            throw new EncodingException(StringDecoder.decode(210156));
        otherMsgSequence._encode(enc);
    }//protected void encodeContent

    /** {@inheritDoc} */
    @Override
    protected void decodeContent(final Decoder dec, final int contentSize)
            throws DecodingException
    {
        // Children already present are decoded into rather than replaced. Each one reads the next
        // element from the decoder in turn.
        if (controlSequence == null) controlSequence = new ControlSequence();
        controlSequence._decode(dec);
        if (reqSequence == null) reqSequence = new ReqSequence();
        reqSequence._decode(dec);
        if (cmsSequence == null) cmsSequence = new CmsSequence();
        cmsSequence._decode(dec);
        if (otherMsgSequence == null) otherMsgSequence = new OtherMsgSequence();
        otherMsgSequence._decode(dec);
    }//protected void decodeContent

    /** {@inheritDoc} */
    @Override
    public void toString(final String indent, final StringBuffer sb) {
        // Null sequences print a placeholder line, so this works on a partly built PKIData.
        sb.append(indent + StringDecoder.decode(210234));
        if (controlSequence != null) {
            sb.append(indent + StringDecoder.decode(209691));
            controlSequence.toString(indent + StringDecoder.decode(5109), sb);
            sb.append('\n');
        } else sb.append(indent + StringDecoder.decode(209711));
        if (reqSequence != null) {
            sb.append(indent + StringDecoder.decode(210251));
            reqSequence.toString(indent + StringDecoder.decode(5109), sb);
            sb.append('\n');
        } else sb.append(indent + StringDecoder.decode(210267));
        if (cmsSequence != null) {
            sb.append(indent + StringDecoder.decode(209738));
            cmsSequence.toString(indent + StringDecoder.decode(5109), sb);
            sb.append('\n');
        } else sb.append(indent + StringDecoder.decode(209754));
        if (otherMsgSequence != null) {
            sb.append(indent + StringDecoder.decode(209777));
            otherMsgSequence.toString(indent + StringDecoder.decode(5109), sb);
            sb.append('\n');
        } else sb.append(indent + StringDecoder.decode(209798));
    }//public void toString

    /**
     * Define a ControlSequence desta PKIData.
     * @param aControlSequence A ControlSequence desejada
     *
     * @return A própria PKIData, alterada
     */
    public PKIData setControlSequence(final ControlSequence aControlSequence) {
        if (aControlSequence == null)
            throw new IllegalArgumentException(StringDecoder.decode(209628));
        // The caller's object itself is stored, not a copy. Later changes to it are part of this
        // PKIData.
        controlSequence = aControlSequence;
        return this;
    }//public PKIData setControlSequence

    /**
     * Obtém a ControlSequence desta PKIData.
     * @return A ControlSequence
     */
    public ControlSequence getControlSequence() {
        return controlSequence;
    }//public ControlSequence getControlSequence

    /**
     * Define o reqSequence desta PKIData.
     * @param aReqSequence O reqSequence desejado
     *
     * @return A própria PKIData, alterada
     */
    public PKIData setReqSequence(final ReqSequence aReqSequence) {
        if (aReqSequence == null)
            throw new IllegalArgumentException(StringDecoder.decode(210197));
        reqSequence = aReqSequence;
        return this;
    }//public PKIData setReqSequence

    /**
     * Obtém o reqSequence desta PKIData.
     * @return O reqSequence
     */
    public ReqSequence getReqSequence() {
        return reqSequence;
    }//public ReqSequence getReqSequence

    /**
     * Define o CmsSequence desta PKIData.
     * @param aCmsSequence o CmsSequence desejado
     *
     * @return A própria PKIData, alterada
     */
    public PKIData setCmsSequence(final CmsSequence aCmsSequence) {
        if (aCmsSequence == null)
            throw new IllegalArgumentException(StringDecoder.decode(209591));
        cmsSequence = aCmsSequence;
        return this;
    }//public PKIData setCmsSequence

    /**
     * Obtém o CmsSequence desta PKIData.
     * @return o CmsSequence
     */
    public CmsSequence getCmsSequence() {
        return cmsSequence;
    }//public CmsSequence getCmsSequence

    /**
     * Define o otherMsgSequence desta PKIData.
     * @param aOtherMsgSequence O otherMsgSequence desejado
     *
     * @return A própria PKIData, alterada
     */
    public PKIData setOtherMsgSequence(final OtherMsgSequence aOtherMsgSequence) {
        if (aOtherMsgSequence == null)
            throw new IllegalArgumentException(StringDecoder.decode(209549));
        otherMsgSequence = aOtherMsgSequence;
        return this;
    }//public PKIData setOtherMsgSequence

    /**
     * Obtém o otherMsgSequence desta PKIData.
     * @return O otherMsgSequence
     */
    public OtherMsgSequence getOtherMsgSequence() {
        return otherMsgSequence;
    }//public OtherMsgSequence getOtherMsgSequence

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
        // This dispatches to the visit overload for PKIData.
        visitor.visit(this);
    }//public void accept
}
