package br.com.jalvalor.beans;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Trata campo de entrada numérico
 */
public class JTextNumberField extends JTextField {

    /**
     * Cria uma nova instância de JTextNumberField.
     */
    public JTextNumberField() {
    }

    /**
     * Cria uma nova instância de JTextNumberField.
     */
    public JTextNumberField(Document doc, String text, int columns) {
        super(doc, text, columns);
    }

    /**
     * Cria uma nova instância de JTextNumberField.
     */
    public JTextNumberField(String text) {
        super(text);
    }

    /**
     * Cria uma nova instância de JTextNumberField.
     */
    public JTextNumberField(String text, int columns) {
        super(text, columns);
    }

    /**
     * Cria uma nova instância de JTextNumberField.
     */
    public JTextNumberField(int columns) {
        super(columns);
    }

    /**
     * Cria o documento que aceita apenas dígitos.
     */
    protected Document createDefaultModel() {
        // The digit limit is the column count (no limit when it is zero) at the moment the model is
        // built; calling setColumns afterwards does not update this document's limit.
        return new NumberDocument((getColumns() > 0) ? getColumns() : -1);
    }

    /**
     * Documento que aceita apenas dígitos, limitado a maxCols colunas.
     */
    static class NumberDocument extends PlainDocument {
    	/**
    	 * A negative maxCols removes the limit, and zero accepts no characters.
    	 */
    	int maxCols;

        /**
         * Cria uma nova instância de NumberDocument.
         *
         * @param maxCols número máximo de colunas.
         */
        public NumberDocument(int maxCols) {
            this.maxCols = maxCols;
        }

        /**
         * Insere somente os dígitos do texto, se couberem no limite.
         */
        public void insertString(int offs, String str, AttributeSet a)
            throws BadLocationException {
            // A null insert is ignored.
            if (str == null) {
                return;
            }

            char[] upper = str.toCharArray();
            char[] lower = new char[upper.length];
            boolean accept = true;

            int count = 0;
            int digits = str.replaceAll("[^0-9]", "").length();

            for (int i = 0; i < upper.length; i++) {
                // The limit check counts only the digits of the inserted string, so an insert whose
                // digits would pass the limit is dropped entirely. Example: maxCols 5, length 4
                // and "a12" give 4+2=6 > 5, so nothing is inserted.
                if (((upper[i] >= '0') && (upper[i] <= '9')) &&
                        ((this.maxCols < 0) ||
                            ((this.maxCols > 0) &&
                                ((getLength() + digits) <= this.maxCols))))
                {
                    lower[count] = upper[i];
                    count++;
                }
            }

            String part = "";

            if (count > 0) {
                char[] valid = new char[count];
                System.arraycopy(lower, 0, valid, 0, count);
                part = new String(valid);
            }

            // When nothing qualifies, an empty string is still passed on, so typing a letter
            // changes nothing.
            super.insertString(offs, part, a);
        }
    }
}
