/*
 * Tests the bug-report form, which is built from run data, a service address, credentials, a
 * category and file paths, lists the files to attach and sends the report over HTTP. The first
 * test sends to a local tracker server that stores each issue in a folder with its fields and
 * attachments; the others check form rules and failed sends. closeDialog waits for a matching
 * option pane and disposes it, so a sending thread blocked in a modal dialog can go on.
 */
package usda.weru.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipFile;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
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
		// Only the port varies, so a test can aim the form at its local server, at a closed port,
		// or at port 1 where nothing is sent.
		return new Mantis(new RunFileData(), "http://127.0.0.1:" + port + "/mantis/api/soap/mantisconnect.php",
				"tester@mail.example", "user", "secret", "data", files);
	}

	/** Waits for the option pane showing text, and closes it. */
	private static void closeDialog(String text) throws Exception {
		// Polls every 100 ms for up to 20 s.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
					JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					if (pane.getMessage().toString().startsWith(text)) {
						// as in SkelImportPanelTest.answer: let the sending thread start waiting first
						Thread.sleep(200);
						// Disposing the dialog on the event thread hides it, which releases the
						// thread waiting on the modal dialog.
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
		File steps = tmp.newFile("steps.txt");
		File store = tmp.newFolder("tracker");
		// Port 0 lets the system pick a free port, which is read back from the server's address.
		HttpServer server = new StandInTracker(store).start(0);
		try {
			Mantis m = mantis(server.getAddress().getPort(), steps.getPath(), run.getPath(), notes.getPath(), "/no/such/file");
			// The list is not in the order the paths were passed: notes.csv is asserted first, the
			// run folder second and a .txt log copy last.
			assertEquals(4, m.JL_files.getModel().getSize());
			assertEquals(notes.getPath(), m.JL_files.getModel().getElementAt(0));
			assertEquals(run.getPath(), m.JL_files.getModel().getElementAt(1));
			File logCopy = new File(m.JL_files.getModel().getElementAt(3));
			assertTrue(logCopy.getName().endsWith(".txt"));
			m.JTF_subject.setText("Map does not zoom");
			m.JTA_description.setText("Steps");
			m.JXB_notify.setSelected(true);
			m.JB_send.doClick();
			closeDialog("Message Sent");

			// The server stores the first issue in the folder issue-1, with its fields in
			// issue.properties.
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
			// Four attachments, and the run folder arrives zipped with its entries kept under the
			// folder's own name.
			String[] attached = issue.list((dir, name) -> !name.equals("issue.properties"));
			assertEquals(4, attached.length);
			for (String name : attached) {
				if (name.startsWith("sample.wjr")) {
					try (ZipFile zip = new ZipFile(new File(issue, name))) {
						assertTrue(zip.getEntry("sample.wjr/run.txt") != null);
					}
				}
			}
			// the log copy is deleted once sent, the listed .txt file is kept
			for (long end = System.currentTimeMillis() + 20000; logCopy.exists() && System.currentTimeMillis() < end; ) {
				Thread.sleep(50);
			}
			assertFalse(logCopy.exists());
			assertTrue(steps.exists());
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
		// The first delete leaves one entry and the second empties the list.
		assertEquals(1, m.JL_files.getModel().getSize());
		m.JL_files.setSelectedIndex(0);
		m.JB_delete.doClick();
		// Add File into the emptied list
		SwingUtilities.invokeLater(m.JB_addFile::doClick);
		JFileChooser chooser = null;
		for (long end = System.currentTimeMillis() + 20000; chooser == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser) {
					chooser = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
				}
			}
		}
		JFileChooser shown = chooser;
		SwingUtilities.invokeAndWait(() -> {
			shown.setSelectedFile(notes);
			shown.approveSelection();
		});
		// Drains the event queue so the list already holds the picked file.
		SwingUtilities.invokeAndWait(() -> { });
		// The chosen file is listed by its canonical path.
		assertEquals(List.of(notes.getCanonicalPath()), Collections.list(((DefaultListModel<String>) m.JL_files.getModel()).elements()));
		m.JTF_email.setText("not an address");
		SwingUtilities.invokeLater(m.JB_send::doClick);
		closeDialog("A valid email address is required.");
		// After the refusal the Send button is enabled again.
		assertTrue(m.JB_send.isEnabled());
		m.dispose();
	}

	@Test
	public void sendWithoutTheTrackerFails() throws Exception {
		HttpServer server = new StandInTracker(tmp.newFolder("tracker")).start(0);
		int port = server.getAddress().getPort();
		// Starting and then stopping a server gives a port that nothing listens on any more.
		server.stop(0);
		Mantis m = mantis(port);
		m.JB_send.doClick();
		closeDialog("Unable to connect to the mantis web service.");
		m.dispose();
		assertFalse(m.isVisible());

		// a tracker that refuses the issue: the log copy stays for another Send
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Only requests whose query holds action=project get 200; every other request gets 500, so
		// the project lookup works but the issue itself is refused.
		server.createContext("/", exchange -> {
			boolean project = exchange.getRequestURI().getQuery().contains("action=project");
			exchange.sendResponseHeaders(project ? 200 : 500, 1);
			exchange.getResponseBody().write('1');
			exchange.close();
		});
		server.start();
		try {
			m = mantis(server.getAddress().getPort());
			File logCopy = new File(m.JL_files.getModel().getElementAt(0));
			m.JB_send.doClick();
			closeDialog("Unable to connect to the mantis web service.");
			Thread.sleep(500);
			// The refused send leaves the log copy on disk.
			assertTrue(logCopy.exists());
			m.dispose();
		} finally {
			server.stop(0);
		}
	}
}
