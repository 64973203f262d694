package usda.weru.weps.reports.query.parse;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Reading of the record lines of an output file.
 */
public class Interval {

	/**
	 * The next record line, passing over blank lines and '#' comment lines; null at the end.
	 */
	public static String getLine(BufferedReader reader) throws IOException {
		String line;
		while ((line = reader.readLine()) != null) {
			String trimmed = line.trim();
			// Only whitespace before the '#' is ignored; the returned line keeps its own spacing.
			if (!trimmed.isEmpty() && !trimmed.startsWith("#")) {
				return line;
			}
		}
		return null;
	}
}
