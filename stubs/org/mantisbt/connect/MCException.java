/*
 * Stand-in for the issue tracker's Java client, which no registry serves: only the members the
 * program calls, written from those callers. It talks plain HTTP (java.net) to the session's
 * address; stubs/tracker/StandInTracker is a server that answers it.
 */
package org.mantisbt.connect;

public class MCException extends Exception {

	private static final long serialVersionUID = 1L;

	public MCException(String message) {
		super(message);
	}

	public MCException(String message, Throwable cause) {
		super(message, cause);
	}
}
