package br.com.jalvalor.pkix.ems.asn1;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1Choice;
import br.com.jalvalor.asn1.ASN1ChoiceElementInfo;
import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

/**
 * Implementação do tipo CMC OtherInfo.<br />
   <br />
   OtherInfo ::= CHOICE {<br />
        failInfo CMCFailInfo,<br />
        pendInfo PendInfo }<br />
   <br />
   <br />
   PendInfo ::= SEQUENCE {<br />
        pendToken   INTEGER,<br />
        pendTime    GeneralizedTime }<br />
 */
public class OtherInfo extends ASN1Choice {

    /** Índice do objeto que implementa CMCFailInfo */
    public static final int FAIL_INFO_INDEX = 0;

    /** Índice do objeto que implementa PendInfo */
    public static final int PEND_INFO_INDEX = 1;

    /** Vetor estático com informações sobre os objetos possíveis na escolha */
    public static final ASN1ChoiceElementInfo[] _info;

    /**
     * Shared by every OtherInfo instance. It is filled once, in the static block below, and must
     * not change after that, since each new instance passes this same map to the superclass.
     */
    private static TagMap tagMap2 = new TagMap();

    static {
        // This static block runs after the tagMap2 initializer above because Java runs static code
        // in textual order. Moving the block above the field would hand _fillTagMap a null map.
        _info = new ASN1ChoiceElementInfo[2];
        // Each alternative registers its tags under its own index, so FAIL_INFO_INDEX and
        // PEND_INFO_INDEX must stay equal to the slots used in _info.
        new CMCFailInfo()._fillTagMap(tagMap2, FAIL_INFO_INDEX);
        _info[FAIL_INFO_INDEX] = new ASN1ChoiceElementInfo();
        new PendInfo()._fillTagMap(tagMap2, PEND_INFO_INDEX);
        _info[PEND_INFO_INDEX] = new ASN1ChoiceElementInfo();
    }

    /**
     * Construtor básico
     */
    public OtherInfo() {
        // All instances share tagMap2 and _info rather than building their own.
        super(tagMap2, _info);
    }

    /**
     * Define um valor para o CMCFailInfo desta OtherInfo.
     * @param aFailInfo o valor desejado
     *
     * @return A própria OtherInfo, alterada
     */
    public OtherInfo setFailInfo(ASN1Integer aFailInfo) {
        // Only the value is taken from the argument; the stored CMCFailInfo is a new object built
        // from it.
        if (aFailInfo == null) throw new IllegalArgumentException(StringDecoder.decode(210582));
        set_Object(FAIL_INFO_INDEX, new CMCFailInfo(aFailInfo.getValue()));
        return this;
    }

    /**
     * Define um valor para o CMCFailInfo desta OtherInfo.
     * @param aFailInfo o valor desejado
     *
     * @return A própria OtherInfo, alterada
     */
    public OtherInfo setFailInfo(BigInteger aFailInfo) {
        if (aFailInfo == null) throw new IllegalArgumentException(StringDecoder.decode(210582));
        set_Object(FAIL_INFO_INDEX, new CMCFailInfo(aFailInfo));
        return this;
    }

    /**
     * Define um valor para o CMCFailInfo desta OtherInfo.
     * @param aFailInfo o valor desejado
     *
     * @return A própria OtherInfo, alterada
     */
    public OtherInfo setFailInfo(long aFailInfo) {
        // A primitive cannot be null, so this overload has no null check.
        set_Object(FAIL_INFO_INDEX, new CMCFailInfo(aFailInfo));
        return this;
    }

    /**
     * Obtém o valor do CMCFailInfo, caso o OtherInfo contenha esta informação.
     * Para saber se o OtherInfo contém esta informação, ver {@link #isFailInfo()}.
     * @return o CMCFailInfo
     * @throws ClassCastException se o {@link #which()} não for o correto
     */
    public CMCFailInfo getFailInfo() {
        // Check isFailInfo() first. If the chosen alternative is PendInfo, this cast throws
        // ClassCastException.
        return (CMCFailInfo) get_Object();
    }

    /**
     * Verifica se o OtherInfo contém um CMCFailInfo.
     * @return <TT>true</TT> se sim, e <TT>false</TT> caso contrário
     */
    public boolean isFailInfo() {
        return which() == FAIL_INFO_INDEX;
    }

    /**
     * Define um valor para o PendInfo desta OtherInfo.
     * @param aPendInfo o valor desejado
     *
     * @return A própria OtherInfo, alterada
     */
    public OtherInfo setPendInfo(PendInfo aPendInfo) {
        if (aPendInfo == null) throw new IllegalArgumentException(StringDecoder.decode(210548));
        // The caller's PendInfo object itself is handed to set_Object. setFailInfo differs: it
        // always builds a new CMCFailInfo.
        set_Object(PEND_INFO_INDEX, aPendInfo);
        return this;
    }

    /**
     * Obtém o valor do PendInfo, caso o OtherInfo contenha esta informação.
     * Para saber se o OtherInfo contém esta informação, ver {@link #isPendInfo()}.
     * @return o PendInfo
     * @throws ClassCastException se o {@link #which()} não for o correto
     */
    public PendInfo getPendInfo() {
        return (PendInfo) get_Object();
    }

    /**
     * Verifica se o OtherInfo contém um PendInfo.
     * @return <TT>true</TT> se sim, e <TT>false</TT> caso contrário
     */
    public boolean isPendInfo() {
        return which() == PEND_INFO_INDEX;
    }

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
        // This dispatches to the visit overload for OtherInfo.
        visitor.visit(this);
    }//public void accept

}
