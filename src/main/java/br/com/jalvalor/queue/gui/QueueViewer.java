package br.com.jalvalor.queue.gui;

import strings.StringDecoder;

import br.com.jalvalor.queue.ClosedReadEndException;
import br.com.jalvalor.queue.Queue;
import br.com.jalvalor.queue.QueueMessage;
import br.com.jalvalor.queue.QueueReadEnd;
import br.com.jalvalor.queue.QueueReadEndListener;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Panel with one row per message of the queue, showing its identification. Rows are added and
 * removed from the read end's arrival and release events.
 */
public class QueueViewer extends JPanel implements QueueReadEndListener {
	/**
	 * Lista de {@link QueueMessage}s cuja identificação será mostrada na tabela
	 */
	private List messages = new ArrayList();
	private QueueTableModel tableModel;

	public QueueViewer(Queue queue) {
		tableModel = new QueueTableModel();
		JTable table = new JTable(tableModel);
		
		add(new JScrollPane(table));
		// Registered only after tableModel exists, because messageArrived and messageReleased both
		// call it.
		queue.getQueueReadEnd().registerQueueReadEndListener(this);

		// Recupera as mensagens que estão atualmente encaminhadas
		try {
			// A read end that is already closed leaves the table empty, but the listener is still
			// registered above.
			synchronized (this) {
				QueueMessage[] msgs = queue.getQueueReadEnd().readAllMessages();
				for(int i = 0; i < msgs.length; i++ ) if (indexOf(msgs[i]) < 0) messages.add(msgs[i]);
				tableModel.fireTableDataChanged();
			}
		} catch (ClosedReadEndException e) {
		}
	}

	private int indexOf(QueueMessage msg) {
		for (int i = 0; i < messages.size(); i++) if (messages.get(i) == msg) return i;
		return -1;
	}

	/**
	 * Quando uma mensagem chega pelo {@link QueueReadEnd} a tabela é atualizada para mostrá-la.
	 */
	@Override
	public void messageArrived(QueueReadEnd readEnd, QueueMessage msg) {
		// Locks the same monitor the table model locks, so the row count and rows never see a
		// half-done change.
		synchronized (this) {
			if (indexOf(msg) >= 0) return;
			messages.add(msg);

			// Notifica a tabela de mensagens
			tableModel.fireTableRowsInserted(messages.size() - 1, messages
					.size() - 1);
		}
	}
	
	/**
	 * Modelo da tabela que mostra as mensagens encaminhadas
	 */
	private class QueueTableModel extends AbstractTableModel {

		@Override
		public int getRowCount() {
			// Sincroniza para evitar que a lista seja alterada enquanto a
			// contagem de elementos está sendo realizada
			synchronized (QueueViewer.this) {
				return messages.size();
			}
		}

		@Override
		public int getColumnCount() {
			// Mostra-se somente a identificação da mensagem
			return 1;
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			String value;

			// Sincroniza para evitar que a lista seja alterada durante a leitura
			synchronized (QueueViewer.this) {
				value = ((QueueMessage) messages.get(rowIndex))
						.getIdentification().toString();
			}

			return value;
		}

		@Override
		public String getColumnName(int column) {
			// Header of the single column.
			return StringDecoder.decode(165496);
		}
	}	

	@Override
	public void messageReleased(QueueReadEnd readEnd, QueueMessage msg) {
		synchronized(this) {
		// Como a mensagem foi liberada, removemos ela da lista
			for(int i = 0; i < messages.size(); i++) {
				// Compared by identity, not equals, so only this exact message instance is
				// removed.
				if(messages.get(i) == msg) {
					messages.remove(i);
					
					// Notifica a tabela de eventos
					tableModel.fireTableRowsDeleted(i, i);
				}
			}
		}		
	}

	@Override
	public void readEndClosed(QueueReadEnd readEnd) {
		// Não faz nada, pois não há o que visualizar quando se fecha uma fila 
	}
}
