package br.com.jalvalor.beans;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * Panel framed by an etched border that groups related components.
 */
@SuppressWarnings("serial")
public class GroupBox extends JPanel {

    /**
     * @param margin empty space, in pixels, between the frame and the grouped components.
     */
    public GroupBox(int margin) {
        this.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
                BorderFactory.createEmptyBorder(margin, margin, margin, margin)));
    }

}
