package br.com.jalvalor.beans;

import strings.StringDecoder;

import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Tabela de propriedades: nome na primeira coluna, valor nas demais.
 */
@SuppressWarnings("serial")
public class JPropertyTable extends JTable {
    /**
     * Cria uma nova instância de JPropertyTable.
     */
    public JPropertyTable() {
        this(new PropertyTableModel());
    }

    /**
     * Cria uma nova instância de JPropertyTable.
     *
     * @param model modelo das propriedades.
     */
    public JPropertyTable(PropertyTableModel model) {
        super(model);
        // With a null header the table shows no column titles.
        this.setTableHeader(null);
        this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * Retorna o renderizador do nome (coluna 0) ou do valor.
     */
    public TableCellRenderer getCellRenderer(int row, int col) {
        // A new renderer is built for every cell request, so no icon or font state carries over
        // between cells.
        TableCellRenderer renderer = null;

        if (col == 0) {
            renderer = new JPropertyFieldRenderer();
        } else {
            renderer = new JPropertyValueRenderer();
        }

        return renderer;
    }

	/**
	 * Renderizador do valor da propriedade.
	 */
	class JPropertyValueRenderer extends DefaultTableCellRenderer {
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			super.getTableCellRendererComponent(table, value, isSelected,
					hasFocus, row, column);
			// Values use a plain 10-point font, while names use a bold 11-point one.
			this.setFont(new Font(StringDecoder.decode(225461),
					Font.PLAIN, 10));
			this.setHorizontalAlignment(JLabel.LEFT);

			return this;
		}
	}

    /**
     * Renderizador do nome da propriedade, com ícone opcional.
     */
    class JPropertyFieldRenderer extends JLabel implements TableCellRenderer {
        public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row,
            int col) {
            // Column 0 values are cast to String; any other type throws ClassCastException.
            this.setText((String) value);
            this.setOpaque(true);
            this.setFont(new Font(StringDecoder.decode(225491), Font.BOLD, 
                    11));
            this.setHorizontalAlignment(JLabel.LEFT);

            // The icon array is indexed by row with no bound check; when present it needs an entry
            // for every row, and a null entry means no icon.
            ImageIcon[] images = ((PropertyTableModel) table.getModel())
                    .getPropertyImages();

            if ((images != null) && (images[row] != null)) {
                this.setIcon(images[row]);
            }

            return this;
        }
    }
}
