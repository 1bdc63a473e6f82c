package br.com.jalvalor.beans;

import strings.StringDecoder;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

/** 
 * Caixa de Mensagem.
 */
public class MessageDlg extends Dialog implements ActionListener {
    /**
     * @pnPrincipal Painel principal da tela.
     */
    JPanel pnPrincipal = new JPanel();

    /**
     * @pnMessage Painel de mensagem.
     */
    JPanel pnMessage = new JPanel();

    /**
     * @pnButton Painel de botões.
     */
    JPanel pnButton = new JPanel();

    /**
     * @btOK Botão OK.
     */
    JButton btOK = new JButton();

    /**
     * @lbMessage Label de exibição da mensagem através de múltiplas linhas.
     */
    MultilineLabel lbMessage = new MultilineLabel();

    /**
     * @lyPrincipal Layout gerenciador de posicionamento de componentes.
     */
    BorderLayout lyPrincipal = new BorderLayout();

    /**
     * @lyButton Gerenciador de alocação do botão OK.
     */
    FlowLayout lyButton = new FlowLayout();
    
    /**
     * @lyMessage Gerenciador do label de mensagens.
     */
    GridLayout lyMessage = new GridLayout();
    
    /**
     * @parent Tela que chamou a tela de mensagens.
     */
    Frame parent = null;

    /** 
     * Construtor da tela de mensagens.
     * 
     * @param parent Tela que invocou a de mensagens.
     * @param title Título da tela de mensagens.
     * @param message Mensagem a ser exibida.
     */
    public MessageDlg(Frame parent, String title, String message) {
        super(parent);
        this.parent = parent;

        // Without the window event mask, processWindowEvent would not see the closing event unless
        // a listener were registered, and the close button would not dispose the dialog.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);

        try {
            this.lbMessage.setLabel(message);
            this.setTitle(title);
            layoutComponents();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        pack();
    }

    /** 
     * Layout de distribuição dos componentes.
     * @throws Exception
     */
    private void layoutComponents()
        throws Exception {
        this.pnPrincipal.setLayout(this.lyPrincipal);

        // A one-by-one grid stretches the single message label over the whole message panel.
        this.lyMessage.setRows(1);
        this.lyMessage.setColumns(1);

        this.btOK.setText(StringDecoder.decode(118229));
        this.btOK.addActionListener(this);

        this.pnButton.setLayout(this.lyButton);
        this.pnButton.add(this.btOK, null);

        this.pnMessage.setLayout(this.lyMessage);
        this.pnMessage.add(this.lbMessage, null);

        this.pnPrincipal.add(this.pnButton, StringDecoder.decode(225383));
        this.pnPrincipal.add(this.pnMessage, StringDecoder.decode(225389));

        this.add(this.pnPrincipal, null);
        
        // Preferred size is read before pack, from the components just added. Example: parent
        // 640x480 at (0,0) and preferred 300x120 give (170,180); a dialog wider than its parent
        // gets a negative offset and starts left of the parent.
        Dimension prefSize = this.getPreferredSize();
        // With a null parent the dialog keeps its default location.
        if (this.parent != null) {
            Dimension parentSize = this.parent.getSize();
            Point parLoc = this.parent.getLocation();
            this.setLocation((parentSize.width - prefSize.width) / 2 + parLoc.x,
            		(parentSize.height - prefSize.height) / 2 + parLoc.y);
        }

        this.setResizable(false);
        // Modal, so showing it blocks the caller until OK or the close button disposes it.
        this.setModal(true);
    }

    /** 
     * Trata evento de fechar janela.
     * @param event Evento de acionamento do botão fechar.
     */
    protected void processWindowEvent(WindowEvent event) {
        if (event.getID() == WindowEvent.WINDOW_CLOSING)
            cancel();
        super.processWindowEvent(event);
    }
    
    /** 
     * Fecha a tela de mensagens.
     */
    void cancel() {
        dispose();
    }

    /** 
     * Ação para o botão OK.
     * 
     * @param event Evento.
     */
    public void actionPerformed(ActionEvent event) {
        cancel();
    }
}
