/*
 * Tests the skeleton import panel, whose convertFiles turns skeleton XML files into .man files
 * beside them and, when names are unknown, shows modal option panes and a table of operations and
 * crops to choose from. Each conversion runs on a pool thread through CompletableFuture, which
 * leaves the test thread free to find and answer dialogs and to edit the table through the event
 * thread. A test answers the panes in the order the panel shows them, waits for the table, then
 * presses a panel button. It checks the list of files the future returns and the .man text that
 * man reads back.
 */
package usda.weru.mcrew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SkelImportPanelTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * JUnit creates a new test-class instance for each test, so every test gets a fresh panel; it
	 * is built with a null owner.
	 */
	private final SkelImportPanel panel = new SkelImportPanel(null, "", true, ManageData.WriteFileMode.NORMAL);

	/** A skeleton file of rows "month/day/year|operation|crop" (crop may be left out). */
	private String skel(String name, String... rows) throws Exception {
		// Notes and rotation years are written so the first test can check that they reach the
		// .man file.
		StringBuilder xml = new StringBuilder("<skel prog=\"test\" ver=\"1\"><notes>test notes</notes><rotationyears>2</rotationyears>");
		for (String row : rows) {
			// The pipe has to be escaped because a bare | in a regex is alternation and would
			// split between every character; a row with two fields gets no veg element.
			String[] f = row.split("\\|");
			xml.append("<op><date>").append(f[0]).append("</date><name>").append(f[1]).append("</name>");
			if (f.length > 2) {
				xml.append("<veg><name>").append(f[2]).append("</name></veg>");
			}
			xml.append("</op>");
		}
		File file = new File(tmp.getRoot(), name);
		Files.write(file.toPath(), xml.append("</skel>").toString().getBytes());
		return file.getPath();
	}

	private String man(String skl) throws Exception {
		// Returns null when no .man file exists, which lets the skip and cancel test assert that
		// nothing was written.
		File man = new File(skl.replace(".skl", ".man"));
		return man.exists() ? new String(Files.readAllBytes(man.toPath())) : null;
	}

	private CompletableFuture<Vector<String>> convert(String... files) {
		// supplyAsync runs off the event thread, so modal panes opened by convertFiles block only
		// that pool thread and not the test.
		return CompletableFuture.supplyAsync(() -> panel.convertFiles(files));
	}

	/** Waits for the option pane whose message starts with text and answers it. */
	private static void answer(String text, Object value) throws Exception {
		// Polls every 50 ms, the sleep being the loop's update step, for up to 20 s before
		// failing.
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			for (Window w : Window.getWindows()) {
				// A dialog counts only when the first component of its content pane is a
				// JOptionPane; other dialogs are passed over.
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
					JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					if (pane.getMessage().toString().startsWith(text)) {
						// A modal dialog shown off the event thread starts waiting for its close just
						// after it appears; closed in between, that thread would wait for good.
						Thread.sleep(200);
						// Setting the value on the event thread closes the pane, and that value
						// becomes the answer the waiting code gets.
						SwingUtilities.invokeAndWait(() -> pane.setValue(value));
						// Waiting until the dialog is hidden keeps the next answer call from
						// matching the same still-visible dialog a second time.
						while (w.isShowing()) {
							Thread.sleep(20);
						}
						return;
					}
				}
			}
		}
		throw new AssertionError("no dialog: " + text);
	}

	private void waitForTable() throws Exception {
		// The panel shows itself only when some name needs choosing, so showing is the signal that
		// the table is ready.
		for (long end = System.currentTimeMillis() + 20000; !panel.isShowing(); Thread.sleep(50)) {
			assertTrue("the table is not shown", System.currentTimeMillis() < end);
		}
	}

	@Test(timeout = 60000)
	public void matchedAndTranslatedNamesConvertWithoutTheTable() throws Exception {
		String skl = skel("good.skl", "4/20/1|Chisel", "4/25/1|Disk, tandem", "5/1/1|Planter|corn",
				"5/10/1|Fertilizer application", "9/30/1|Harvest, grain|corn stover", "10/1/2|Drill|Wheat, winter", "4/9/10|Chisel");
		// Called directly on the test thread because every name is known and no dialog is
		// expected; an empty list means no file is reported.
		assertEquals(List.of(), panel.convertFiles(new String[] {skl}));
		assertFalse(panel.isShowing());
		String man = man(skl);
		assertTrue(man, man.contains("<rotationyears>2</rotationyears>"));
		assertTrue(man, man.contains("<notes>test notes</notes>"));
		// rename, delete and renameAndDeleteCrop from the translation file
		assertTrue(man, man.contains("<date>25/4/1</date>\n        <operation>disk</operation>"));
		assertFalse(man, man.contains("10/5/1"));
		// The harvest row ends straight after its operation, so its crop was dropped.
		assertTrue(man, man.contains("<date>30/9/1</date>\n        <operation>combine</operation>\n    </row>"));
		assertTrue(man, man.contains("<date>1/5/1</date>\n        <operation>planter</operation>\n        <crop>corn</crop>"));
		assertTrue(man, man.contains("<operation>drill</operation>\n        <crop>winter wheat</crop>"));
		assertTrue(man, man.contains("<date>9/4/10</date>"));
		// Seven rows went in and the fertilizer row was deleted; splitting on the row tag and
		// subtracting one counts the six that remain.
		assertEquals(6, man.split("<row>").length - 1);
	}

	@Test(timeout = 60000)
	public void unknownNamesAreChosenInTheTable() throws Exception {
		String skl = skel("unknown.skl", "4/20/1|Moldboard plow", "5/1/1|Drill|Barley, spring", "6/1/1|Moldboard plow",
				"8/1/1|Combine");
		CompletableFuture<Vector<String>> result = convert(skl);
		// Two not-found panes have to be answered before the table appears.
		answer("Operation not found", JOptionPane.OK_OPTION);
		answer("Operation not found", JOptionPane.OK_OPTION);
		waitForTable();
		ImTableModel model = panel.tmodel;
		Vector<String> ops = new Vector<>();
		model.copyContent(new Vector<>(), ops, new Vector<>());
		// An unknown name is shown with a *** prefix.
		assertEquals("***Moldboard plow", ops.get(0));
		// The crop cell of row 1, whose spring barley is unknown, is drawn red.
		assertTrue(panel.r1.getTableCellRendererComponent(panel.jTable1, "", false, false, 1, 3).getBackground().equals(java.awt.Color.red));
		assertFalse(panel.replBut.isEnabled());

		// Setting the cell through the table on the event thread goes the way a user edit would.
		SwingUtilities.invokeAndWait(() -> panel.jTable1.setValueAt("tillage/chisel", 0, 2));
		assertTrue(panel.replLocBut.isEnabled());
		// verify stays false while a cell is still unresolved.
		assertFalse(model.verify());
		// Apply Last Change (All in this file) replaces the other row of the same name
		SwingUtilities.invokeLater(panel.replLocBut::doClick);
		answer("Replace all occurances of operation", JOptionPane.YES_OPTION);
		// An empty invokeAndWait drains events already queued, so the replacement is done before
		// the table is read.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals("tillage/chisel", model.getValueAt(2, 2));
		assertFalse(model.verify());
		SwingUtilities.invokeAndWait(() -> panel.jTable1.setValueAt("grains/corn", 1, 3));
		assertTrue(model.verify());
		assertFalse(panel.r1.getTableCellRendererComponent(panel.jTable1, "", false, false, 1, 3).getBackground().equals(java.awt.Color.red));
		SwingUtilities.invokeAndWait(panel.okButton::doClick);

		// The timeout makes a hung conversion fail the test rather than hang it.
		assertEquals(List.of(), result.get(20, TimeUnit.SECONDS));
		String man = man(skl);
		assertTrue(man, man.contains("<date>20/4/1</date>\n        <operation>chisel</operation>"));
		assertTrue(man, man.contains("<date>1/6/1</date>\n        <operation>chisel</operation>"));
		assertTrue(man, man.contains("<operation>drill</operation>\n        <crop>corn</crop>"));
	}

	@Test(timeout = 60000)
	public void anOperationThatNeedsACropTakesItsDefault() throws Exception {
		String skl = skel("nocrop.skl", "4/20/1|Sweep plow", "8/1/1|Combine");
		CompletableFuture<Vector<String>> result = convert(skl);
		answer("Operation not found", JOptionPane.OK_OPTION);
		waitForTable();
		SwingUtilities.invokeAndWait(() -> panel.jTable1.setValueAt("planting/planter", 0, 2));
		// Choosing an operation that needs a crop fills the crop column with its default.
		assertEquals("grains/corn", panel.tmodel.getValueAt(0, 3));
		// deleting a row through the popup that a right-click press on the Row column opens
		SwingUtilities.invokeAndWait(() -> {
			java.awt.Rectangle cell = panel.jTable1.getCellRect(1, 0, true);
			// A synthetic press marked as a popup trigger with button 3, 2 px inside cell (1, 0),
			// opens the row popup whose first item deletes the row.
			panel.jTable1.dispatchEvent(new java.awt.event.MouseEvent(panel.jTable1, java.awt.event.MouseEvent.MOUSE_PRESSED,
					0, 0, cell.x + 2, cell.y + 2, 1, true, java.awt.event.MouseEvent.BUTTON3));
			assertTrue(panel.tablePopup.isVisible());
			((javax.swing.JMenuItem) panel.tablePopup.getComponent(0)).doClick();
		});
		assertEquals(1, panel.tmodel.getRowCount());
		SwingUtilities.invokeAndWait(panel.okButton::doClick);
		assertEquals(List.of(), result.get(20, TimeUnit.SECONDS));
		String man = man(skl);
		assertTrue(man, man.contains("<operation>planter</operation>\n        <crop>corn</crop>"));
		assertFalse(man, man.contains("combine"));
	}

	@Test(timeout = 60000)
	public void aNameRenamedToNoneBecomesBlank() throws Exception {
		String skl = skel("none.skl", "5/1/1|Planter|Stubble");
		CompletableFuture<Vector<String>> result = convert(skl);
		waitForTable();
		// The Stubble crop is shown as a single space, the blank it is renamed to.
		assertEquals(" ", panel.tmodel.getValueAt(0, 3));
		SwingUtilities.invokeAndWait(() -> panel.jTable1.setValueAt("grains/corn", 0, 3));
		SwingUtilities.invokeAndWait(panel.okButton::doClick);
		assertEquals(List.of(), result.get(20, TimeUnit.SECONDS));
		assertTrue(man(skl), man(skl).contains("<operation>planter</operation>\n        <crop>corn</crop>"));
	}

	@Test(timeout = 60000)
	public void skipCancelAndUnreadableFilesWriteNothing() throws Exception {
		String good = skel("good.skl", "4/20/1|Chisel");
		String first = skel("first.skl", "4/20/1|Unknown op");
		String second = skel("second.skl", "4/20/1|Other op");
		String third = skel("third.skl", "4/20/1|Chisel");
		String broken = new File(tmp.getRoot(), "broken.skl").getPath();
		Files.write(new File(broken).toPath(), "not xml".getBytes());
		// The five files are handled in the order given.
		CompletableFuture<Vector<String>> result = convert(broken, good, first, second, third);
		// The broken file brings the load-error pane first; good.skl then converts without a pane
		// before first.skl brings the not-found one.
		answer("Could not load skeleton file", JOptionPane.OK_OPTION);
		answer("Operation not found", JOptionPane.OK_OPTION);
		waitForTable();
		// invokeLater for the same reason as the replace click: the skip confirm is modal.
		SwingUtilities.invokeLater(panel.skipButton::doClick);
		answer("Skip import", JOptionPane.YES_OPTION);
		answer("Operation not found", JOptionPane.OK_OPTION);
		// Gives the panel time to move on to the next file before waitForTable checks isShowing,
		// which would also be true for the table of the skipped file.
		Thread.sleep(500);
		waitForTable();
		SwingUtilities.invokeLater(panel.cancelAllButton::doClick);
		answer("Would you like to save", JOptionPane.NO_OPTION);
		// No removes the file written in this run and reports every file
		assertEquals(List.of(broken, good, first, second, third), result.get(20, TimeUnit.SECONDS));
		// The .man that good.skl produced earlier in this run is gone after No.
		assertEquals(null, man(good));
		assertEquals(null, man(first));
		assertEquals(null, man(second));
		assertEquals(null, man(third));
	}
}
