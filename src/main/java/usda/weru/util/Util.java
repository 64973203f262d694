package usda.weru.util;

import de.schlichtherle.truezip.file.TFile;

/**
 * Small helpers shared by the program's parts.
 */
public class Util {

	/**
	 * A file beside the given one whose name is not yet taken on disk: the name without ext, the
	 * suffix when one is given, then "_1", "_2", ... until the name is free, then ext.
	 */
	public static TFile incrementFileName(TFile file, String suffix, String ext) {
		String base = purgeExtensions(file.getName(), ext);
		if (suffix != null) {
			base = base + suffix;
		}
		TFile candidate = new TFile(file.getParentFile(), base + ext);
		for (int i = 1; candidate.exists(); i++) {
			candidate = new TFile(file.getParentFile(), base + "_" + i + ext);
		}
		return candidate;
	}

	/**
	 * The name with every trailing ext taken off, of any case.
	 */
	public static String purgeExtensions(String name, String ext) {
		while (name.toLowerCase().endsWith(ext.toLowerCase())) {
			name = name.substring(0, name.length() - ext.length());
		}
		return name;
	}

	public static boolean isWindows() {
		return System.getProperty("os.name").startsWith("Windows");
	}
}
