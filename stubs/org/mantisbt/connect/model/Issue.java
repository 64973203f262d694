/*
 * Stand-in for the issue tracker's Java client, which no registry serves: only the members the
 * program calls, written from those callers. It talks plain HTTP (java.net) to the session's
 * address; stubs/tracker/StandInTracker is a server that answers it.
 */
package org.mantisbt.connect.model;

import java.util.Properties;

/**
 * An issue not yet sent: its fields, as the submitter sends them, and its attachments.
 */
public class Issue implements IIssue {

	private final Properties c_fields = new Properties();
	private IssueAttachment[] c_attachments = new IssueAttachment[0];

	public Issue(long projectId) {
		c_fields.setProperty("project", String.valueOf(projectId));
	}

	private void set(String name, String value) {
		c_fields.setProperty(name, value == null ? "" : value);
	}

	public Properties getFields() {
		return c_fields;
	}

	public IssueAttachment[] getAttachments() {
		return c_attachments;
	}

	public void setCategory(String category) {
		set("category", category);
	}

	public void setSummary(String summary) {
		set("summary", summary);
	}

	public void setDescription(String description) {
		set("description", description);
	}

	public void setAdditionalInformation(String information) {
		set("additional_information", information);
	}

	public void setOs(String os) {
		set("os", os);
	}

	public void setOsBuild(String osBuild) {
		set("os_build", osBuild);
	}

	public void setPlatform(String platform) {
		set("platform", platform);
	}

	public void setVersion(String version) {
		set("version", version);
	}

	public void setBuild(String build) {
		set("build", build);
	}

	public void setAttachments(IssueAttachment[] attachments) {
		c_attachments = attachments;
	}

	public void setCustomFields(CustomFieldValue[] fields) {
		for (CustomFieldValue field : fields) {
			set("custom." + field.getField().getId() + "." + field.getField().getName(), field.getValue());
		}
	}
}
