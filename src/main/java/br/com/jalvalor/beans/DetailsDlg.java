package br.com.jalvalor.beans;

import strings.StringDecoder;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Tela de informação para exibição de detalhes da validação.
 */
public class DetailsDlg extends Dialog implements ActionListener {
	/**
	 * @pnButton Painel de botões
	 */
	JPanel pnButton = new JPanel();

	/**
	 * @pnList Painel de detalhes
	 */
	JPanel pnList = new JPanel();

	/**
	 * @pnPrincipal Painel principal
	 */
	JPanel pnPrincipal = new JPanel();

	/**
	 * @lyPrincipal Layout gerenciador
	 */
	BorderLayout lyPrincipal = new BorderLayout();

	/**
	 * @txt Área de texto com as mensagens a serem exibidas
	 */
	JTextArea txt = new JTextArea("", 5, 50);

	/**
	 * @areaScrollPane Scroll para exibição da lista de mensagens
	 */
	JScrollPane areaScrollPane = new JScrollPane(txt);

	/**
	 * @btOK Botão OK.
	 */
	JButton btOK = new JButton();

	/**
	 * @parent Tela que invocou a tela de informação.
	 */
	Frame parent = null;

	/**
	 * Construtor da tela de informações
	 * 
	 * @param parent
	 *            Tela que invocou a tela de informações.
	 * @param strMessages
	 *            Mensagens a serem exibidas.
	 */
	public DetailsDlg(Frame parent, String[] strMessages) {
		super(parent);
		this.parent = parent;
		// Enabling the window event mask makes AWT call processWindowEvent even with no
		// WindowListener registered; without it, closing the window would never reach cancel.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			// A null array throws inside the try; the exception is printed, layoutComponents is
			// skipped, and pack still runs on an empty dialog.
			for (int i = 0; i < strMessages.length; i++) {
				this.txt.append(strMessages[i]+StringDecoder.decode(2018));
			}
			layoutComponents();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		pack();
	}

	/**
	 * Método de layout dos componentes.
	 * 
	 * @throws Exception
	 *             Caso ocorra erros na diagramação.
	 */
	private void layoutComponents() throws Exception {
		this.setTitle(StringDecoder.decode(225691));

		this.btOK.setText(StringDecoder.decode(118229));
		this.btOK.addActionListener(this);

		this.txt.setLineWrap(true);
		this.txt.setWrapStyleWord(true);
		this.txt.setEditable(false);
		this.areaScrollPane
				.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		this.areaScrollPane
				.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		this.areaScrollPane.setPreferredSize(new Dimension(300, 150));

		this.pnButton.setLayout(new FlowLayout());
		this.pnButton.add(this.btOK);

		this.pnList.setLayout(new BorderLayout());
		this.pnList.add(this.areaScrollPane);

		this.pnPrincipal.setLayout(this.lyPrincipal);
		this.pnPrincipal.add(this.pnList, StringDecoder.decode(225699));
		this.pnPrincipal.add(this.pnButton, StringDecoder.decode(225383));

		this.add(this.pnPrincipal);

		this.setSize(100, 100);

		Dimension prefSize = this.getPreferredSize();
		// With a null parent the dialog is not centered, but is still made modal and non-resizable.
		if (this.parent != null) {
			Dimension parentSize = this.parent.getSize();
			Point parLoc = this.parent.getLocation();
			// Centers on the parent using the preferred size, which pack applies afterwards. Example:
			// parent 800x600 at (100,50) and preferred size 320x200 give location (340,250).
			this.setLocation((parentSize.width - prefSize.width) / 2 + parLoc.x,
					(parentSize.height - prefSize.height) / 2 + parLoc.y);
		}

		// Modal, so showing the dialog blocks the caller until dispose runs from OK or from the
		// close button.
		this.setModal(true);
		this.setResizable(false);
	}

	/**
	 * Tratamento do evento fechar.
	 * 
	 * @param event
	 *            Evento janela (WINDOW_EVENT).
	 */
	protected void processWindowEvent(WindowEvent event) {
		if (event.getID() == WindowEvent.WINDOW_CLOSING)
			cancel();
		super.processWindowEvent(event);
	}

	/**
	 * Cancela a tela de detalhes.
	 */
	void cancel() {
		dispose();
	}

	/**
	 * Tratamento de ação sobre o botão OK.
	 * 
	 * @param event
	 *            Evento de ação do botão OK.
	 */
	public void actionPerformed(ActionEvent event) {
		cancel();
	}
}
