package br.com.jalvalor.pkix.ems.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

/**
 * Implementação do tipo CMC ReqSequence.<br />
   <br />
        ReqSequence ::= SEQUENCE OF TaggedRequest<br />
 */
public class ReqSequence extends ASN1SequenceOf {
    /**
     * Built once from the tags TaggedRequest registers, and shared by every ReqSequence.
     */
    private static TagMap tagMap;

    static {
        tagMap = new TagMap();
        new TaggedRequest()._fillTagMap(tagMap);
    }//static

    /**
     * Construtor básico.
     */
    public ReqSequence() {
        super(tagMap);
    }//public ReqSequence

    /**
     * Obtém um TaggedRequest desta ReqSequence.
     * @param i O indice do TaggedRequest desejado
     *
     * @return O TaggedRequest de índice i
     */
    public TaggedRequest get(final int i) {
        // The cast relies on every element being a TaggedRequest, which the typed add and insert
        // methods keep true.
        return (TaggedRequest) get_Object(i);
    }//public TaggedRequest get

    /**
     * Adiciona um TaggedRequest ao final desta ReqSequence.
     * @param obj O TaggedRequest a ser adicionado
     *
     * @return A própria ReqSequence, alterada
     */
    public ReqSequence add(final TaggedRequest obj) {
        add_Object(obj);
        return this;
    }//public ReqSequence add

    /**
     * Adiciona um TaggedRequest em uma posição específica desta ReqSequence.
     * @param i O índice do intervalo entre TaggedRequest's
     * @param obj O TaggedRequest a ser adicionado
     *
     * @return A própria ReqSequence, alterada
     */
    public ReqSequence insert(final int i, final TaggedRequest obj) {
        // i counts gaps between elements: 0 inserts before the first element, and the current size
        // appends at the end.
        insert_Object(i, obj);
        return this;
    }//public ReqSequence insert

    /**
     * Calcula o índice de um determinado elemento dentro desta ReqSequence.
     * @param obj O TaggedRequest a ser procurado
     *
     * @return O índice do elemento
     */
    public int indexOf(final TaggedRequest obj) {
        return indexOf_Object(obj);
    }//public int indexOf

    /**
     * Remove um determinado elemento desta ReqSequence.
     * @param obj O TaggedRequest a ser removido
     *
     * @return A própria ReqSequence, alterada
     */
    public ReqSequence remove(final TaggedRequest obj) {
        // This removes by object. The int overload below removes by position.
        remove_Object(obj);
        return this;
    }//public ReqSequence remove

    /**
     * Remove o elemento da posição desejada desta ReqSequence.
     * @param i O índice do objecto a ser removido
     *
     * @return A própria ReqSequence, alterada
     */
    public ReqSequence remove(final int i) {
        remove_Object(i);
        return this;
    }//public ReqSequence remove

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
        // This dispatches to the visit overload for ReqSequence.
        visitor.visit(this);
    }//public void accept
}
