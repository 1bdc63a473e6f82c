package br.com.jalvalor.queue.multiplex;

import strings.StringDecoder;

import br.com.jalvalor.queue.ClosedReadEndException;
import br.com.jalvalor.queue.QueueMessage;
import br.com.jalvalor.queue.QueueMessageIdentification;
import br.com.jalvalor.queue.QueueReadEnd;
import br.com.jalvalor.queue.QueueReadEndListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Category;

/**
 * <p>
 * Atua como um <code>QueueReadEnd</code> que lê as mensagens das filas
 * associadas de acordo com a prioridade de cada uma.
 * </p>
 * Também atua como <code>QueueReadEndListener</code> das filas associadas,
 * repassando seus eventos aos próprios observadores.
 */

public class PrioritizedQueueReadEnd implements QueueReadEnd,
        QueueReadEndListener {

    private static final Category log = Category
            .getInstance(PrioritizedQueueReadEnd.class.getName());

    /**
     * Prioridade máxima (10)
     */
    public static final int MAX_PRIORITY = 10;

    /**
     * Prioridade mínima (1)
     */
    public static final int MIN_PRIORITY = 1;

    /**
     * Mapa de <code>QueueReadEnd</code> por nome
     */
    private Map queuesByName; 

    /**
     * Vetor de descrições (prioridade e nome) das <code>QueueReadEnd</code>
     * ordenadas de acordo com a prioridade
     */
    private Vector orderedNames;

    /**
     * Conjunto de <code>QueueReadEndListener</code>s interessados em
     * acompanhar os eventos desse <code>QueueReadEnd</code>
     */
    private Vector listeners;

    /**
     * Indica o estado do <code>QueueReadEnd</code>
     */
    private boolean close = false;

    /**
     * <p>
     * Construtor.
     * </p>
     */
    public PrioritizedQueueReadEnd() {
        super();
        // queuesByName and orderedNames must list the same names. Each orderedNames entry is
        // priority, separator and trimmed name, kept in descending priority. Every read maps an
        // entry back through queuesByName.
        this.queuesByName = new HashMap();
        this.orderedNames = new Vector(5, 3);
        this.listeners = new Vector(3, 2);
        PrioritizedQueueReadEnd.log.info(StringDecoder.decode(191777));
    }

    /**
     * <p>
     * Adiciona uma nova {@link QueueReadEnd} a esse {@link QueueReadEnd}.
     * Todas as filas devem ter nomes diferentes<br>
     * As prioridades estão definidas de <code>MIN_PRIORITY</code> a
     * <code>MAX_PRIORITY</code>.
     * 
     * @param priority
     *            prioridade dessa fila
     * @param queueName
     *            nome com que será conhecida a fila
     * @param queueReadEnd
     *            {@link QueueReadEnd} dessa fila
     * @throws QueueAlreadyAddedException
     *             caso já exista uma fila associada ao nome passado
     * @throws IllegalArgumentException
     *             se a prioridade estiver fora do limite, se queueReadEnd for
     *             nulo ou se queueName for nulo ou vazio
     */
    public void addQueue(int priority, String queueName, QueueReadEnd queueReadEnd)
            throws QueueAlreadyAddedException {

        // Define variáveis usadas no decorrer
        QueueReadEnd currQueueReadEnd = null;
        String newQueueDescription = null;
        String currQueueDescription = null;
        String currQueueName = null;
        int currQueuePriority = 0;
        boolean added = false;

        // Confere os limites da prioridade a ser associada
        if ((priority < PrioritizedQueueReadEnd.MIN_PRIORITY )
                || (priority > PrioritizedQueueReadEnd.MAX_PRIORITY )) {
            // Accepted range is 1 to 10 inclusive.
            throw new IllegalArgumentException(
                    StringDecoder.decode(191395));
        }

        // Confere valores de parâmetros
        if (queueReadEnd == null) {

            throw new IllegalArgumentException(
                    StringDecoder.decode(191481));
        }
        // The name is trimmed before being stored, so lookups use the trimmed form.
        if ((queueName == null) || (queueName.trim().equals(""))) {

            throw new IllegalArgumentException(
                    StringDecoder.decode(191506));
        }

        PrioritizedQueueReadEnd.log.info(StringDecoder.decode(191554)
                + priority + StringDecoder.decode(-24752) + queueName.trim() + StringDecoder.decode(-24752)
                + queueReadEnd.getName() + StringDecoder.decode(191564));
        // Confere que o nome ainda não foi adicionado
        if (this.queuesByName.containsKey(queueName.trim())) {
            throw new QueueAlreadyAddedException(
                    StringDecoder.decode(191574));
        }

        // Guarda a QueueReadEnd no map correspondente
        this.queuesByName.put(queueName.trim(), queueReadEnd);
        PrioritizedQueueReadEnd.log
                .debug(StringDecoder.decode(191625));

        // Adiciona o queueName ao vetor ordenado por prioridades
        // procura o local correto de inserção
        for (int i = 0; i < this.orderedNames.size(); i++) {

            // The new entry goes before the first entry of strictly lower priority, so among equal
            // priorities the earlier queue stays first. Example: with 9,5,5, adding 5 appends at
            // the end and adding 7 goes to index 1.
            currQueueDescription = 
                (String) this.orderedNames.get(i);

            // Extrai a prioridade da fila que a descrição representa
            currQueuePriority = Integer.parseInt(currQueueDescription
                    .substring(0, currQueueDescription.indexOf(StringDecoder.decode(845))));

            // Primeira posição com menor prioridade
            if (currQueuePriority < priority) {
                // guarda a descrição antes dessa posição
                this.orderedNames.add(i, priority + StringDecoder.decode(845) + queueName.trim());
                PrioritizedQueueReadEnd.log.debug(StringDecoder.decode(191674)
                        + (i + 1) + StringDecoder.decode(33));
                // Prevents the same name from also being appended below.
                added = true; // impede a inserção no final do vetor
                break;
            }
        } // end-for

		// Caso não tenha sido adicionado em um local específico
		// adiciona no final
		if (!added) {
		    // Reached when the list is empty or every existing priority is greater than or equal
		    // to the new one.
		    this.orderedNames.add(priority + StringDecoder.decode(845)
		            + queueName.trim());
		    PrioritizedQueueReadEnd.log
		            .debug(StringDecoder.decode(191701));
		}
		// Atrela como observador do QueueReadEnd que acabou de entrar
		queueReadEnd.registerQueueReadEndListener(this);
		// The registration above makes this object forward the new queue's events and receive its
		// readEndClosed.
		PrioritizedQueueReadEnd.log.info(StringDecoder.decode(191733));
	}

	/**
	 * Reads from the highest-priority queue that reports queued messages. Returns null when every
	 * queue is empty. Throws once closed.
	 */
	@Override
	public synchronized QueueMessage readMessage() throws ClosedReadEndException {

		// Valida o estado da fila
		if (this.close) {
			throw new ClosedReadEndException(this);
		}

		// Define variáveis usadas no decorrer
		QueueReadEnd currQueueReadEnd = null;
		QueueMessage result = null;
		String currOrderedName = null;
		String currName = null;
		int queueSize = 0;

		PrioritizedQueueReadEnd.log.info(StringDecoder.decode(191324));

		// Percorre a ordem de prioridades
		result = null;
		queueSize = this.orderedNames.size();

		PrioritizedQueueReadEnd.log
				.debug(StringDecoder.decode(190706)
						+ queueSize + StringDecoder.decode(190715));
		// The size is re-read on each pass, not taken from queueSize.
		for (int i = 0; i < this.orderedNames.size(); i++) {
			currOrderedName = (String) this.orderedNames.get(i);
			PrioritizedQueueReadEnd.log
					.debug(StringDecoder.decode(190948)
							+ (i) + StringDecoder.decode(190972)
							+ currOrderedName + StringDecoder.decode(33));

			// Recupera e desfaz a prioridade da fila
			currName = currOrderedName.substring(currOrderedName
					.indexOf(StringDecoder.decode(845)) + 1);
			currQueueReadEnd = (QueueReadEnd) this.queuesByName.get(currName);
			PrioritizedQueueReadEnd.log
					.debug(StringDecoder.decode(190991)
							+ currName + StringDecoder.decode(33));

			// Pergunta pela quantidade de mensagens enfileiradas
			int numQueuedMessages = currQueueReadEnd.getNumQueuedMessages();
			PrioritizedQueueReadEnd.log
					.debug(StringDecoder.decode(191016) + numQueuedMessages
							+ StringDecoder.decode(190752));

			// Só pede a mensagem seguinte se houver mensagens enfileiradas
			if (numQueuedMessages > 0) {

				// Pergunta pela mensagem seguinte
				result = currQueueReadEnd.readMessage();

				// A null from a queue that reported messages falls through to the next priority.
				if (result != null) {
					PrioritizedQueueReadEnd.log
							.debug(StringDecoder.decode(191346));
					break;
				}
			}
		}

		PrioritizedQueueReadEnd.log.info(StringDecoder.decode(191371));
		return result;
	}

	@Override
	public QueueMessage readMessage(int position)
			throws ClosedReadEndException {

		// This is a plain RuntimeException, so a catch for UnsupportedOperationException does not
		// see it.
		throw new RuntimeException(
				StringDecoder.decode(191301));

	} // end-readMessage

	@Override
	public QueueMessage readMessage(QueueMessageIdentification qmi)
			throws ClosedReadEndException {

		PrioritizedQueueReadEnd.log
				.info(StringDecoder.decode(191222));
		
		throw new UnsupportedOperationException(StringDecoder.decode(190879));
	}

	/**
	 * Concatenates each queue's messages, highest priority first, keeping each queue's own order.
	 * Null or empty results are skipped. The result is empty, never null, when nothing is queued.
	 */
	@Override
	public synchronized QueueMessage[] readAllMessages() throws ClosedReadEndException {

		// Valida o estado da fila
		if (this.close) {
			throw new ClosedReadEndException(this);
		}

		// Define variáveis usadas no decorrer
		QueueReadEnd currQueueReadEnd = null;
		QueueMessage[] resultAux = null;
		Vector result = null;
		int numQueuedMessages = 0;
		String currOrderedName = null;
		String currName = null;
		int queueSize = 0;

		PrioritizedQueueReadEnd.log.info(StringDecoder.decode(191127));

		// Percorre a ordem de prioridades
		result = new Vector(20, 10);
		queueSize = this.orderedNames.size();

		PrioritizedQueueReadEnd.log
				.debug(StringDecoder.decode(190706)
						+ queueSize + StringDecoder.decode(190715));
		for (int i = 0; i < this.orderedNames.size(); i++) {
			currOrderedName = (String) this.orderedNames.get(i);
			PrioritizedQueueReadEnd.log.debug(StringDecoder.decode(190948)
					+ (i) + StringDecoder.decode(190972) + currOrderedName
					+ StringDecoder.decode(33));

			// Recupera e desfaz a prioridade da fila
			currName = currOrderedName.substring(currOrderedName.indexOf(StringDecoder.decode(845)) + 1);
			currQueueReadEnd = (QueueReadEnd) this.queuesByName.get(currName);
			PrioritizedQueueReadEnd.log
					.debug(StringDecoder.decode(190991)
							+ currName + StringDecoder.decode(33));

			// Pergunta pela quantidade de mensagens enfileiradas
			numQueuedMessages = currQueueReadEnd
					.getNumQueuedMessages();
			// The count is only logged, and readAllMessages is called on every queue, empty or
			// not.
			PrioritizedQueueReadEnd.log
					.debug(StringDecoder.decode(191016) + numQueuedMessages
							+ StringDecoder.decode(190752));

			// Realiza leitura
			resultAux = currQueueReadEnd.readAllMessages();

			// Caso existam mensagens verificadas
			if ((resultAux != null) && (resultAux.length > 0)) {
				
				PrioritizedQueueReadEnd.log.debug(StringDecoder.decode(191152) + 
						resultAux.length + StringDecoder.decode(190752));
				
				//Adiciona mensagens lidas ao conjunto total
				for (int i1 = 0; i1 < resultAux.length; i1++) {
					result.add(resultAux[i1]);
				}
			}
		}

		// Passing a zero-length QueueMessage array makes toArray return that type, so the cast
		// holds.
		QueueMessage[] realResult = null;
		//Transforma para array
		realResult = (QueueMessage[]) result
				.toArray(new QueueMessage[0]);
		PrioritizedQueueReadEnd.log.debug(StringDecoder.decode(191166)
				+ realResult.length + StringDecoder.decode(33));
		PrioritizedQueueReadEnd.log.info(StringDecoder.decode(191195));
		return realResult;
	}

	@Override
	public Iterator iterator() throws ClosedReadEndException {

		PrioritizedQueueReadEnd.log.info(StringDecoder.decode(191077));
		
		throw new UnsupportedOperationException(StringDecoder.decode(190879));
	}

	/**
	 * Releases the message that readMessage reads: the head of the highest-priority queue that
	 * has any. The other queues keep theirs.
	 */
	@Override
	public synchronized void releaseMessage() throws ClosedReadEndException {
		// Valida o estado da fila
		if (this.close) {
			throw new ClosedReadEndException(this);
		}

		// Define variáveis usadas no decorrer
		QueueReadEnd currQueueReadEnd = null;
		String currOrderedName = null;
		String currName = null;

		PrioritizedQueueReadEnd.log.info(StringDecoder.decode(190923));

		// Percorre a ordem de prioridades
		int queueSize = this.orderedNames.size();

		PrioritizedQueueReadEnd.log
				.debug(StringDecoder.decode(190706)
						+ queueSize + StringDecoder.decode(190715));
		int numMessages = 0;
		for (int i = 0; i < this.orderedNames.size(); i++) {
			currOrderedName = (String) this.orderedNames.get(i);
			PrioritizedQueueReadEnd.log.debug(StringDecoder.decode(190948)
					+ (i) + StringDecoder.decode(190972) + currOrderedName
					+ StringDecoder.decode(33));

			// Recupera e desfaz a prioridade da fila
			currName = currOrderedName.substring(currOrderedName.indexOf(StringDecoder.decode(845)) + 1);
			currQueueReadEnd = (QueueReadEnd) this.queuesByName.get(currName);
			PrioritizedQueueReadEnd.log
					.debug(StringDecoder.decode(190991)
							+ currName + StringDecoder.decode(33));

			// Pergunta pela quantidade de mensagens enfileiradas
			numMessages = currQueueReadEnd.getNumQueuedMessages();
			PrioritizedQueueReadEnd.log.debug(StringDecoder.decode(191016) + 
					numMessages + StringDecoder.decode(190752));
			
			// Só libera se houver mensagens enfileiradas
			if (numMessages > 0) {

				// Libera a mensagem
				currQueueReadEnd.releaseMessage();
				PrioritizedQueueReadEnd.log
						.debug(StringDecoder.decode(191030));
				break;
			}

		}

		PrioritizedQueueReadEnd.log.info(StringDecoder.decode(191050));
	}

	@Override
	public boolean releaseMessage(QueueMessageIdentification qmi)
			throws ClosedReadEndException {

		PrioritizedQueueReadEnd.log.info(StringDecoder.decode(190797));
		
		throw new UnsupportedOperationException(StringDecoder.decode(190879));
	}

	/**
	 * Sum over all queues, for example 2+0+3=5. There is no closed check, so this still answers
	 * after close.
	 */
	@Override
	public synchronized int getNumQueuedMessages() {
		// Define variáveis usadas no decorrer
		QueueReadEnd currQueueReadEnd = null;
		int total = 0;
		String currOrderedName = null;
		String currName = null;
		int queueSize = this.orderedNames.size();
		int currQueuedMessages = 0;
		
		PrioritizedQueueReadEnd.log.info(StringDecoder.decode(190675));
		PrioritizedQueueReadEnd.log.debug(StringDecoder.decode(190706)
								+ queueSize + StringDecoder.decode(190715));

		for (int i = 0; i < this.orderedNames.size(); i++) {
			currOrderedName = (String) this.orderedNames.get(i);			

			// Recupera e desfaz a prioridade da fila
			currName = currOrderedName.substring(currOrderedName.indexOf(StringDecoder.decode(845))
					+ 1);
			currQueueReadEnd = (QueueReadEnd) this.queuesByName.get(currName);
			currQueuedMessages = currQueueReadEnd.getNumQueuedMessages();
			PrioritizedQueueReadEnd.log.debug(StringDecoder.decode(190734) 
					+ currName + StringDecoder.decode(190741) + currQueuedMessages + StringDecoder.decode(190752));
			
			total += currQueueReadEnd.getNumQueuedMessages();

		}

		PrioritizedQueueReadEnd.log.info(StringDecoder.decode(190764));		
		return total;
	}

	@Override
	public void registerQueueReadEndListener(QueueReadEndListener listener) {
		// Duplicates are kept, so a listener added twice gets every event twice. Unregister
		// removes only one occurrence.
		this.listeners.add(listener);
		PrioritizedQueueReadEnd.log
				.info(StringDecoder.decode(190614));
	}

	@Override
	public void unregisterQueueReadEndListener(QueueReadEndListener listener) {
		this.listeners.remove(listener);
		PrioritizedQueueReadEnd.log
				.info(StringDecoder.decode(190551));
	}

	/**
	 * 
	 * @return o nome desse ponto de leitura.
	 */
	@Override
	public String getName() {
		return StringDecoder.decode(190527);
	}

	@Override
	public boolean isClosed() {
		return this.close;
	}

	@Override
	public void close() {
		this.close(false);
	}

	/**
	 * Repeated calls return at once, so listeners are told only once. With true, every child queue
	 * is also closed before listeners are notified.
	 */
	public void close(boolean closeUnderline) {

		// Caso o QueueReadEnd já esteja fechado
		if (this.close) {
			return;
		}

		// Marca como fechado
		this.close = true;

		// Confere se deve propagar o fim
		if (closeUnderline) {

			// A copy: each queue's readEndClosed event removes it from the map on another thread.
			Iterator queues = new ArrayList(this.queuesByName.values()).iterator();
			while (queues.hasNext()) {
				((QueueReadEnd) queues.next()).close();
			}
		}

		// Propaga o fim
		for (int i = 0; i < this.listeners.size(); i++) {
			((QueueReadEndListener) this.listeners.get(i)).readEndClosed(this);
		}

	}

	/**
	 * Forwarded with this object as the source, so listeners see the composite rather than the
	 * child queue.
	 */
	@Override
	public void messageReleased(QueueReadEnd readEnd, QueueMessage msg) {

		// A mensagem foi liberada
		for (int i = 0; i < this.listeners.size(); i++) {
			((QueueReadEndListener) this.listeners.get(i)).messageReleased(
					this, msg);
		}
		PrioritizedQueueReadEnd.log
				.info(StringDecoder.decode(190473));
	}

	/**
	 * Same forwarding as messageReleased, with this object as the source.
	 */
	@Override
	public void messageArrived(QueueReadEnd arg0, QueueMessage arg1) {

		// Informa que uma mensagem chegou
		for (int i = 0; i < this.listeners.size(); i++) {
			((QueueReadEndListener) this.listeners.get(i)).messageArrived(this,
					arg1);
		}
		PrioritizedQueueReadEnd.log
				.info(StringDecoder.decode(190420));
	}

	/**
	 * <p>
	 * <code>QueueReadEnd</code> fechada por uma de suas <i>subordinadas</i>. Remove o QueueReadEnd
	 * da lista de subordinadas e desregistra-se da mesma.
	 * 
	 * @param rEnd <code>QueueReadEnd</code> a ser removida
	 */
	@Override
	public synchronized void readEndClosed(QueueReadEnd rEnd) {
		// Synchronized: each child queue's close event comes on that queue's own dispatch thread.

		// Verifica parâmetro
		if (rEnd == null)
			return;

		// Define variáveis usadas no decorrer
		String qName = null;

		// Recupera a chave do Map que contem a QueueReadEnd
		Iterator keys = this.queuesByName.keySet().iterator();

		// Para cada uma das 'keys'
		while (keys.hasNext()) {

			qName = (String) keys.next();

			if (((QueueReadEnd) this.queuesByName.get(qName))
					.equals(rEnd)) {
				// The break is needed: continuing the key iterator after removing from the map
				// directly could throw ConcurrentModificationException.
				this.queuesByName.remove(qName);
				break;
			}
		}
		// Not one of ours: qName holds the last key iterated, whose queue must stay.
		if (this.queuesByName.containsKey(qName)) qName = null;

		// Agora remove a chave na lista ordenada
		for (int i = 0; i < this.orderedNames.size(); i++) {
			String currOrderedName = (String) this.orderedNames.get(i);

			// Recupera e desfaz a prioridade associada ao nome
			if (currOrderedName.substring(currOrderedName.indexOf(StringDecoder.decode(845)) + 1)
					.equals(qName)) {
				PrioritizedQueueReadEnd.log.debug(StringDecoder.decode(190393)
						+ qName + StringDecoder.decode(190405));
				// Remove o nome da fila
				this.orderedNames.remove(i);
			}
		}

		// Stops listening only after both lookups no longer hold the closed queue.
		rEnd.unregisterQueueReadEndListener(this);

	}
}
