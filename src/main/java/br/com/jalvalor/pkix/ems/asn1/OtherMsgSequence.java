package br.com.jalvalor.pkix.ems.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

/**
 * Implementação do tipo CMC OtherMsgSequence.<br />
   <br />
        OtherMsgSequence ::= SEQUENCE OF OtherMsg<br />
 */
public class OtherMsgSequence extends ASN1SequenceOf {
    /**
     * Built once from the tags OtherMsg registers, and shared by every OtherMsgSequence.
     */
    private static TagMap tagMap;

    static {
        tagMap = new TagMap();
        new OtherMsg()._fillTagMap(tagMap);
    }//static

    /**
     * Construtor básico.
     */
    public OtherMsgSequence() {
        super(tagMap);
    }//public OtherMsgSequence

    /**
     * Obtém um OtherMsg desta OtherMsgSequence.
     * @param i O indice do OtherMsg desejado
     *
     * @return O OtherMsg de índice i
     */
    public OtherMsg get(final int i) {
        // The cast relies on every element being an OtherMsg, which the typed add and insert
        // methods keep true.
        return (OtherMsg) get_Object(i);
    }//public OtherMsg get

    /**
     * Adiciona um OtherMsg ao final desta OtherMsgSequence.
     * @param obj O OtherMsg a ser adicionado
     *
     * @return A própria OtherMsgSequence, alterada
     */
    public OtherMsgSequence add(final OtherMsg obj) {
        add_Object(obj);
        return this;
    }//public OtherMsgSequence add

    /**
     * Adiciona um OtherMsg em uma posição específica desta OtherMsgSequence.
     * @param i O índice do intervalo entre OtherMsg's
     * @param obj O OtherMsg a ser adicionado
     *
     * @return A própria OtherMsgSequence, alterada
     */
    public OtherMsgSequence insert(final int i, final OtherMsg obj) {
        // i counts gaps between elements: 0 inserts before the first element, and the current size
        // appends at the end.
        insert_Object(i, obj);
        return this;
    }//public OtherMsgSequence insert

    /**
     * Calcula o índice de um determinado elemento dentro desta
     * OtherMsgSequence.
     * @param obj O OtherMsg a ser procurado
     *
     * @return O índice do elemento
     */
    public int indexOf(final OtherMsg obj) {
        return indexOf_Object(obj);
    }//public int indexOf

    /**
     * Remove um determinado elemento desta OtherMsgSequence.
     * @param obj O OtherMsg a ser removido
     *
     * @return A própria OtherMsgSequence, alterada
     */
    public OtherMsgSequence remove(final OtherMsg obj) {
        // This removes by object. The int overload below removes by position.
        remove_Object(obj);
        return this;
    }//public OtherMsgSequence remove

    /**
     * Remove o elemento da posição desejada desta OtherMsgSequence.
     * @param i O índice do objecto a ser removido
     *
     * @return A própria OtherMsgSequence, alterada
     */
    public OtherMsgSequence remove(final int i) {
        remove_Object(i);
        return this;
    }//public OtherMsgSequence remove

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
        // This dispatches to the visit overload for OtherMsgSequence.
        visitor.visit(this);
    }//public void accept

}
