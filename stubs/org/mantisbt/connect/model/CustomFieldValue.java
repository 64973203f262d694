/*
 * Stand-in for the issue tracker's Java client, which no registry serves: only the members the
 * program calls, written from those callers. It talks plain HTTP (java.net) to the session's
 * address; stubs/tracker/StandInTracker is a server that answers it.
 */
package org.mantisbt.connect.model;

public class CustomFieldValue {

	private final MCAttribute c_field;
	private final String c_value;

	public CustomFieldValue(MCAttribute field, String value) {
		c_field = field;
		c_value = value;
	}

	public MCAttribute getField() {
		return c_field;
	}

	public String getValue() {
		return c_value;
	}
}
