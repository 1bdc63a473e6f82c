package br.com.jalvalor.queue.multiplex;

/**
 * <p>Exceção representando que uma fila (<code>QueueWriteEnd</code> ou
 * <code>QueueReadEnd</code>) com um nome ou alias análogos já existe.</p>
 */
public class QueueAlreadyAddedException extends Exception {
    
    /**
     * Thrown by MultiplexedQueueWriteEnd.add and PrioritizedQueueReadEnd.addQueue when the trimmed
     * name or alias is already taken. Being checked, callers must handle it.
     */
    public QueueAlreadyAddedException(){
        super();
    }//end-constructor
    
    /**
     * @param mensagem <code>String</code> associada à exceção.
     */
    public QueueAlreadyAddedException(String mensagem){
        super(mensagem);
    }//end-constructor
    
    /**
     * @param mensagem <code>String</code> associada à exceção.
     * @param cause causador raiz.
     */
    public QueueAlreadyAddedException(String mensagem, Throwable cause){
        super(mensagem, cause);
    }//end-constructor
    
    /**
     * @param cause causador raiz.
     */
    public QueueAlreadyAddedException(Throwable cause){
        super(cause);
    }//end-constructor
    
}
// end-class
