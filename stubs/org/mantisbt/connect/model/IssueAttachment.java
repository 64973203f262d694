/*
 * Stand-in for the issue tracker's Java client, which no registry serves: only the members the
 * program calls, written from those callers. It talks plain HTTP (java.net) to the session's
 * address; stubs/tracker/StandInTracker is a server that answers it.
 */
package org.mantisbt.connect.model;

public class IssueAttachment {

	private String c_filename;
	private String c_contentType;

	public String getFilename() {
		return c_filename;
	}

	public void setFilename(String filename) {
		c_filename = filename;
	}

	public String getContentType() {
		return c_contentType;
	}

	public void setContentType(String contentType) {
		c_contentType = contentType;
	}
}
