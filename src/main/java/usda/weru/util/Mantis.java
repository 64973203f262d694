package usda.weru.util;

import de.schlichtherle.truezip.file.TFile;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.LinkedList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.mantisbt.connect.MCException;
import org.mantisbt.connect.Utilities;
import org.mantisbt.connect.axis.MCSession;
import org.mantisbt.connect.model.CustomFieldValue;
import org.mantisbt.connect.model.IIssue;
import org.mantisbt.connect.model.IProject;
import org.mantisbt.connect.model.IssueAttachment;
import org.mantisbt.connect.model.MCAttribute;
import org.mantisbt.connect.ui.DefaultSubmitter;

import usda.weru.resources.Resources;
import usda.weru.util.gui.Mantis_n;
import usda.weru.weps.RunFileData;
import usda.weru.weps.Weps;

/**
 * Dialog that files an issue on a MantisBT server through its SOAP connector. It attaches a copy
 * of the log plus any files the caller or user adds.
 */
public class Mantis extends Mantis_n {

	private static final long			serialVersionUID	= 1L;

	private static final Logger			LOGGER				= Logger.getLogger(Mantis.class);

	// MantisBT credentials
	private String						url					= "";

	private String						user				= "";

	private String						password			= "";

	private String						category			= "";

	private String						project				= "triage";										// default

	private RunFileData					c_rfd;

	// files
	DefaultListModel<String>			DLM_files			= new DefaultListModel<>();

	// sending thread
	private Thread						c_sendingThread;

	// the copy of the log made for this report, the one listed file deleted once it is sent
	private String						c_logCopy;

	public Mantis(
		RunFileData rfd,
		String url,
		String email,
		String user,
		String password,
		String category,
		String[] fileList) {
		this(rfd, url, email, user, password, category, "triage", fileList);
	}

	public Mantis(
		RunFileData rfd,
		String url,
		String email,
		String user,
		String password,
		String category,
		String project,
		String[] fileList) {
		// Null run data falls back to the run data of the running Weps instance.
		c_rfd = rfd != null ? rfd : Weps.getInstance().rfd;

		this.url = url;
		this.user = user;
		this.password = password;
		this.category = category;
		this.project = project;

		JTF_email.setText(email);

		try {

			// log
			Util.logMemoryUsage();
			ConfigData.getDefault().logConfiguration();
			try {
				// The log is copied to a temp .txt file. The attachment then holds the log as it
				// was at this moment, and the copy can be deleted after sending without touching
				// the live log.
				File tmpFile = TFile.createTempFile(About.getLog().getName(), ".txt");
				TFile defFile = new TFile(tmpFile.getCanonicalPath());
				TFile.cp(About.getLog(), defFile);
				c_logCopy = defFile.getCanOrAbsPath();
				DLM_files.addElement(c_logCopy);
			} catch (IOException ex) {
				Logger.getLogger(Mantis.class).error("IOException", ex);
			}
			// file list
			if (fileList != null) {
				for (String fileName : fileList) {
					if (fileName == null) {
						continue;
					}

					TFile file = new TFile(fileName);
					if (file.exists()) {
						// Inserting at 0 puts caller files ahead of the log copy, in reverse
						// order: a list of [a, b] gives [b, a, log copy]. Names of files that do
						// not exist are dropped without notice.
						DLM_files.add(0, fileName);
					}
				}
			}
		} catch (NullPointerException e) {
			// do nothing
		}

		// A NullPointerException anywhere above stops adding entries, but the dialog still opens
		// with whatever the list holds.
		JL_files.setModel(DLM_files);
	}

	/**
	 * The main point of this class.
	 *
	 * @return boolean if the messages was sent successfully
	 */
	private boolean sendMessage() {
		MCSession session = null;
		try {
			// The bundled certificate is installed before the connection opens, so the HTTPS
			// handshake with the server can validate.
			addCert();

			setProgressBarString("Connecting...");
			Thread.yield();
			// The configured password is kept encrypted and is only decrypted here, for this
			// session.
			session = new MCSession(new URL(url), user, Util.decrypt(password, "DECRYPTION_KEY_PLACEHOLDER")); // key

			// resolve the prototype project
			IProject proj = session.getProject(project != null ? project : "triage");

			// A null category is sent as an empty string. Both catch blocks below show a dialog
			// and end with false.
			return addIssue(session, proj.getId(), category != null ? category : "");
		} catch (MalformedURLException ex) {
			JOptionPane.showMessageDialog(rootPane, "Manti URL is malformed:\n" + (url != null ? url : "NULL") + "\nCheck your mantis settings.",
				"Malformed URL Error", JOptionPane.ERROR_MESSAGE);
			Logger.getLogger(Mantis.class).warn("malformed url" + url, ex);
		} catch (MCException ex) {
			JOptionPane.showMessageDialog(rootPane, "Unable to connect to the mantis web service.\nCheck your internet and mantis settings and try again.",
				"Mantis Connection Error", JOptionPane.ERROR_MESSAGE);
			Logger.getLogger(Mantis.class).warn(null, ex);
		}
		return false;
	}

	/**
	 * Builds the issue, attaches every listed file and submits it. Returns false when the issue
	 * cannot be created, the thread was interrupted, or the submit fails.
	 */
	private boolean addIssue(MCSession session, long projectID, String category) {
		// create a new issue object (don't attempt to retrieve it from the server)
		IIssue issue = null;
		try {
			issue = session.newIssue(projectID);
		} catch (MCException ex) {
			Logger.getLogger(Mantis.class).error(null, ex);
		}

		if (issue == null) {
			LOGGER.error("Unable to create Mantis issue.");
			return false;
		}

		// set the various properties of the issue - watch for nulls
		issue.setCategory(category);
		issue.setSummary(JTF_subject.getText());

		String desc = JTA_description.getText();
		desc = ((desc == null) || (desc.trim().length() == 0)) ? "no description" : desc;
		issue.setDescription(desc);
		issue.setAdditionalInformation(About.getJava());
		issue.setOs(About.getOS());
		issue.setOsBuild(About.getOSVersion());
		issue.setPlatform(About.getPlatform());

		issue.setVersion(About.getVersion());
		issue.setBuild(About.getBuildNumber() + " ");

		setProgressBarString("Preparing attachments...");
		Thread.yield();

		List<File> tempFiles = new LinkedList<>();
		File logCopy = null;

		// zip all files
		IssueAttachment[] iaa = new IssueAttachment[DLM_files.getSize()];
		for (int idx = 0; idx < DLM_files.getSize(); idx++) {
			// Thread.interrupted clears the flag. It is checked here and once more before
			// submitting, so Cancel stops the send before anything reaches the server.
			if (Thread.interrupted()) {
				return false;
			}

			IssueAttachment ia = new IssueAttachment();
			String fileName = DLM_files.getElementAt(idx);

			File sendFile;
			// .log, .zip and .txt files are sent as they are and kept, but for the log copy, which
			// is deleted once the report is sent. Any other file is zipped into a new file that is
			// deleted afterwards.
			if (fileName.toLowerCase().endsWith(".log")) {
				sendFile = new File(fileName);
			} else if (fileName.toLowerCase().endsWith(".zip")) {
				sendFile = new File(fileName);
			} else if (fileName.toLowerCase().endsWith(".txt")) {
				sendFile = new File(fileName);
				if (fileName.equals(c_logCopy)) {
					logCopy = sendFile;
				}
			} else {
				sendFile = Util.makeZipFile(fileName);
				tempFiles.add(sendFile);
			}

			try {
				ia.setFilename(sendFile.getCanonicalPath());
			} catch (IOException ex) {
				Logger.getLogger(Mantis.class).error(null, ex);
			}
			ia.setContentType(Utilities.getMimeType(sendFile));

			iaa[idx] = ia;
		}

		issue.setAttachments(iaa);

		setProgressBarString("Preparing message...");
		Thread.yield();

		CustomFieldValue[] cfvs = new CustomFieldValue[3];
		// User's full name
		MCAttribute name = new MCAttribute(3, "name"); // 3
		cfvs[0] = new CustomFieldValue(name, ConfigData.getDefault().getData("CD-user.fullname"));
		// User's email
		MCAttribute email = new MCAttribute(1, "email"); // 1
		cfvs[1] = new CustomFieldValue(email, JTF_email.getText());

		// Notification
		MCAttribute notification = new MCAttribute(2, "Notification"); // 2
		// The notification field is "Released" when the box is ticked, otherwise "0".
		cfvs[2] = new CustomFieldValue(notification, JXB_notify.isSelected() ? "Released" : "0"); // Released

		issue.setCustomFields(cfvs);

		// send it to the server
		if (Thread.interrupted()) {
			return false;
		}

		DefaultSubmitter ds = new DefaultSubmitter(false);
		try {
			setProgressBarString("Sending...");
			// Cancel is disabled for the upload itself, so from here on the send can no longer be
			// interrupted from the dialog.
			JB_cancel.setEnabled(false);
			Thread.yield();

			ds.submitIssue(session, issue);
			if (logCopy != null) {
				tempFiles.add(logCopy);
			}
			ds = null;
			for (int index = 0; index < iaa.length; index++) {
				iaa[index] = null;
			}
			return true;
		} catch (MCException ex) {
			// Server error text containing "memory" is taken to mean the upload was too large.
			if (ex.getMessage().contains("memory")) {
				JOptionPane.showMessageDialog(rootPane, "File upload size too large.  Submit ticket manually at:\nhttps://issues.example/issues/my_view_page.php",
					"Mantis Connection Error", JOptionPane.ERROR_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(rootPane, "Unable to connect to the mantis web service.\nCheck your internet and mantis settings and try again.",
					"Mantis Connection Error", JOptionPane.ERROR_MESSAGE);
			}
			Logger.getLogger(Mantis.class).error("Error submitting mantis message.", ex);
			return false;
		} finally {
			JB_cancel.setEnabled(true);

			// delete temp files
			Thread delete = new Thread() {
				@Override
				public void run() {
					for (File file : tempFiles) {
						boolean deleted = file.delete();
						if (deleted == false) {
							System.out.println("deleting");
							try {
								Thread.sleep(10000);
							} catch (InterruptedException ex) {
							}
							deleted = file.delete();
							if (deleted == false) {
								Logger.getLogger(Mantis.class).warn("Unable to delete temporary file: \"" + file.getAbsolutePath() + "\".  Will attempt to delete on exit.");
								file.deleteOnExit();
							}
						}
					}
				}
			};
			delete.start();
		}
	}

	private void cancelAction() {
		// While sending, the button reads "Cancel" and interrupts the worker. Otherwise it reads
		// "Close" and disposes the dialog.
		if (c_sendingThread != null) {
			c_sendingThread.interrupt(); // don't set to null.  Worker does that at the bottom of its code.
			setProgressBarString("Canceling...");
			setSendingStatus(false);
		} else {
			dispose();
		}
	}

	private void sendAction() {
		String email = JTF_email.getText();
		// The email address is checked before any thread starts, so an invalid address never
		// reaches the server.
		if (!Util.isValidEmail(email)) {
			JOptionPane.showMessageDialog(this, "A valid email address is required.", "Email Required", JOptionPane.ERROR_MESSAGE);
			JTF_email.selectAll();
			JTF_email.requestFocusInWindow();
			return;
		}

		setSendingStatus(true);
		c_sendingThread = new Thread("Sending Mantis Message") {
			@Override
			public void run() {
				try {
					boolean sent = sendMessage();
					if (sent) {
						setSendingStatus(false);
						JOptionPane.showMessageDialog(Mantis.this,
							"Message Sent",
							"Mantis",
							JOptionPane.INFORMATION_MESSAGE);
						dispose();
					}
				} finally {
					// Cleared in finally, so after any outcome the button goes back to closing the
					// dialog.
					c_sendingThread = null;
					setSendingStatus(false);
				}
			}
		};

		c_sendingThread.start();
	}

	/**
	 * Called from the sending thread, so the update is rerouted to the event thread. The same
	 * applies to setSendingStatus.
	 */
	private void setProgressBarString(final String text) {

		if (!EventQueue.isDispatchThread()) {
			LOGGER.trace("Rerouting to EDT.");
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {
					setProgressBarString(text);
				}
			});

			return;
		}
		progressBar.setString(text);
	}

	protected void setSendingStatus(final boolean sending) {
		if (!EventQueue.isDispatchThread()) {
			LOGGER.trace("Rerouting to EDT.");
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {
					setSendingStatus(sending);
				}
			});

			return;
		}
		progressBar.setIndeterminate(sending);
		progressBar.setStringPainted(sending);
		JB_send.setEnabled(!sending);
		JTA_description.setEnabled(!sending);
		if (sending) {
			// set progressBarElements
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			JB_cancel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			JB_cancel.setText("Cancel");
		} else {
			// unset progressBarElements
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			JB_cancel.setText("Close");
		}
	}

	private void addRun() {
		WepsFileChooser wfc = new WepsFileChooser(WepsFileChooser.Filetype.RUN,
			".",
			JFileChooser.FILES_ONLY);
		wfc.disableNewFolder(wfc);
		String path = c_rfd != null
			? c_rfd.getData("RFD-runs location")
			: null;
		if ((path != null) && (path.length() > 0)) {
			wfc.setCurrentDirectory(new TFile(path));
		}

		if (wfc.showDialog(this) == JFileChooser.APPROVE_OPTION) {
			try {
				DLM_files.addElement(wfc.getSelectedFile().getCanonicalPath());
			} catch (IOException ex) {
				Logger.getLogger(Mantis.class).error(null, ex);
			}
		}
	}

	private void addFile() {
		WepsFileChooser wfc = new WepsFileChooser(WepsFileChooser.Filetype.FILE,
			".",
			JFileChooser.FILES_ONLY);
		wfc.disableNewFolder(wfc);
		String path = ConfigData.getDefault().getDataParsed("CD-current project");
		if ((path != null) && (path.length() > 0)) {
			wfc.setCurrentDirectory(new TFile(path));
		}

		if (wfc.showDialog(this) == JFileChooser.APPROVE_OPTION) {
			try {
				// Inserts at index 1, right after the first entry in the list, or first in an empty list.
				DLM_files.add(Math.min(1, DLM_files.getSize()), wfc.getSelectedFile().getCanonicalPath());
			} catch (IOException ex) {
				Logger.getLogger(Mantis.class).error(null, ex);
			}
		}
	}

	private void addProject() {
		WepsFileChooser wfc = new WepsFileChooser(WepsFileChooser.Filetype.PROJECT,
			".",
			JFileChooser.FILES_ONLY);
		wfc.disableNewFolder(wfc);
		String path = ConfigData.getDefault().getDataParsed("CD-projects path");
		if ((path != null) && (path.length() > 0)) {
			wfc.setCurrentDirectory(new TFile(path));
		}

		if (wfc.showDialog(this) == JFileChooser.APPROVE_OPTION) {
			try {
				DLM_files.addElement(wfc.getSelectedFile().getCanonicalPath());
			} catch (IOException ex) {
				Logger.getLogger(Mantis.class).error(null, ex);
			}
		}
	}

	private void deleteItem() {
		int idx = JL_files.getSelectedIndex();
		if (idx < 0) {
			JOptionPane.showMessageDialog(this, "Nothing selected");
		} else {
			DLM_files.remove(idx);
		}
	}

	@Override
	protected void globalActionPerformed(ActionEvent evt) {
		Object src = evt.getSource();

		if (src == JB_cancel) { // cancel button
			cancelAction();
		} else if (src == JB_send) {
			sendAction();
		} else if (src == JB_addRun) {
			addRun();
		} else if (src == JB_addFile) {
			addFile();
		} else if (src == JB_addProject) {
			addProject();
		} else if (src == JB_delete) {
			deleteItem();
		}
	}

	@Override
	protected void globalFocusGained(FocusEvent evt) {
		Object src = evt.getComponent();
		if (src instanceof JTextField) {
			JTextField jtf = (JTextField) src;
			jtf.setSelectionStart(0);
			// Swing clamps the end to the text length, so any text up to 1000 characters is
			// selected in full.
			jtf.setSelectionEnd(1000);
		}
	}

	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String args[]) {
		RunFileData rfd = new RunFileData();
		Mantis mantis = new Mantis(rfd,
			"http://mantis.example/mantis/api/soap/mantisconnect.php", // test
			"nobody@mail.example", // email
			"test", "password",
			"data", null);
		mantis.setVisible(true);
	}

	/**
	 * Sends an error message including the error's stack trace and optional files.
	 * <p/>
	 * This method queues the Mantis message on the swing event queue without blocking.
	 *
	 * @param subject  string subject of message to be sent
	 * @param error    the error that has occured
	 * @param attachments an array of files
	 */
	public static void error(String subject, Throwable error, String... attachments) {
		// The body is the exception message, a newline, then the full stack trace. A null message
		// shows as the text "null".
		StringWriter buffer = new StringWriter();
		error.printStackTrace(new PrintWriter(buffer));
		message(subject, error.getMessage() + "\n" + buffer.toString(), attachments);
	}

	/**
	 * Sends a message to the mantis user
	 * <p/>
	 * This method queues the Mantis message on the swing event queue without blocking.
	 *
	 * @param subject
	 *            string subject of message to be sent
	 * @param body
	 *            string body of the message
	 * @param attachments
	 *            an array of files
	 */
	public static void message(String subject, String body, String... attachments) {


		ConfigData config = ConfigData.getDefault();
		String mantisURL = config.getDataParsed("CD-Mantis URL");
		String mantisEmail = config.getDataParsed("CD-MantisEmail");
		String mantisUser = config.getDataParsed("CD-Mantis user");
		String mantisPassword = config.getDataParsed("CD-Mantis password");
		String mantisProject = config.getDataParsed("CD-Mantis project");
		final Mantis mantis =
			new Mantis(null,
			mantisURL,
			mantisEmail,
			mantisUser,
			mantisPassword,
			"default", // category
			mantisProject,
			attachments);

		mantis.JTF_subject.setText(subject);
		mantis.JTA_description.setText(body);

		// The dialog is built on the caller's thread; only showing it is moved to the event
		// thread.
		if (SwingUtilities.isEventDispatchThread()) {
			mantis.setVisible(true);
		} else {
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					mantis.setVisible(true);
				}
			});
		}
	}

	/**
	 * Adds the MantisCert.cer to the Keystore;
	 */
	public static void addCert() {
		try {
			InputStream fis = Resources.getCertStream("MantisCert.cer");

			// Create a KeyStore containing our trusted CAs
			KeyStore keys = KeyStore.getInstance(KeyStore.getDefaultType());
			SSLContext context = SSLContext.getInstance("TLS");
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());

			Certificate cert = CertificateFactory.getInstance("X.509").generateCertificate(fis);
			// load(null, null) creates an empty keystore; the default trust anchors are added to it
			// beside the bundled certificate.
			keys.load(null, null);
			keys.setCertificateEntry("Mantis", cert);
			TrustManagerFactory defaults = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			defaults.init((KeyStore) null);
			int anchor = 0;
			for (X509Certificate ca : ((X509TrustManager) defaults.getTrustManagers()[0]).getAcceptedIssuers()) {
				keys.setCertificateEntry("default" + anchor++, ca);
			}

			tmf.init(keys);
			context.init(null, tmf.getTrustManagers(), null);

			// This replaces the JVM-wide default SSL context and HTTPS socket factory. Afterwards
			// every HTTPS connection in the process trusts the default anchors and this
			// certificate. On failure the message is printed and sending goes on with the previous
			// defaults.
			SSLContext.setDefault(context);
			HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
		} catch (Exception failureToAdd) {
			System.err.println("Failed to add certification before sending error report");
		}
	}
}
