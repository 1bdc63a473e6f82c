package br.com.jalvalor.beans;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Read-only label that shows its text over several lines, breaking at line feeds.
 */
@SuppressWarnings("serial")
public class MultilineLabel extends JTextArea {

    public MultilineLabel() {
        this.setEditable(false);
        this.setFocusable(false);
        this.setOpaque(false);
        this.setFont(UIManager.getFont("Label.font"));
    }

    /**
     * Sets the text to show; each line feed starts a new line.
     */
    public void setLabel(String label) {
        this.setText(label);
    }

}
