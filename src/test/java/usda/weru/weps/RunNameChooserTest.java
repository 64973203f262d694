/*
 * These tests drive a RunNameChooser built over a temporary runs folder. They type into its text
 * fields, click its checkboxes and post action events. They then read back the error label, the
 * run file, the print-level fields and the run's submodel output string, which holds six levels in
 * a fixed order.
 */
package usda.weru.weps;

import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.swing.JCheckBox;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RunNameChooserTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Pointing the runs location at the fresh temporary root makes the default name and the
	 * "already exists" check see only folders this test creates.
	 */
	private RunNameChooser chooser(RunFileData rfd, boolean calMode) {
		rfd.setData("RFD-runs location", tmp.getRoot().getPath());
		return new RunNameChooser(rfd, calMode);
	}

	@Test
	public void errorRulesFollowTheTypedRun() throws Exception {
		// A folder named "new run.wjr" takes the default name, so the chooser is expected to offer
		// "new run_1" instead.
		new File(tmp.getRoot(), "new run.wjr").mkdir();
		RunNameChooser c = chooser(new RunFileData(), false);
		assertEquals("new run_1", c.JTF_runname.getText());
		assertEquals(new File(tmp.getRoot(), "new run_1.wjr").getPath(), c.JTF_runfile.getText());
		assertEquals("", c.JL_error.getText());

		// Each setText is expected to refresh the error label at once, with no action event.
		c.JTF_runname.setText("");
		assertEquals("A run name is required.", c.JL_error.getText());
		c.JTF_runname.setText("new run");
		assertEquals("Run 'new run.wjr' already exists.", c.JL_error.getText());
		c.JTF_runname.setText("it's");
		assertEquals("Invalid character in run name.", c.JL_error.getText());
		c.JTF_runname.setText("fine");
		// A location of only a space is expected to count as missing.
		c.JTF_runlocation.setText(" ");
		assertEquals("A run location is required.", c.JL_error.getText());
		c.JTF_runlocation.setText(tmp.getRoot().getPath());
		assertEquals("", c.JL_error.getText());
		assertEquals(new File(tmp.getRoot(), "fine.wjr").getPath(), c.getRunFile().getPath());
	}

	@Test
	public void calibrationRunsTakeTheSuffix() {
		RunNameChooser c = chooser(new RunFileData(), true);
		assertEquals("new run_calib", c.JTF_runname.getText());
	}

	/**
	 * Finds a checkbox by its component name among jPanel1's children. A name that matches none
	 * returns null, and the caller's doClick then throws.
	 */
	private static JCheckBox box(RunNameChooser c, String name) {
		for (java.awt.Component comp : c.jPanel1.getComponents()) {
			if (name.equals(comp.getName())) {
				return (JCheckBox) comp;
			}
		}
		return null;
	}

	@Test
	public void checkedFilesRaiseThePrintLevels() {
		RunFileData rfd = new RunFileData();
		RunNameChooser c = chooser(rfd, false);
		// The expected levels add up like flags: dabove alone gives 1, dbelow added gives 3, and
		// dabove cleared leaves 2.
		box(c, "dabove").doClick();
		assertEquals("1", c.JTF_decomposition.getText());
		box(c, "dbelow").doClick();
		assertEquals("3", c.JTF_decomposition.getText());
		box(c, "soillay").doClick();
		// Soil is the second slot and decomposition the fifth, so soillay is expected to set soil
		// to 1.
		assertEquals("0 1 0 0 3 0", rfd.so.getAllSubmodelOutput());
		box(c, "dabove").doClick();
		assertEquals("2", c.JTF_decomposition.getText());
		box(c, "dbelow").doClick();
		box(c, "soillay").doClick();
		assertEquals("0 0 0 0 0 0", rfd.so.getAllSubmodelOutput());

		// a second chooser on the same run keeps the boxes checked
		box(c, "crop").doClick();
		RunNameChooser again = chooser(rfd, false);
		assertEquals(true, box(again, "crop").isSelected());
		assertEquals("1", again.JTF_crop.getText());
	}

	@Test
	public void typedLevelsAreClamped() {
		RunFileData rfd = new RunFileData();
		RunNameChooser c = chooser(rfd, false);
		// postActionEvent fires the field's action as Enter would. Here 9 is expected to clamp to
		// 7, -2 to 0, and "x" to leave crop at 0.
		c.JTF_hydrology.setText("9");
		c.JTF_hydrology.postActionEvent();
		assertEquals("7", rfd.so.getSubmodelOutput(SubmodelOutput.submodel.Hydrology));
		c.JTF_soil.setText("-2");
		c.JTF_soil.postActionEvent();
		assertEquals("0", rfd.so.getSubmodelOutput(SubmodelOutput.submodel.Soil));
		c.JTF_erosion.setText("2");
		c.JTF_erosion.postActionEvent();
		c.JTF_crop.setText("x");
		c.JTF_crop.postActionEvent();
		assertEquals("7 0 0 0 0 2", rfd.so.getAllSubmodelOutput());
	}
}
