/*
 * Stand-in for the app's content API, the maker's server, which can't be had here.
 * A plain JDK HttpServer on loopback: each request path is answered with a JSON file from a folder that the person
 * running it names (<folder>/<path>.json, or <folder>/<path> when that file exists; the query string is ignored,
 * 404 otherwise), and every request the app makes (method, path, query, body) is recorded. No answer is written here.
 * Run alone: java com.zenbefen.android.standin.ApiStandInServer <folder> [port]
 */
package com.zenbefen.android.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class ApiStandInServer {

	public static final int DEFAULT_PORT = 8765;

	public static class Request {
		public final String method, path, query, body;

		Request(String method, String path, String query, String body) {
			this.method = method;
			this.path = path;
			this.query = query;
			this.body = body;
		}

		@Override
		public String toString() {
			return method + " " + path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body);
		}
	}

	private final File folder;
	private final HttpServer server;
	private final List<Request> requests = new ArrayList<>();

	public ApiStandInServer(File folder, int port) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::answer);
	}

	public ApiStandInServer start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized List<Request> getRequests() {
		return new ArrayList<>(requests);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Request request = new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
				new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
		synchronized (this) {
			requests.add(request);
		}
		System.out.println("stand-in API: " + request);
		File file = new File(folder, path);
		if (!file.isFile()) {
			file = new File(folder, path + ".json");
		}
		byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
		new ApiStandInServer(new File(args[0]), port).start();
		System.out.println("stand-in API serving " + args[0] + " on http://127.0.0.1:" + port + "/");
	}
}
