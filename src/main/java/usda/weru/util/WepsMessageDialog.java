package usda.weru.util;

import java.awt.Component;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.apache.log4j.Logger;

/**
 * Shows a list of messages, which the user can close, save to a log file, or cancel.
 */
public class WepsMessageDialog {

	private static final Logger LOGGER = Logger.getLogger(WepsMessageDialog.class);

	/**
	 * The three results are distinct powers of two.
	 */
	public static final int CLOSED = 1;
	public static final int SAVED = 2;
	public static final int CANCELLED = 4;

	/**
	 * @return CLOSED, SAVED (the messages were written to logFile) or CANCELLED
	 */
	public static int showMessageList(Component parent, String title, String header, String logFile,
			List<WepsMessage> messages) {
		StringBuilder text = new StringBuilder();
		for (WepsMessage message : messages) {
			text.append(message).append('\n');
		}
		JTextArea area = new JTextArea(text.toString(), 12, 50);
		area.setEditable(false);
		Object[] options = {"Close", "Save", "Cancel"};
		// The result is the index of the chosen option, or -1 when the window is closed.
		int choice = JOptionPane.showOptionDialog(parent, new Object[] {header, new JScrollPane(area)}, title,
				JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[0]);
		if (choice == 1) {
			try (PrintWriter out = new PrintWriter(logFile)) {
				out.println(header);
				out.print(text);
				// SAVED is returned only when the file could be opened.
				return SAVED;
			} catch (IOException ex) {
				LOGGER.error("Unable to save the messages to " + logFile, ex);
			}
		}
		// Closing the window, or a failed save, gives CANCELLED.
		return choice == 0 ? CLOSED : CANCELLED;
	}
}
