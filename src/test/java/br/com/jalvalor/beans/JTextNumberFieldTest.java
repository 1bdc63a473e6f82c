package br.com.jalvalor.beans;

import static org.junit.Assert.assertEquals;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.junit.Test;

/**
 * The field's document rules, without a window.
 */
public class JTextNumberFieldTest {

	@Test
	public void acceptsDigitsUpToItsLength() throws BadLocationException {
		JTextNumberField field = new JTextNumberField(5);
		Document doc = field.getDocument();
		doc.insertString(0, "123", null);
		doc.insertString(3, "x", null);
		assertEquals("123", field.getText());
		// Only the digits count: "a45" brings two, which fit.
		doc.insertString(3, "a45", null);
		assertEquals("12345", field.getText());
		doc.insertString(3, "45", null);
		assertEquals("12345", field.getText());
		// A full field takes no digit, wherever it is typed.
		doc.insertString(0, "9", null);
		assertEquals("12345", field.getText());
		field.setText("678");
		assertEquals("678", field.getText());
		// Without a column count the field has no limit.
		JTextNumberField unlimited = new JTextNumberField();
		unlimited.getDocument().insertString(0, "1234567", null);
		assertEquals("1234567", unlimited.getText());
	}

}
