/*
 * Stand-in for the game center's rank server, for trying and testing the SDK: not the real server.
 * Start: java stubs/RankServer.java <port> <scores file>
 * The scores file holds lines "type,username,score". GET /rank?type=N answers that type's scores,
 * highest first, numbered from 1, as [{"rankNum":1,"username":"...","score":900}, ...].
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class RankServer {

	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]), Path.of(args[1]));
	}

	/** Starts the server; port 0 takes a free one, which getAddress() then gives. */
	public static HttpServer start(int port, Path scores) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/rank", exchange -> answer(exchange, scores));
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, Path scores) throws java.io.IOException {
		String query = exchange.getRequestURI().getQuery();
		String type = query != null && query.startsWith("type=") ? query.substring(5) : "";
		if (!type.matches("-?\\d+")) {
			exchange.sendResponseHeaders(400, -1);
			exchange.close();
			return;
		}
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(scores, StandardCharsets.UTF_8)) {
			int first = line.indexOf(','), last = line.lastIndexOf(',');
			if (first > 0 && last > first && line.substring(0, first).trim().equals(type)) {
				rows.add(new String[] {line.substring(first + 1, last), line.substring(last + 1).trim()});
			}
		}
		rows.sort((a, b) -> Integer.compare(Integer.parseInt(b[1]), Integer.parseInt(a[1])));
		StringBuilder json = new StringBuilder("[");
		for (int i = 0; i < rows.size(); i++) {
			String name = rows.get(i)[0].replace("\\", "\\\\").replace("\"", "\\\"");
			json.append(i == 0 ? "" : ",").append("{\"rankNum\":").append(i + 1).append(",\"username\":\"")
					.append(name).append("\",\"score\":").append(rows.get(i)[1]).append('}');
		}
		byte[] body = json.append(']').toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
