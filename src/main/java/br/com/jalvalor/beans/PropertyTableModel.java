package br.com.jalvalor.beans;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableModel;

/**
 * Model of a JPropertyTable: one row per property, its name (a String) in column 0 and its value in
 * column 1, with an optional icon per row.
 */
@SuppressWarnings("serial")
public class PropertyTableModel extends DefaultTableModel {

    private ImageIcon[] propertyImages = null;

    public PropertyTableModel() {
        super(new Object[] { "Name", "Value" }, 0);
    }

    /**
     * @return one icon per row (a null entry shows none), or null for no icons.
     */
    public ImageIcon[] getPropertyImages() {
        return propertyImages;
    }

    /**
     * @param propertyImages one icon per row (a null entry shows none), or null for no icons.
     */
    public void setPropertyImages(ImageIcon[] propertyImages) {
        this.propertyImages = propertyImages;
    }

}
