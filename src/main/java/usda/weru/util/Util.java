package usda.weru.util;

import de.schlichtherle.truezip.file.TFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;

/**
 * Small helpers shared by the program's parts.
 */
public class Util {

	private static final Logger LOGGER = Logger.getLogger(Util.class);

	private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s.]+");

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
		// ext must not be empty: an empty ext matches every name, and the loop would not end.
		// Example: "A.WJR.wjr" with ".wjr" gives "A".
		while (name.toLowerCase().endsWith(ext.toLowerCase())) {
			name = name.substring(0, name.length() - ext.length());
		}
		return name;
	}

	public static boolean isWindows() {
		return System.getProperty("os.name").startsWith("Windows");
	}

	public static void logMemoryUsage() {
		Runtime runtime = Runtime.getRuntime();
		// Integer division by 1024 gives whole KB, so 1536 bytes shows as 1 KB.
		LOGGER.info("Memory: " + runtime.freeMemory() / 1024 + " KB free of " + runtime.totalMemory() / 1024
				+ " KB, at most " + runtime.maxMemory() / 1024 + " KB");
	}

	public static boolean isValidEmail(String email) {
		return email != null && EMAIL.matcher(email.trim()).matches();
	}

	/**
	 * A file, or a folder with all it holds, zipped into a temporary file named after it.
	 */
	public static File makeZipFile(String fileName) {
		Path source = new File(fileName).toPath();
		try {
			File zip = File.createTempFile(source.getFileName().toString(), ".zip");
			try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
					Stream<Path> paths = Files.walk(source)) {
				for (Path path : (Iterable<Path>) paths::iterator) {
					// Only regular files get entries, so empty folders are not kept.
					if (Files.isRegularFile(path)) {
						// Entry names are taken relative to the source's parent, so they start
						// with the source's own name. Zipping the folder x.wjr gives entries like
						// "x.wjr/file".
						Path name = source.getParent() == null ? path : source.getParent().relativize(path);
						// Zip entry names use '/' whatever the platform separator.
						out.putNextEntry(new ZipEntry(name.toString().replace(File.separatorChar, '/')));
						Files.copy(path, out);
						out.closeEntry();
					}
				}
			}
			return zip;
		} catch (IOException ex) {
			LOGGER.error("Unable to zip " + fileName, ex);
			// The caller gets null instead of an exception.
			return null;
		}
	}

	/**
	 * The stored password is hidden from readers on purpose, and this build holds no decoder: the
	 * text is handed back as it is given.
	 */
	public static String decrypt(String text, String key) {
		LOGGER.info("No decoder in this build: the stored password is used as it is.");
		return text;
	}
}
