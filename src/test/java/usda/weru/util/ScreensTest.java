/*
 * Checks three screens: a formatted text field rounding numbers but passing other text through,
 * the biomass form's content size, and the log viewer showing lines logged before it opened and
 * lines logged while it is open.
 */
package usda.weru.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.junit.Test;

import usda.weru.erosion.gui.Biomass_n;
import usda.weru.weps.gui.RegPanel_n;

public class ScreensTest {

	@Test
	public void textFieldShowsItsFormat() throws Exception {
		RegPanel_n panel = new RegPanel_n();
		panel.JTF_XLength.setText("3.14159");
		// A number is shown with one decimal, so 3.14159 becomes 3.1; text that is not a number is
		// left as typed.
		assertEquals("3.1", panel.JTF_XLength.getText());
		panel.JTF_Area.setText("n/a");
		assertEquals("n/a", panel.JTF_Area.getText());
		panel.dispose();
	}

	@Test
	public void biomassFormShowsTheWholePanel() throws Exception {
		Biomass_n form = new Biomass_n();
		assertEquals(new java.awt.Dimension(525, 325), form.getContentPane().getSize());
		form.dispose();
	}

	@Test
	public void logViewerFollowsTheLog() throws Exception {
		Logger.getLogger(ScreensTest.class).info("before the viewer");
		LogViewer viewer = new LogViewer();
		JTextArea text = find(viewer.getContentPane(), JTextArea.class);
		Logger.getLogger(ScreensTest.class).info("appended while open");
		long end = System.currentTimeMillis() + 10000;
		// Polls every 100 ms for up to 10 s, since the appended line may reach the text area after
		// the call returns.
		while (!text.getText().contains("appended while open") && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		assertTrue(text.getText().contains("before the viewer"));
		assertTrue(text.getText().contains("appended while open"));
		SwingUtilities.invokeAndWait(viewer::dispose);
	}

	/**
	 * Searches depth first in component order and returns the first match, or null when there is
	 * none.
	 */
	static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
