package br.com.jalvalor.pkix.ems.asn1;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

/**
 * Implementação do tipo CMC OtherMsg.<br />
   <br />
        OtherMsg ::= SEQUENCE {<br />
             bodyPartID            BodyPartID,<br />
             otherMsgType          OBJECT IDENTIFIER,<br />
             otherMsgValue         ANY DEFINED BY otherMsgType }<br />

 */
public class OtherMsg extends ASN1Sequence {
    /**
     * All three fields are required. They stay null until a setter or decodeContent fills them,
     * and size recalculation and encoding both reject a null field.
     */
    private BodyPartID bodyPartID;
    private ASN1ObjectIdentifier otherMsgType;
    private ASN1Any otherMsgValue;

    /** {@inheritDoc} */
    @Override
    protected void recalculateContentSize(final Encoder enc) {
        // The content size is the sum of the three children's sizes. For example, child sizes 3,
        // 11 and 20 give 34.
        int contentSize = 0;

        // This throws an unchecked exception because recalculateContentSize declares no checked
        // exceptions. encodeContent reports the same condition as EncodingException.
        if (bodyPartID == null)
            throw new RuntimeException(StringDecoder.decode(208779));
        // The child is locked so that its recalculation and the size read right after it see the
        // same state for threads locking the same child.
        synchronized (bodyPartID) {
            //recalcula o tamanho do conteudo do elemento
            bodyPartID._recalculateSize(enc);
            contentSize += bodyPartID.get_Size();
        }//synchronized

        if (otherMsgType == null)
            throw new RuntimeException(StringDecoder.decode(210005));
        synchronized (otherMsgType) {
            //recalcula o tamanho do conteudo do elemento
            otherMsgType._recalculateSize(enc);
            contentSize += otherMsgType.get_Size();
        }//synchronized

        if (otherMsgValue == null)
            throw new RuntimeException(StringDecoder.decode(210042));
        synchronized (otherMsgValue) {
            //recalcula o tamanho do conteudo do elemento
            otherMsgValue._recalculateSize(enc);
            contentSize += otherMsgValue.get_Size();
        }//synchronized

        // This is reached only when all three children are present. If any child is null, the
        // stored content size keeps its previous value.
        set_ContentSize(contentSize);
    }//protected void recalculateContentSize

    /** {@inheritDoc} */
    @Override
    protected void encodeContent(final Encoder enc) throws EncodingException {
        // The encoding order must stay bodyPartID, otherMsgType, otherMsgValue, matching the ASN.1
        // definition and decodeContent.
        if (bodyPartID == null)
            throw new EncodingException(StringDecoder.decode(208779));
        bodyPartID._encode(enc);
        if (otherMsgType == null)
            throw new EncodingException(StringDecoder.decode(210005));
        otherMsgType._encode(enc);
        if (otherMsgValue == null)
            throw new EncodingException(StringDecoder.decode(210042));
        otherMsgValue._encode(enc);
    }//protected void encodeContent

    /** {@inheritDoc} */
    @Override
    protected void decodeContent(final Decoder dec, final int contentSize)
            throws DecodingException {
        // A child already present is decoded into rather than replaced. The reading order must
        // match the encoding order.
        if (bodyPartID == null) bodyPartID = new BodyPartID();
        bodyPartID._decode(dec);
        if (otherMsgType == null) otherMsgType = new ASN1ObjectIdentifier();
        otherMsgType._decode(dec);
        if (otherMsgValue == null) otherMsgValue = new ASN1Any();
        otherMsgValue._decode(dec);
    }//protected void decodeContent(final Decoder dec, final int contentSize)

    /** {@inheritDoc} */
    @Override
    public void toString(final String indent, final StringBuffer sb) {
        // Null fields print a placeholder line instead of failing, so partially built objects can
        // still be printed.
        sb.append(indent + StringDecoder.decode(209903));
        if (bodyPartID != null) {
            sb.append(indent + StringDecoder.decode(208685));
            // The child is printed one indentation step deeper than this sequence.
            bodyPartID.toString(indent + StringDecoder.decode(5109), sb);
            sb.append('\n');
        } else sb.append(indent + StringDecoder.decode(208700));
        if (otherMsgType != null) {
            sb.append(indent + StringDecoder.decode(209921));
            otherMsgType.toString(indent + StringDecoder.decode(5109), sb);
            sb.append('\n');
        } else sb.append(indent + StringDecoder.decode(209938));
        if (otherMsgValue != null) {
            sb.append(indent + StringDecoder.decode(209962));
            otherMsgValue.toString(indent + StringDecoder.decode(5109), sb);
            sb.append('\n');
        } else sb.append(indent + StringDecoder.decode(209980));
    }//public void toString

    /**
     * Define um valor para o BodyPartID deste OtherMsg.
     * @param aBodyPartID O valor desejado
     *
     * @return O OtherMsg, alterado
     */
    public OtherMsg setBodyPartID(final ASN1Integer aBodyPartID) {
        if (aBodyPartID == null)
            throw new IllegalArgumentException(StringDecoder.decode(208613));
        // A new BodyPartID is built from the integer's value; the ASN1Integer argument itself is
        // not kept.
        bodyPartID = new BodyPartID(aBodyPartID.getValue());
        return this;
    }//public OtherMsg setBodyPartID

    /**
     * Define um valor para o BodyPartID deste OtherMsg.
     * @param aBodyPartID O valor desejado
     *
     * @return O OtherMsg, alterado
     */
    public OtherMsg setBodyPartID(final BigInteger aBodyPartID) {
        if (aBodyPartID == null)
            throw new IllegalArgumentException(StringDecoder.decode(208613));
        bodyPartID = new BodyPartID(aBodyPartID);
        return this;
    }//public OtherMsg setBodyPartID

    /**
     * Define um valor para o BodyPartID deste OtherMsg.
     * @param aBodyPartID O valor desejado
     *
     * @return O OtherMsg, alterado
     */
    public OtherMsg setBodyPartID(final long aBodyPartID) {
        // A primitive cannot be null, so this overload has no null check.
        bodyPartID = new BodyPartID(aBodyPartID);
        return this;
    }//public OtherMsg setBodyPartID

    /**
     * Obtém o BodyPartID deste OtherMsg.
     * @return O BodyPartID
     */
    public BodyPartID getBodyPartID() {
        return bodyPartID;
    }//public BodyPartID getBodyPartID

    /**
     * Define um valor para o OtherMsgType deste OtherMsg.
     * @param aOtherMsgType O valor desejado
     *
     * @return O OtherMsg, alterado
     */
    public OtherMsg setOtherMsgType(final ASN1ObjectIdentifier aOtherMsgType) {
        if (aOtherMsgType == null)
            throw new IllegalArgumentException(StringDecoder.decode(209865));
        // A new identifier is built from getID() instead of storing the argument object.
        otherMsgType = new ASN1ObjectIdentifier(aOtherMsgType.getID());
        return this;
    }//public OtherMsg setOtherMsgType

    /**
     * Define um valor para o OtherMsgType deste OtherMsg.
     * @param aOtherMsgType O valor desejado
     *
     * @return O OtherMsg, alterado
     */
    public OtherMsg setOtherMsgType(final int[] aOtherMsgType) {
        if (aOtherMsgType == null)
            throw new IllegalArgumentException(StringDecoder.decode(209865));
        otherMsgType = new ASN1ObjectIdentifier(aOtherMsgType);
        return this;
    }//public OtherMsg setOtherMsgType

    /**
     * Define um valor para o OtherMsgType deste OtherMsg.
     * @param aOtherMsgTypeBase O valor base desejado
     * @param aOtherMsgTypeArcs Os pedaços restantes do valor desejado
     *
     * @return O OtherMsg, alterado
     */
    public OtherMsg setOtherMsgType(final ASN1ObjectIdentifier aOtherMsgTypeBase,
                                    final int[] aOtherMsgTypeArcs)
    {
        // Both the base and the arcs are required. Either one missing gives the same
        // IllegalArgumentException.
        if ( (aOtherMsgTypeBase == null) || (aOtherMsgTypeArcs == null) ) {
            throw new IllegalArgumentException(StringDecoder.decode(209865));
        }//if
        otherMsgType = new ASN1ObjectIdentifier(aOtherMsgTypeBase, aOtherMsgTypeArcs);
        return this;
    }//public OtherMsg setOtherMsgType

    /**
     * Define um valor para o OtherMsgType deste OtherMsg.
     * @param aOtherMsgType O valor desejado
     *
     * @return O OtherMsg, alterado
     * @throws NumberFormatException Se a String não representar um Object
     *                               Identifier
     */
    public OtherMsg setOtherMsgType(final String aOtherMsgType)
            throws NumberFormatException
    {
        if (aOtherMsgType == null)
            throw new IllegalArgumentException(StringDecoder.decode(209865));
        // A null argument is rejected first with IllegalArgumentException. A malformed string ends
        // in the NumberFormatException declared above.
        otherMsgType = new ASN1ObjectIdentifier(aOtherMsgType);
        return this;
    }//public OtherMsg setOtherMsgType

    /**
     * Define um valor para o OtherMsgType deste OtherMsg.
     * @param aOtherMsgTypeBase O valor base desejado
     * @param aOtherMsgTypeArcs Os pedaços restantes do valor desejado como uma
     *                          String.
     *
     * @return O OtherMsg, alterado
     * @throws NumberFormatException Se algum pedaço da String não for um número
     *                               válido
     */
    public OtherMsg setOtherMsgType(final ASN1ObjectIdentifier aOtherMsgTypeBase,
                                    final String aOtherMsgTypeArcs)
            throws NumberFormatException
    {
        if ( (aOtherMsgTypeBase == null) || (aOtherMsgTypeArcs == null) ) {
            throw new IllegalArgumentException(StringDecoder.decode(209865));
        }//if
        // A malformed arcs string ends in NumberFormatException. If that happens, the field keeps
        // its previous value.
        otherMsgType = new ASN1ObjectIdentifier(aOtherMsgTypeBase, aOtherMsgTypeArcs);
        return this;
    }//public OtherMsg setOtherMsgType

    /**
     * Obtém o OtherMsgType deste OtherMsg.
     * @return O OtherMsgType
     */
    public ASN1ObjectIdentifier getOtherMsgType() {
        return otherMsgType;
    }//public ASN1ObjectIdentifier getOtherMsgType

    /**
     * Define um valor para o OtherMsgValue deste OtherMsg.
     * @param aOtherMsgValue O valor desejado
     *
     * @return O OtherMsg, alterado
     */
    public OtherMsg setOtherMsgValue(final ASN1Any aOtherMsgValue) {
        if (aOtherMsgValue == null) {
            throw new IllegalArgumentException(StringDecoder.decode(209826));
        }//if
        // The stored value is a new ASN1Any built from the argument, not the argument itself.
        otherMsgValue = new ASN1Any(aOtherMsgValue);
        return this;
    }//public OtherMsg setOtherMsgValue

    /**
     * Define um valor para o OtherMsgValue deste OtherMsg.
     * @param aOtherMsgValue O valor desejado
     *
     * @return O OtherMsg, alterado
     * @throws EncodingException Se não for possível codificar o valor
     */
    public OtherMsg setOtherMsgValue(final ASN1Object aOtherMsgValue)
            throws EncodingException
    {
        if (aOtherMsgValue == null) {
            throw new IllegalArgumentException(StringDecoder.decode(209826));
        }//if
        // The field is assigned only after the constructor returns. If the constructor throws
        // EncodingException, the previous value stays.
        otherMsgValue = new ASN1Any(aOtherMsgValue);
        return this;
    }//public OtherMsg setOtherMsgValue

    /**
     * Obtém o OtherMsgValue deste OtherMsg.
     * @return O OtherMsgValue
     */
    public ASN1Any getOtherMsgValue() {
        return otherMsgValue;
    }//public ASN1Any getOtherMsgValue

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
