package usda.weru.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.zip.ZipFile;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tracker.StandInTracker;
import usda.weru.weps.RunFileData;

public class MantisTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Mantis mantis(int port, String... files) {
		return new Mantis(new RunFileData(), "http://127.0.0.1:" + port + "/mantis/api/soap/mantisconnect.php",
				"tester@mail.example", "user", "secret", "data", files);
	}

	/** Waits for the option pane showing text, and closes it. */
	private static void closeDialog(String text) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
					JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					if (pane.getMessage().toString().startsWith(text)) {
						SwingUtilities.invokeAndWait(w::dispose);
						return;
					}
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog: " + text);
	}

	@Test
	public void sendFilesTheReportWithItsAttachments() throws Exception {
		File run = tmp.newFolder("runs", "sample.wjr");
		Files.write(new File(run, "run.txt").toPath(), "run data".getBytes());
		File notes = tmp.newFile("notes.csv");
		File store = tmp.newFolder("tracker");
		HttpServer server = new StandInTracker(store).start(0);
		try {
			Mantis m = mantis(server.getAddress().getPort(), run.getPath(), notes.getPath(), "/no/such/file");
			assertEquals(3, m.JL_files.getModel().getSize());
			assertEquals(notes.getPath(), m.JL_files.getModel().getElementAt(0));
			assertEquals(run.getPath(), m.JL_files.getModel().getElementAt(1));
			assertTrue(m.JL_files.getModel().getElementAt(2).endsWith(".txt"));
			m.JTF_subject.setText("Map does not zoom");
			m.JTA_description.setText("Steps");
			m.JXB_notify.setSelected(true);
			m.JB_send.doClick();
			closeDialog("Message Sent");

			File issue = new File(store, "issue-1");
			Properties fields = new Properties();
			try (FileInputStream in = new FileInputStream(new File(issue, "issue.properties"))) {
				fields.load(in);
			}
			assertEquals("Map does not zoom", fields.getProperty("summary"));
			assertEquals("Steps", fields.getProperty("description"));
			assertEquals("data", fields.getProperty("category"));
			assertEquals("tester@mail.example", fields.getProperty("custom.1.email"));
			assertEquals("Released", fields.getProperty("custom.2.Notification"));
			String[] attached = issue.list((dir, name) -> !name.equals("issue.properties"));
			assertEquals(3, attached.length);
			for (String name : attached) {
				if (name.startsWith("sample.wjr")) {
					try (ZipFile zip = new ZipFile(new File(issue, name))) {
						assertTrue(zip.getEntry("sample.wjr/run.txt") != null);
					}
				}
			}
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void invalidEmailIsRefusedAndDeleteRemovesAFile() throws Exception {
		File notes = tmp.newFile("notes.csv");
		Mantis m = mantis(1, notes.getPath());
		m.JL_files.setSelectedIndex(0);
		m.JB_delete.doClick();
		assertEquals(1, m.JL_files.getModel().getSize());
		m.JTF_email.setText("not an address");
		SwingUtilities.invokeLater(m.JB_send::doClick);
		closeDialog("A valid email address is required.");
		assertTrue(m.JB_send.isEnabled());
		m.dispose();
	}

	@Test
	public void sendWithoutTheTrackerFails() throws Exception {
		HttpServer server = new StandInTracker(tmp.newFolder("tracker")).start(0);
		int port = server.getAddress().getPort();
		server.stop(0);
		Mantis m = mantis(port);
		m.JB_send.doClick();
		closeDialog("Unable to connect to the mantis web service.");
		m.dispose();
		assertFalse(m.isVisible());
	}
}
