/*
 * Stand-in of the temp-account server (a sign-in service, not rebuilt here), in memory.
 * /key hands a new device one id as key and did; /temp?key= or ?did= answers its account.
 */
package com.welvaren.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TempAccountServer {
	private final HttpServer server;
	private final String client;
	private final List<String> ids = new ArrayList<>();
	private final Map<String, String> binds = new HashMap<>();

	public TempAccountServer(String clientId, String clientKey) throws IOException {
		client = "client_id=" + clientId + "&client_key=" + clientKey;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public synchronized void bind(String key, String account) {
		binds.put(key, account);
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void answer(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getQuery();
		String id = query.replaceAll("^(key|did)=([^&]*)&.*|.*", "$2");
		String body = "{\"error_code\":102}";
		if (!query.endsWith(client)) {
			body = "{\"error_code\":101}";
		} else if (exchange.getRequestURI().getPath().equals("/key")) {
			id = UUID.randomUUID().toString().replace("-", "");
			ids.add(id);
			body = "{\"key\":\"" + id + "\",\"did\":\"" + id + "\"}";
		} else if (binds.containsKey(id)) {
			body = "{\"error_code\":104,\"bind_account\":\"" + binds.get(id) + "\"}";
		} else if (ids.contains(id)) {
			int suid = ids.indexOf(id) + 1;
			body = "{\"suid\":\"" + suid + "\",\"username\":\"guest" + suid + "\"}";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
