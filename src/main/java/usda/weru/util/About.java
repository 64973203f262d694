/*
 * Reports facts about the running program: the log file from the log4j root logger, Java and OS
 * details from system properties, and the version and build from about.properties, which is loaded
 * once and cached.
 */
package usda.weru.util;

import de.schlichtherle.truezip.file.TFile;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.log4j.Appender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;

/**
 * Facts about the running program.
 */
public class About {

	private static final Logger LOGGER = Logger.getLogger(About.class);

	private static Properties c_build;

	/**
	 * The file that the program's log goes to: the file of the first file appender of the root
	 * logger (see log4j.properties).
	 */
	public static TFile getLog() {
		Enumeration<?> appenders = Logger.getRootLogger().getAllAppenders();
		while (appenders.hasMoreElements()) {
			Appender appender = (Appender) appenders.nextElement();
			// The first file appender with a file set wins; appenders of other loggers aren't
			// checked.
			if (appender instanceof FileAppender && ((FileAppender) appender).getFile() != null) {
				return new TFile(((FileAppender) appender).getFile());
			}
		}
		LOGGER.warn("No log file is configured.");
		return null;
	}

	public static String getJava() {
		return "Java " + System.getProperty("java.version") + " (" + System.getProperty("java.vendor") + ")";
	}

	public static String getOS() {
		return System.getProperty("os.name");
	}

	public static String getOSVersion() {
		return System.getProperty("os.version");
	}

	public static String getPlatform() {
		return System.getProperty("os.arch");
	}

	/**
	 * null when about.properties is missing or lacks the key.
	 */
	public static String getVersion() {
		return getBuild().getProperty("version");
	}

	public static String getBuildNumber() {
		return getBuild().getProperty("build");
	}

	/**
	 * The version and build written into about.properties by the build.
	 */
	private static synchronized Properties getBuild() {
		// The method is synchronized so only one thread loads the file. The Properties object is
		// cached even when loading fails, so a missing resource is not retried and the getters
		// return null.
		if (c_build == null) {
			c_build = new Properties();
			try (InputStream in = About.class.getResourceAsStream("about.properties")) {
				c_build.load(in);
			} catch (IOException | NullPointerException ex) {
				LOGGER.warn("The build's version is not known.", ex);
			}
		}
		return c_build;
	}
}
