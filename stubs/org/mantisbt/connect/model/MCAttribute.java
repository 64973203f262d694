/*
 * Stand-in for the issue tracker's Java client, which no registry serves: only the members the
 * program calls, written from those callers. It talks plain HTTP (java.net) to the session's
 * address; stubs/tracker/StandInTracker is a server that answers it.
 */
package org.mantisbt.connect.model;

public class MCAttribute {

	private final long c_id;
	private final String c_name;

	public MCAttribute(long id, String name) {
		c_id = id;
		c_name = name;
	}

	public long getId() {
		return c_id;
	}

	public String getName() {
		return c_name;
	}
}
