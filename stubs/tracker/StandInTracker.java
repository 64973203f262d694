/*
 * Stand-in for the issue tracker's server, for trying and testing the problem report on this
 * machine: it answers the stand-in client in stubs/org/mantisbt/connect, keeps each issue in a
 * folder issue-N (issue.properties and the attached files) under its data folder, checks no
 * password, and answers a bad request with an error.
 */
package tracker;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class StandInTracker {

	private final File c_folder;
	private final Map<String, Integer> c_projects = new HashMap<>();
	private int c_issues;

	public StandInTracker(File folder) {
		c_folder = folder;
		c_folder.mkdirs();
	}

	/**
	 * Serves on the port of this machine's loopback address until the process ends.
	 */
	public HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
		return server;
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			Map<String, String> query = new HashMap<>();
			String raw = exchange.getRequestURI().getRawQuery();
			for (String pair : (raw == null ? "" : raw).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
			answer(exchange, 200, respond(exchange.getRequestMethod(), query, exchange.getRequestBody().readAllBytes()));
		} catch (IllegalArgumentException ex) {
			answer(exchange, 400, ex.getMessage());
		}
	}

	private synchronized String respond(String method, Map<String, String> query, byte[] body) throws IOException {
		String action = query.getOrDefault("action", "");
		if (action.equals("project") && method.equals("GET") && query.containsKey("name")) {
			return String.valueOf(c_projects.computeIfAbsent(query.get("name"), name -> c_projects.size() + 1));
		}
		if (action.equals("issue") && method.equals("POST") && body.length > 0) {
			File issue = new File(c_folder, "issue-" + (++c_issues));
			issue.mkdirs();
			Files.write(new File(issue, "issue.properties").toPath(), body);
			return String.valueOf(c_issues);
		}
		if (action.equals("attachment") && method.equals("POST") && query.containsKey("name")) {
			File issue = new File(c_folder, "issue-" + query.get("issue"));
			String name = new File(query.get("name")).getName();
			if (!issue.isDirectory() || name.isEmpty()) {
				throw new IllegalArgumentException("No such issue: " + query.get("issue"));
			}
			Files.write(new File(issue, name).toPath(), body);
			return "ok";
		}
		throw new IllegalArgumentException("Bad request: " + method + " " + query);
	}

	private static void answer(HttpExchange exchange, int code, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/**
	 * @param args the port, and the folder the issues are kept in
	 */
	public static void main(String[] args) throws IOException {
		new StandInTracker(new File(args[1])).start(Integer.parseInt(args[0]));
		System.out.println("Stand-in tracker on port " + args[0] + ", issues in " + new File(args[1]).getAbsolutePath());
	}
}
