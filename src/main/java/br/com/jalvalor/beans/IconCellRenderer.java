package br.com.jalvalor.beans;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

/**
 * Formata uma célula de uma JList com Ícones.
 */
public class IconCellRenderer extends DefaultListCellRenderer {
    /**
     * Either icon may be null, and the no-arg constructor leaves both null; setIcon(null) shows no
     * icon.
     */
    protected ImageIcon defaultIcon;
    protected ImageIcon selectedIcon;

    /**
     * Constuctor.
     */
    public IconCellRenderer(ImageIcon defaultIcon, ImageIcon selectedIcon) {
        this.defaultIcon = defaultIcon;
        this.selectedIcon = selectedIcon;
    }

    /**
     * Construtor.
     *
     * @param icon ícone padrão.
     */
    public IconCellRenderer(ImageIcon icon) {
        this(icon, icon);
    }

    /**
     * Construtor.
     */
    public IconCellRenderer() {
        this(null, null);
    }

    /**
     * Formata a célula e aplica o ícone conforme o estado de seleção.
     */
    @Override
	public Component getListCellRendererComponent(JList list, Object value,
        int index, boolean isSelected, boolean cellHasFocus) {
        //first get the default implementation
        super.getListCellRendererComponent(list, value, index, isSelected,
            cellHasFocus);

        //then get the right icon
        if (isSelected) {
            // This renderer is one label reused for every cell, so both branches must set the
            // icon, or a previous cell's icon would stay.
            this.setIcon(this.selectedIcon);
        } else {
            this.setIcon(this.defaultIcon);
        }

        return this;
    }
}
