package br.com.jalvalor.queue.multiplex;

import br.com.jalvalor.pkix.cmp.CMPException;
import br.com.jalvalor.pkix.cmp.CMPMessage;
import br.com.jalvalor.queue.cmp.CMPQueueMessage;

/**
 * <p>
 * Classe específica usada pelo encaminhador <code>MultiplexedQueueWriteEnd</code> como
 * unidade de informação a ser entregue para mensagens no padrão
 * <code>CMPv1</code>.
 * </p>
 * <p>
 * Contém, além da mensagem, o alias usado no encaminhamento e destino da
 * mensagem.
 * </p>
 * 
 * @see br.com.jalvalor.queue.QueueMessage
 */
public class InternalCMPQueueMessage extends CMPQueueMessage {
    
    /**
     * Alias da fila de destino da mensagem
     */
    private String alias;
    
    
        /**
     * <p>
     * Construtor a partir de um alias e de um objeto <code>CMPMessage</code>.
     * </p>
     * 
     * @param alias
     *            alias da fila de destino.
     * @param message
     *            informações formatadas para o padrão <code>CMPv1</code> .
     * 
     * @throws CMPException
     *             repassada pelo construtor da superclasse.
     */
    public InternalCMPQueueMessage(String alias, CMPMessage message)
            throws CMPException {
        
        // The alias is stored as given. MultiplexedQueueWriteEnd looks it up unchanged against
        // keys trimmed by add, so it must already be trimmed to match.
        super(message);
        this.alias = alias;
        
    } // end-constructor
    
    /**
     * May be null, since the constructor does not check it.
     */
    public String getAlias() {
        return this.alias;
    }
}
// end-class
