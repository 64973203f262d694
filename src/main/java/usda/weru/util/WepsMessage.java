/*
 * Immutable pair of a severity and a text; warningMessage is a shortcut for WARNING, the only
 * severity.
 */
package usda.weru.util;

/**
 * A message for the user, with its severity.
 */
public class WepsMessage {

	public enum MessageSeverity {
		WARNING
	}

	private final MessageSeverity c_severity;
	private final String c_text;

	public WepsMessage(MessageSeverity severity, String text) {
		c_severity = severity;
		c_text = text;
	}

	public static WepsMessage warningMessage(String text) {
		return new WepsMessage(MessageSeverity.WARNING, text);
	}

	@Override
	public String toString() {
		// Gives text such as "WARNING: no soil file", which WepsMessageDialog lists one per line.
		return c_severity + ": " + c_text;
	}
}
