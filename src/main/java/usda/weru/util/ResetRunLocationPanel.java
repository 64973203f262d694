/*
 * One-button accessory panel: pressing it returns the chooser to the default runs location and
 * resets the run's stored location.
 */
package usda.weru.util;

import de.schlichtherle.truezip.file.TFile;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

import usda.weru.weps.RunFileData;

/**
 * The run-location chooser's accessory: takes the chooser, and the run's stored runs location,
 * back to the default runs location.
 */
public class ResetRunLocationPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final ConfigData c_cd;
	private final RunFileData c_rfd;
	private final WepsFileChooser c_chooser;

	public ResetRunLocationPanel(ConfigData cd, RunFileData rfd, WepsFileChooser chooser) {
		c_cd = cd;
		c_rfd = rfd;
		c_chooser = chooser;
		JButton reset = new JButton("Default Location");
		reset.setToolTipText("Go back to the default runs location");
		reset.addActionListener(this::reset);
		add(reset);
	}

	private void reset(ActionEvent evt) {
		// The ConfigData constructor always sets this key, to a Runs folder under the user's home,
		// so the value is never null here.
		TFile location = new TFile(c_cd.getData("RUNTIME_ONLYCD-default runs location"));
		// Sets the string NULL, the same value RunFileData starts with, and setData fires a change
		// event to the run's listeners.
		c_rfd.setData("RFD-runs location", "NULL");
		c_chooser.setCurrentDirectory(location.getParentFile());
		c_chooser.setSelectedFile(location);
	}
}
