/*
 * Shows a log file in a window and keeps following it as it grows. A SwingWorker reads the file
 * line by line in the background, waits 500 ms and tries again whenever it reaches the end of the
 * data, and publishes each line. Published lines are appended on the event dispatch thread,
 * scrolling to the end when the checkbox is selected. The Close button and the window-closed event
 * both lead to close, which interrupts the worker; that ends the read loop, the reader is closed,
 * and the worker field is reset to null.
 */
package usda.weru.util;

import de.schlichtherle.truezip.file.TFile;
import de.schlichtherle.truezip.file.TFileReader;

import java.awt.Font;
import java.io.BufferedReader;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

public class LogViewer extends JFrame {

	private static final long				serialVersionUID	= 1L;

	private static final Logger				LOGGER				= Logger.getLogger(LogViewer.class);

	/**
	 * Set once in the constructor and read by the background worker.
	 */
	private final TFile						logFile;

	/**
	 * Set by refreshLog, interrupted by cancel, and reset to null by clear when the task finishes,
	 * so it may be null.
	 */
	private SwingWorker<Void, String>		worker;

	/**
	 * Set on the first close so later calls return at once; dispose fires windowClosed, which
	 * calls close again.
	 */
	private boolean							closing;

	private JCheckBox						autoScroll;
	private JButton							closeButton;
	private JScrollPane						logScrollPane;
	private JTextArea						logText;

	/**
	 * Creates new form LogViewer
	 */
	public LogViewer() {
		this(About.getLog());
	}

	/**
	 * initComponents must run before refreshLog, because the worker appends to logText and reads
	 * autoScroll.
	 */
	public LogViewer(TFile logFile) {
		initComponents();
		this.logFile = logFile;

		refreshLog();
		setTitle("WEPS Log: " + logFile.getAbsolutePath());
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		closeButton = new JButton();
		logScrollPane = new JScrollPane();
		logText = new JTextArea();
		autoScroll = new JCheckBox();

		// DISPOSE_ON_CLOSE leads to windowClosed, which is routed to close so the worker is
		// stopped as well.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("WEPS Log");
		addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosed(java.awt.event.WindowEvent evt) {
				formWindowClosed(evt);
			}
		});

		closeButton.setText("Close");
		closeButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				closeButtonActionPerformed(evt);
			}
		});

		logText.setColumns(20);
		logText.setEditable(false);
		logText.setFont(new Font("Monospaced", Font.PLAIN, 12)); // NOI18N
		logText.setRows(5);
		logScrollPane.setViewportView(logText);

		// Starts selected; process checks it again for every appended line.
		autoScroll.setSelected(true);
		autoScroll.setText("Automatically scroll");

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
						.addComponent(logScrollPane, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 483, Short.MAX_VALUE)
						.addGroup(layout.createSequentialGroup()
							.addComponent(autoScroll)
							.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 305, Short.MAX_VALUE)
							.addComponent(closeButton)))
					.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(logScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 463, Short.MAX_VALUE)
					.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
					.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
						.addComponent(closeButton)
						.addComponent(autoScroll))
					.addContainerGap())
		);

		pack();
	}

	private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {
		close();
	}

	private void formWindowClosed(java.awt.event.WindowEvent evt) {
		close();
	}

	private synchronized void close() {
		if (closing) {
			return;
		}

		closing = true;

		setVisible(false);
		// The interrupt makes Thread.sleep throw InterruptedException, which is the way the
		// endless read loop ends.
		cancel();

		dispose();
	}

	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String args[]) {
		/* Create and display the form */
		java.awt.EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				new LogViewer().setVisible(true);
			}
		});
	}

	public synchronized void refreshLog() {

		worker = new SwingWorker<Void, String>() {

			@Override
			protected Void doInBackground() throws Exception {
				BufferedReader reader = null;
				try {
					reader = new BufferedReader(new TFileReader(logFile));
					// At the end of the data readLine returns null, so the loop waits 500 ms and
					// tries again, picking up lines written later. The loop is left only by an
					// exception.
					for (;;) {
						String line = reader.readLine();

						if (line != null) {
							publish(line);
						} else {
							Thread.sleep(500);
						}
					}
				} catch (InterruptedException ex) {
				} catch (Throwable ex) {
					// any other failure stops following the log
					LOGGER.error("Unable to read the log " + logFile, ex);
				} finally {
					// Null when opening the file failed; that failure is logged by the Throwable
					// handler above.
					if (reader != null) {
						try {
							reader.close();
						} catch (Exception ex) {
							LOGGER.error("Unable to close log stream.", ex);
						}
					}
				}
				return null;
			}

			@Override
			protected void process(List<String> chunks) {
				// Runs on the event dispatch thread with a batch of published lines; each line
				// gets a newline back because readLine strips it.
				for (String s : chunks) {
					logText.append(s);
					logText.append("\n");

					if (autoScroll.isSelected()) {
						// Moving the bar to its maximum keeps the last appended line in view.
						logScrollPane.getVerticalScrollBar().setValue(logScrollPane.getVerticalScrollBar().getMaximum());
					}
				}
			}

			@Override
			protected void done() {
				// Runs on the event dispatch thread once doInBackground returns, whether it ended
				// by interrupt or by error.
				clear();
			}
		};

		worker.execute();
	}

	private synchronized void cancel() {
		// Null once the worker has finished and cleared itself.
		if (worker != null) {
			worker.cancel(true);
		}
	}

	private synchronized void clear() {
		worker = null;
	}
}
