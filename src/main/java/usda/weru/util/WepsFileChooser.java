package usda.weru.util;

import de.schlichtherle.truezip.file.TFile;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.UIManager;

/**
 * A file chooser for the kinds of thing the program picks. RUNDIR and PROJECT pick folders; RUN
 * picks a run, a folder named *.wjr that is chosen whole rather than opened; FILE picks a file.
 */
public class WepsFileChooser extends JFileChooser {

	private static final long serialVersionUID = 1L;

	public enum Filetype {
		RUNDIR, RUN, FILE, PROJECT
	}

	private final Filetype c_type;

	/**
	 * @param type what is picked
	 * @param folder the folder shown first
	 * @param mode the JFileChooser selection mode of a FILE chooser; RUNDIR and PROJECT pick
	 *            folders and RUN picks runs, whatever the mode
	 */
	public WepsFileChooser(Filetype type, String folder, int mode) {
		// A null folder opens the chooser in the user's default folder.
		super(folder == null ? null : new TFile(folder));
		c_type = type;
		// mode is used only for FILE.
		if (type == Filetype.RUNDIR || type == Filetype.PROJECT) {
			setFileSelectionMode(DIRECTORIES_ONLY);
		} else if (type == Filetype.RUN) {
			// a run is a folder, chosen like a file
			setFileSelectionMode(FILES_AND_DIRECTORIES);
		} else {
			setFileSelectionMode(mode);
		}
	}

	@Override
	public boolean isTraversable(File f) {
		// The name check ignores case, so a folder ending in ".WJR" is also treated as a run. The
		// chooser never opens a run; it can only choose it.
		if (c_type == Filetype.RUN && f != null && f.getName().toLowerCase().endsWith(".wjr")) {
			return false;
		}
		return super.isTraversable(f);
	}

	/**
	 * A RUN chooser opens a folder that is not a run instead of choosing it.
	 */
	@Override
	public void approveSelection() {
		File f = getSelectedFile();
		// A folder that is not a run is opened instead of returned, so the dialog stays up until a
		// run or a file is chosen.
		if (c_type == Filetype.RUN && f != null && f.isDirectory() && isTraversable(f)) {
			setCurrentDirectory(f);
			return;
		}
		super.approveSelection();
	}

	public int showDialog(Component parent) {
		// The approve button reads "Select".
		return showDialog(parent, "Select");
	}

	/**
	 * Disables the chooser's "new folder" button found in the container.
	 */
	public void disableNewFolder(Container c) {
		// The button is found by the look and feel's tooltip in the chooser's locale. If the look
		// and feel gives no such tooltip, nothing is disabled.
		String tip = UIManager.getString("FileChooser.newFolderToolTipText", getLocale());
		for (Component child : c.getComponents()) {
			if (child instanceof JButton && tip != null && tip.equals(((JButton) child).getToolTipText())) {
				child.setEnabled(false);
			} else if (child instanceof Container) {
				// Searches nested containers, since the button sits inside inner panels.
				disableNewFolder((Container) child);
			}
		}
	}
}
