package usda.weru.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages gathered for the user, in the order they were logged.
 */
public class WepsMessageLog {

	private final List<WepsMessage> c_messages = new ArrayList<>();

	public void logMessage(WepsMessage message) {
		c_messages.add(message);
	}

	public boolean hasMessage() {
		return !c_messages.isEmpty();
	}

	public List<WepsMessage> getMessages() {
		// The live list is returned, so changes made through it change the log.
		return c_messages;
	}
}
