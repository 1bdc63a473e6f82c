package br.com.jalvalor.queue;

import java.util.Iterator;

/**
 * Representa a extremidade de leitura de uma fila.
 *
 * Várias threads podem chamar estes métodos ao mesmo tempo.
 */
public interface QueueReadEnd {

	/**
	 * Lê a mensagem do início da fila. A mensagem é retornada, mas não é
	 * removida da fila. A mensagem somente será liberada após a chamada do
	 * {@link #releaseMessage()}.
	 *
	 * Geralmente (mas não necessariamente), a mensagem retornada será aquela
	 * que foi recebida há mais tempo.
	 *
	 * @return A mensagem ou <tt>null</tt> se a fila estiver vazia.
	 *
	 * @throws ClosedReadEndException Em caso da fila estar fechada.
	 */
	public QueueMessage readMessage()
		throws ClosedReadEndException;


	/**
	 * Lê a mensagem que está na posição da fila indicada pelo índice
	 * passado como parâmetro. A mensagem é retornada, mas não é
	 * removida da fila.
	 * 
	 * @param index Posição da mensagem à ser lida na fila.
	 *
	 * @return A mensagem da fila identificada pelo índice passado como parâmetro
	 * ou <tt>null</tt> se não houver mensagem nessa posição.
	 *
	 * @throws ClosedReadEndException Em caso da fila estar fechada.
	 */
	public QueueMessage readMessage(int index)
		throws ClosedReadEndException;


	/**
	 * Lê a mensagem identificada pelo identificador passado como parâmetro.
	 * A mensagem é retornada, mas não é removida da fila.
	 *
	 * @param messageIdentification Identificador da mensagem à ser lida no
	 * {@link QueueReadEnd} atual.
	 *
	 * @return A mensagem da fila identificada pelo identificador passado como
	 * parâmetro ou <tt>null</tt> caso o identificador seja desconhecido.
	 *
	 * @throws ClosedReadEndException Em caso da fila estar fechada.
	 */
	public QueueMessage readMessage(QueueMessageIdentification messageIdentification)
		throws ClosedReadEndException;


	/**
	 * Lê todas as mensagens da fila. As mensagens são retornadas, mas não são
	 * removidas da fila.
	 *
	 * @return Todas as mensagens da fila.
	 *
	 * @throws ClosedReadEndException Em caso da fila estar fechada.
	 */
	public QueueMessage[] readAllMessages()
		throws ClosedReadEndException;


	/**
	 * Recupera um Iterator do qual pode-se ter acesso a todas as mensagens da
	 * fila. As mensagens retornadas não são removidas da fila.
	 *
	 * @return Iterator sobre as mensagens da fila.
	 *
	 * @throws ClosedReadEndException Em caso da fila estar fechada.
	 */
	public Iterator iterator()
		throws ClosedReadEndException;



	/**
	 * Libera (remove) a mensagem existente no início da fila.
	 *
	 * @throws ClosedReadEndException Em caso da fila estar fechada.
	 */
	public void releaseMessage()
		throws ClosedReadEndException;


	/**
	 * Remove a mensagem do read end.
	 *
	 * @param messageIdentification Identificador da mensagem à ser removida.
	 * @return True em caso de sucesso.
	 * @throws ClosedReadEndException Em caso da fila ser fechada.
	 */
	public boolean releaseMessage(QueueMessageIdentification messageIdentification)
		throws ClosedReadEndException;


	/**
	 * Retorna o número de mensagens na fila.
	 *
	 * @return Número de mensagens presentes na fila.
	 */
	public int getNumQueuedMessages();


	/**
	 * Registra um listener para os eventos da fila.
	 *
	 * @param listener A instância do listener da fila.
	 */
	public void registerQueueReadEndListener(QueueReadEndListener listener);


	/**
	 * Remove um listener dos eventos da fila.
	 *
	 * @param listener O listener da fila à ser removido.
	 */
	public void unregisterQueueReadEndListener(QueueReadEndListener listener);


	/**
	 * Retorna o nome da fila.
	 *
	 * @return Um string identificando essa fila.
	 */
	public String getName();


	/**
	 * Close this read end.
	 */
	public void close();


	/**
	 * Verifica se a fila está fechada.
	 *
	 * @return <tt>true</tt> se esta fila estiver fechada.
	 */
	public boolean isClosed();

}
