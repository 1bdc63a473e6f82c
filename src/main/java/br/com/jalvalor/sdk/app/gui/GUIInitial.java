package br.com.jalvalor.sdk.app.gui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The panel shown while the application starts; it shows the error that stops the start.
 */
public class GUIInitial extends JPanel
{
	private static final long serialVersionUID = 1L;

	private JTextArea text = new JTextArea("Carregando...");

	public GUIInitial()
	{
		super(new BorderLayout());
		text.setEditable(false);
		add(new JScrollPane(text), BorderLayout.CENTER);
	}

	public void setMessage(String message)
	{
		text.setText(message);
		text.setCaretPosition(0);
	}
}
