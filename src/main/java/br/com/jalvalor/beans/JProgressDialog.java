package br.com.jalvalor.beans;

import strings.StringDecoder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JDialog;

/**
 * Lista de status.
 */
@SuppressWarnings("serial")
public class JProgressDialog extends JDialog {
    /**
     * Ícone das etapas concluídas.
     */
    private ImageIcon icDone = new ImageIcon(StringDecoder.decode(225534));

    /**
     * One check box per step, in the order given; current indexes the next one to enable.
     */
    private JCheckBox[] chkMessages = null;

    /**
     * Cor da etapa em andamento.
     */
    private Color clDone = Color.BLACK;

    /**
     * Índice da próxima etapa.
     */
    private int current = 0;

    /**
     * Cria uma nova instância de JProgressDialog.
     *
     * @param parent tela pai.
     * @param title título da tela.
     * @param checks textos das etapas.
     */
    public JProgressDialog(Frame parent, String title, String[] checks) {
        super(parent);
        this.setTitle(title);
        this.buildCheckList(parent, checks);
    }

    /**
     * Troca o texto da etapa anterior e avança para a próxima.
     *
     * @param nextIcon novo texto da etapa anterior.
     */
    public void doNext(String nextIcon) {
        // On the first call there is no earlier step to rename, so only the advance happens.
        if (this.current > 0) {
            this.chkMessages[this.current - 1].setText(nextIcon);
        }

        this.doNext();
    }

    /**
     * Marca a etapa anterior como concluída e habilita a próxima.
     */
    public void doNext() {
        // Each call needs current below the number of steps; one call more than there are steps,
        // or any call with no steps, throws ArrayIndexOutOfBoundsException.
        this.chkMessages[this.current].setForeground(this.clDone);
        this.chkMessages[this.current].setEnabled(true);

        if (this.current > 0) {
            // A step gets the done icon only when the following one starts, so the last step never
            // receives it here.
            this.chkMessages[this.current - 1].setIcon(this.icDone);
        }

        this.validate();
        this.current++;
    }

    /**
     * A new color or icon applies only to later doNext calls; steps already updated keep what they
     * had.
     */
    public void setMarkColor(Color foreColor) {
        this.clDone = foreColor;
    }

    public void setMarkIcon(ImageIcon markIcon) {
        this.icDone = markIcon;
    }

    /**
     * Monta a lista de etapas e exibe a tela.
     *
     * @param parent tela pai.
     * @param checks textos das etapas.
     */
    private void buildCheckList(Frame parent, String[] checks) {
    	GroupBox pnLegenda = new GroupBox(2);
       
        GridBagLayout gb = new GridBagLayout();
        pnLegenda.setLayout(gb);
        pnLegenda.setMinimumSize(new Dimension(100, 20));

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 5, 0, 0);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.HORIZONTAL;

        //create the list itself
        this.chkMessages = new JCheckBox[checks.length];

        for (int i = 0; i < this.chkMessages.length; i++) {
            this.chkMessages[i] = new JCheckBox(checks[i],
                    new ImageIcon(StringDecoder.decode(225555)));
            this.chkMessages[i].setForeground(Color.DARK_GRAY);
            this.chkMessages[i].setEnabled(false);
            gb.setConstraints(this.chkMessages[i], gbc);
            this.getContentPane().add(this.chkMessages[i]);
        }

        this.getContentPane().setLayout(gb);
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.setModal(false);
        this.setResizable(false);
        this.setLocationRelativeTo(parent);
        this.pack();
        // Non-modal and shown from the constructor, so the caller keeps running and drives
        // progress through doNext.
        this.setVisible(true);
    }
}
