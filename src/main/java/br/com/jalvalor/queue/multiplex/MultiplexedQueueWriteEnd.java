package br.com.jalvalor.queue.multiplex;

import strings.StringDecoder;

import br.com.jalvalor.queue.QueueMessage;
import br.com.jalvalor.queue.QueueWriteEnd;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Implementa a interface <code>QueueWriteEnd</code> para atuar como um ponto
 * de escrita que escreve na fila associada ao alias da mensagem.
 */

public class MultiplexedQueueWriteEnd implements QueueWriteEnd {


    /**
     * Keys are trimmed aliases. The wrapper makes each single call atomic, but add still needs its
     * explicit block for check-then-put.
     */
    private Map queuesByAlias = Collections.synchronizedMap(new HashMap()); // Map<String,
                                                                            // QueueWriteEnd>
    

    /**
     * Adiciona uma fila sob um dado alias.
     * 
     * @param alias Alias que associará a fila ao encaminhador
     * @param queueWriteEnd {@link QueueWriteEnd} da fila. Não pode ser nulo.
     * @throws QueueAlreadyAddedException caso uma fila já esteja associada a esse
     * alias
     * @throws IllegalArgumentException caso <code>alias</code> ou
     * <code>queueWriteEnd</code> sejam nulos ou vazios.
     */
    public void add(String alias, QueueWriteEnd queueWriteEnd)
            throws QueueAlreadyAddedException {
    	
        if (queueWriteEnd == null) {
            throw new IllegalArgumentException(
                    StringDecoder.decode(191481));
        }
        // Blank aliases are rejected, and the alias is trimmed before use, so " a " and "a" name
        // the same queue.
        if ((alias == null) || (alias.trim().equals(""))) {
            throw new IllegalArgumentException(StringDecoder.decode(191506));
        }
        // Locks the wrapper, the same monitor its own methods use, so no other add can insert this
        // alias between containsKey and put.
        synchronized (queuesByAlias) { // Para evitar problemas com contains
                                     // dessincronizado
            if (queuesByAlias.containsKey(alias.trim()))
                throw new QueueAlreadyAddedException(
                        StringDecoder.decode(191574));
            queuesByAlias.put(alias.trim(), queueWriteEnd);
        }
    }

    /**
     * Remove a associação entre um alias e uma fila
     * 
     * @param alias alias do qual se deseja remover a associação
     */
    public void remove(String alias) {
        // Not trimmed here, so the alias must be passed trimmed to match. An unknown alias is a
        // no-op.
        queuesByAlias.remove(alias);
    }

    
    /**
     * Recebe somente objetos internos que foram criados de acordo com
     * o esquema proposto nesse objeto
     * @param queueMessage deve ser do tipo <code>InternalCMPQueueMessage</code>
     *
     * @return O retorno da escrita na fila associada ao alias da mensagem.
     * @throws IllegalArgumentException caso a mensagem não seja do tipo esperado
     * ou não haja fila associada ao seu alias.
     */
    @Override
    public QueueMessage putMessage(QueueMessage queueMessage) {
        
        // Define variáveis usadas no decorrer
        InternalCMPQueueMessage inQueueMessage = null;
        QueueWriteEnd currWriteEnd = null;

        // Confere o tipo de QueueMessage
        if (queueMessage instanceof InternalCMPQueueMessage) {
            // Only this type carries the alias used for routing.
            inQueueMessage = (InternalCMPQueueMessage) queueMessage;
        } else { // Caso não possamos identificar o tipo de mensagem
            throw new IllegalArgumentException(
                    StringDecoder.decode(191885));
        }

        // Recupera a fila com esse alias
        currWriteEnd = (QueueWriteEnd) queuesByAlias.get(inQueueMessage
                .getAlias());

        // The message is forwarded unchanged, and the result is whatever the target write end
        // returns.
        if (currWriteEnd != null) { // Caso o alias exista associado a uma
                                     // QueueWriteEnd
            return currWriteEnd.putMessage(queueMessage);

        } else {
            // No queue under this alias, so nothing is written.
            throw new IllegalArgumentException(
                    StringDecoder.decode(191835));
        }
    }
    
    /**
     * 
     * @return o nome desse ponto de escrita.
     */
    @Override
    public String getName() {
    	return StringDecoder.decode(191810);
    }

} // end-class
