/*
 * Stand-in for the issue tracker's Java client, which no registry serves: only the members the
 * program calls, written from those callers. It talks plain HTTP (java.net) to the session's
 * address; stubs/tracker/StandInTracker is a server that answers it.
 */
package org.mantisbt.connect.model;

public interface IIssue {

	void setCategory(String category);

	void setSummary(String summary);

	void setDescription(String description);

	void setAdditionalInformation(String information);

	void setOs(String os);

	void setOsBuild(String osBuild);

	void setPlatform(String platform);

	void setVersion(String version);

	void setBuild(String build);

	void setAttachments(IssueAttachment[] attachments);

	void setCustomFields(CustomFieldValue[] fields);
}
