package usda.weru.util;

import de.schlichtherle.truezip.file.TFile;

import java.util.Enumeration;

import org.apache.log4j.Appender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;

/**
 * Facts about the running program.
 */
public class About {

	private static final Logger LOGGER = Logger.getLogger(About.class);

	/**
	 * The file that the program's log goes to: the file of the first file appender of the root
	 * logger (see log4j.properties).
	 */
	public static TFile getLog() {
		Enumeration<?> appenders = Logger.getRootLogger().getAllAppenders();
		while (appenders.hasMoreElements()) {
			Appender appender = (Appender) appenders.nextElement();
			if (appender instanceof FileAppender && ((FileAppender) appender).getFile() != null) {
				return new TFile(((FileAppender) appender).getFile());
			}
		}
		LOGGER.warn("No log file is configured.");
		return null;
	}
}
