/*
 * Stand-in for the issue tracker's Java client, which no registry serves: only the members the
 * program calls, written from those callers. It talks plain HTTP (java.net) to the session's
 * address; stubs/tracker/StandInTracker is a server that answers it.
 */
package org.mantisbt.connect.ui;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.mantisbt.connect.MCException;
import org.mantisbt.connect.axis.MCSession;
import org.mantisbt.connect.model.IIssue;
import org.mantisbt.connect.model.Issue;
import org.mantisbt.connect.model.IssueAttachment;

/**
 * Sends an issue's fields, then each of its attached files.
 */
public class DefaultSubmitter {

	/**
	 * @param interactive whether to ask the user; this stand-in asks nothing
	 */
	public DefaultSubmitter(boolean interactive) {
	}

	public void submitIssue(MCSession session, IIssue issue) throws MCException {
		Issue toSend = (Issue) issue;
		ByteArrayOutputStream fields = new ByteArrayOutputStream();
		try {
			toSend.getFields().store(fields, null);
		} catch (IOException ex) {
			throw new MCException("Unable to write the issue", ex);
		}
		String id = session.call("POST", "action=issue", "text/plain; charset=ISO-8859-1", fields.toByteArray()).trim();
		for (IssueAttachment attachment : toSend.getAttachments()) {
			File file = new File(attachment.getFilename());
			try {
				session.call("POST", "action=attachment&issue=" + id + "&name="
						+ URLEncoder.encode(file.getName(), StandardCharsets.UTF_8),
						attachment.getContentType(), Files.readAllBytes(file.toPath()));
			} catch (IOException ex) {
				throw new MCException("Unable to read the attachment " + file, ex);
			}
		}
	}
}
