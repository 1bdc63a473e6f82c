package br.com.jalvalor.sdk.app.gui;

import br.com.jalvalor.sdk.app.gui.config.tab.GeneralConfigurationTab;
import br.com.jalvalor.sdk.app.util.param.Parameters;

import java.awt.BorderLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The application's dialogs: messages and the configuration window.
 */
public class GUIServices
{
	private Message message = new Message();
	private Configuration configuration = new Configuration();
	private Parameters parameters;

	public GUIServices(Parameters parameters)
	{
		this.parameters = parameters;
	}

	public Message getMessage()
	{
		return message;
	}

	public Configuration getAppletConfiguration()
	{
		return configuration;
	}

	/**
	 * Message dialogs, over the active window. They wait until the user closes them.
	 */
	public class Message
	{
		public void showMessageError(String msg, String title)
		{
			JOptionPane.showMessageDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(), msg, title,
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * The configuration window.
	 */
	public class Configuration
	{
		/**
		 * Opens the window with the general settings and returns at once. OK saves the settings;
		 * when the window closes, one thread waiting on the lock is notified.
		 *
		 * @param lock the object the caller waits on
		 * @param params the application's parameters; when null, those of these services
		 */
		public void showGUIConfiguration(final Object lock, final Parameters params)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					final GeneralConfigurationTab tab = new GeneralConfigurationTab(params != null ? params : parameters);
					final JDialog dialog = new JDialog();
					dialog.setTitle("Configuracao");
					dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
					JButton ok = new JButton("OK");
					ok.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							tab.saveConfiguration();
							dialog.dispose();
						}
					});
					JButton cancel = new JButton("Cancelar");
					cancel.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							dialog.dispose();
						}
					});
					dialog.addWindowListener(new WindowAdapter()
					{
						public void windowClosed(WindowEvent e)
						{
							synchronized (lock)
							{
								lock.notify();
							}
						}
					});
					JPanel buttons = new JPanel();
					buttons.add(ok);
					buttons.add(cancel);
					dialog.getContentPane().add(tab, BorderLayout.CENTER);
					dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
					dialog.pack();
					dialog.setLocationRelativeTo(null);
					dialog.setVisible(true);
				}
			});
		}
	}
}
