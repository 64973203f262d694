/*
 * Stand-in for the issue tracker's Java client, which no registry serves: only the members the
 * program calls, written from those callers. It talks plain HTTP (java.net) to the session's
 * address; stubs/tracker/StandInTracker is a server that answers it.
 */
package org.mantisbt.connect;

import java.io.File;
import java.net.URLConnection;

public class Utilities {

	public static String getMimeType(File file) {
		String type = URLConnection.guessContentTypeFromName(file.getName());
		return type != null ? type : "application/octet-stream";
	}
}
