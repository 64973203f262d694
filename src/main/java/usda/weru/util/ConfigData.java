package usda.weru.util;

import de.schlichtherle.truezip.file.TFile;
import de.schlichtherle.truezip.file.TFileInputStream;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.TreeSet;

import org.apache.log4j.Logger;

/**
 * The program's settings. The shipped settings (ConfigData.properties beside this class) are read
 * first; a user's own settings file, config.properties in the working folder, is laid over them.
 * Keys starting with RUNTIME_ONLY are set when the program starts.
 */
public class ConfigData {

	private static final Logger LOGGER = Logger.getLogger(ConfigData.class);

	public static final String USER_FILE = "config.properties";

	private static ConfigData c_default;

	private final Properties c_data = new Properties();

	private final PropertyChangeSupport c_changes = new PropertyChangeSupport(this);

	/**
	 * One instance is made on first use; synchronized so that two threads cannot each build one.
	 */
	public static synchronized ConfigData getDefault() {
		if (c_default == null) {
			c_default = new ConfigData();
		}
		return c_default;
	}

	private ConfigData() {
		// The shipped settings load first so that the user's file, loaded next, replaces any key
		// the two share.
		try (InputStream in = ConfigData.class.getResourceAsStream("ConfigData.properties")) {
			c_data.load(in);
		} catch (IOException ex) {
			LOGGER.error("Unable to read the shipped settings.", ex);
		}
		TFile user = new TFile(USER_FILE);
		if (user.isFile()) {
			try (InputStream in = new TFileInputStream(user)) {
				c_data.load(in);
			} catch (IOException ex) {
				LOGGER.error("Unable to read the settings file " + user.getAbsolutePath(), ex);
			}
		}
		// Set after both files so that neither file can change the default runs location.
		c_data.setProperty("RUNTIME_ONLYCD-default runs location",
				new TFile(System.getProperty("user.home"), "Runs").getAbsolutePath());
	}

	public String getData(String key) {
		return c_data.getProperty(key);
	}

	/**
	 * The value with each ${name} replaced by the system property of that name.
	 */
	public String getDataParsed(String key) {
		String value = getData(key);
		if (value == null) {
			return null;
		}
		// Example: with the system property a set to x, "${a}/db" gives "x/db". An unset property
		// gives "". A "${" with no "}" after it is kept as written, along with the rest of the
		// value.
		StringBuilder parsed = new StringBuilder();
		int at = 0;
		int start;
		// The loop stops at the first "${" that has no "}" after it.
		while ((start = value.indexOf("${", at)) >= 0 && value.indexOf('}', start) > 0) {
			int end = value.indexOf('}', start);
			parsed.append(value, at, start);
			parsed.append(System.getProperty(value.substring(start + 2, end), ""));
			at = end + 1;
		}
		return parsed.append(value.substring(at)).toString();
	}

	/**
	 * Adds the listener and replays every current key and value to it.
	 */
	public void fireAll(PropertyChangeListener listener) {
		c_changes.addPropertyChangeListener(listener);
		for (String key : c_data.stringPropertyNames()) {
			listener.propertyChange(new java.beans.PropertyChangeEvent(this, key, null, c_data.getProperty(key)));
		}
	}

	public void logConfiguration() {
		// The TreeSet sorts the keys, so the log lists them in key order.
		for (String key : new TreeSet<>(c_data.stringPropertyNames())) {
			LOGGER.info(key + " = " + c_data.getProperty(key));
		}
	}

	/**
	 * The translation file of the skeleton import.
	 */
	public static String getSkelTranslationPath() {
		return getDefault().getDataParsed("CD-skel translation file");
	}

	/**
	 * The folder of the user's settings file.
	 */
	public static String getConfigDir() {
		// The absolute form is needed because the bare name has no parent folder.
		return new TFile(USER_FILE).getAbsoluteFile().getParent();
	}

	/**
	 * The database folder of a kind of record, "operation" or "crop".
	 */
	public static String getDirectoryName(String kind) {
		return getDefault().getDataParsed("CD-" + kind + " directory");
	}
}
