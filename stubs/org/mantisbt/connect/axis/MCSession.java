/*
 * Stand-in for the issue tracker's Java client, which no registry serves: only the members the
 * program calls, written from those callers. It talks plain HTTP (java.net) to the session's
 * address; stubs/tracker/StandInTracker is a server that answers it.
 */
package org.mantisbt.connect.axis;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.mantisbt.connect.MCException;
import org.mantisbt.connect.model.IIssue;
import org.mantisbt.connect.model.IProject;
import org.mantisbt.connect.model.Issue;

public class MCSession {

	private final URL c_url;
	private final String c_user;
	private final String c_password;

	public MCSession(URL url, String user, String password) throws MCException {
		c_url = url;
		c_user = user;
		c_password = password;
	}

	public IProject getProject(String name) throws MCException {
		long id = Long.parseLong(call("GET", "action=project&name=" + encode(name), null, null).trim());
		return () -> id;
	}

	/**
	 * A new issue of the project, kept here until it is submitted.
	 */
	public IIssue newIssue(long projectId) throws MCException {
		return new Issue(projectId);
	}

	/**
	 * One request to the session's address with the account and the given query; the answer's
	 * text, or an MCException with the server's error.
	 */
	public String call(String method, String query, String contentType, byte[] body) throws MCException {
		try {
			URL url = new URL(c_url, c_url.getPath() + "?user=" + encode(c_user) + "&password="
					+ encode(c_password) + "&" + query);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod(method);
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", contentType);
				try (OutputStream out = connection.getOutputStream()) {
					out.write(body);
				}
			}
			int code = connection.getResponseCode();
			InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
			String answer = in == null ? "" : read(in);
			if (code != HttpURLConnection.HTTP_OK) {
				throw new MCException("The tracker answered " + code + ": " + answer);
			}
			return answer;
		} catch (IOException ex) {
			throw new MCException("Unable to reach the tracker at " + c_url, ex);
		}
	}

	private static String read(InputStream in) throws IOException {
		try (in) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			in.transferTo(bytes);
			return bytes.toString(StandardCharsets.UTF_8);
		}
	}

	private static String encode(String value) {
		return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
	}
}
