/*
 * Starts a real frame with test doubles in place of its factories and its error dialog, then
 * checks what init leaves behind. Frame records error messages instead of showing them and counts
 * how often its one configuration tab is reloaded. The controller it hands out exposes the
 * parameters and device flag that init set on it. The test needs a display and disposes of the
 * frame whether or not the assertions pass.
 */
package br.com.jalvalor.sdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import br.com.jalvalor.sdk.app.gui.GUIServices;
import br.com.jalvalor.sdk.app.gui.config.tab.AbstractConfigurationTab;
import br.com.jalvalor.sdk.app.gui.config.tab.GeneralConfigurationTab;
import br.com.jalvalor.sdk.app.gui.interfaces.TabFactory;
import br.com.jalvalor.sdk.app.util.iteration.AbstractIterationController;
import br.com.jalvalor.sdk.app.util.param.Param;
import br.com.jalvalor.sdk.app.util.param.ParamFactory;
import br.com.jalvalor.sdk.app.util.param.ParamGenerateLog;
import br.com.jalvalor.sdk.app.util.param.Parameters;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Assume;
import org.junit.Test;

/**
 * The frame's start with an application of the test's own. A frame needs a display, so the test
 * is skipped where there is none (java.awt.headless).
 */
public class AbstractFrameTest {

	/**
	 * Exposes the inherited parameters and fullDevices fields so the test can read what init set
	 * on this controller.
	 */
	static class Controller extends AbstractIterationController {
		Parameters parameters() {
			return parameters;
		}

		boolean fullDevices() {
			return fullDevices;
		}
	}

	static class Frame extends AbstractFrame {
		private static final long serialVersionUID = 1L;
		final List<String> errors = new ArrayList<String>();
		/**
		 * The same controller is returned on every call, so the test can inspect the instance that
		 * init worked with.
		 */
		final Controller made = new Controller();
		final List<AbstractConfigurationTab> tabs;
		/**
		 * Incremented by the general tab each time the frame asks it to reload its configuration.
		 */
		int reloads;

		Frame() {
			// Error messages are added to errors instead of being shown; the other Message methods
			// are not overridden.
			guiServices = new GUIServices(null) {
				public Message getMessage() {
					return new Message() {
						public void showMessageError(String msg, String title) {
							errors.add(msg);
						}
					};
				}
			};
			// The factory returns this one-element list on every call, so any reload of the tab is
			// counted in this frame's reloads.
			tabs = Collections.<AbstractConfigurationTab>singletonList(new GeneralConfigurationTab(null) {
				private static final long serialVersionUID = 1L;

				public void reloadConfiguration() {
					reloads++;
				}
			});
		}

		protected ParamFactory getParamFactory() {
			return new ParamFactory() {
				public Param<?> createParam(Param<?> key) {
					// Only the log-generation key gets a value, false; any other key gets null.
					return key instanceof ParamGenerateLog ? new ParamGenerateLog(Boolean.FALSE) : null;
				}
			};
		}

		protected TabFactory getTabFactory() {
			return new TabFactory() {
				public List<AbstractConfigurationTab> getTabs() {
					return tabs;
				}
			};
		}

		protected AbstractIterationController getIterationController() {
			return made;
		}

		protected JPanel getGuiPrincipal(AbstractIterationController controller, Parameters parameters) {
			JPanel panel = new JPanel();
			panel.add(new JLabel("main panel"));
			return panel;
		}
	}

	/**
	 * The library check stops at a hidden system-property key: its failure is shown and the
	 * controller is told that the devices are not all there. The start goes on to the main panel.
	 */
	@Test
	public void initChecksTheLibrariesThenPutsTheMainPanelInPlace() throws Exception {
		// Where there is no display, the test is skipped rather than failed.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		Frame frame = new Frame();
		try {
			Parameters parameters = new Parameters();
			// The count is taken after construction, so the final check sees only the reload that
			// init causes.
			int reloadsBefore = frame.reloads;
			frame.init(parameters);
			assertEquals(1, frame.errors.size());
			assertTrue(frame.errors.get(0), frame.errors.get(0).contains("System.getProperty"));
			assertSame(parameters, frame.made.parameters());
			assertFalse(frame.made.fullDevices());
			assertTrue(frame.isStarted());
			assertSame(frame.guiPrincipal, frame.getContentPane());
			assertEquals(reloadsBefore + 1, frame.reloads);
		} finally {
			// Releases the window's native resources even when an assertion has failed.
			frame.dispose();
		}
	}
}
