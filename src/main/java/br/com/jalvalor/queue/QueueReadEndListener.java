package br.com.jalvalor.queue;

/**
 * Interface para um listener da fila de leitura.
 *
 */
public interface QueueReadEndListener {

	/**
	 * Esse método é chamado quando uma mensagem é liberada (removida) da fila.
	 *
	 * @param readEnd A extremidade de leitura que criou esse evento.
	 * @param message Mensagem que acabou de ser liberada.
	 */
	public void messageReleased(QueueReadEnd readEnd, QueueMessage message);


	/**
	 * Esse método é chamado quando uma mensagem chega à fila.
	 *
	 * @param readEnd A extremidade de leitura que criou esse evento.
	 * @param message Mensagem que acabou de chegar à fila.
	 */
	public void messageArrived(QueueReadEnd readEnd, QueueMessage message);


	/**
	 * Notifica que este read end foi fechado.
	 *
	 * @param readEnd O read end que foi fechado.
	 */
	public void readEndClosed(QueueReadEnd readEnd);

}
