// Stand-in for the shop's server, which can't be had here: a small working server on localhost
// that computes its answers from shop.json beside this file and from each request.
package shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

/**
 * Paths: index, promotion?currentPage&showCount, login?username&password, centerIndex (Cookie:
 * JSESSIONID=...), logout?username&password, custemcats?clientId, img/NAME.png.
 * Start it on its own from the project's root: java -cp GSON_JAR stubs/server/shop/ShopServer.java
 */
public class ShopServer {

	public static final int PORT = 8482;

	private final JsonObject data;
	/** session id to username */
	private final Map<String, String> sessions = new ConcurrentHashMap<>();
	private final HttpServer server;

	private ShopServer() throws IOException {
		data = JsonParser.parseString(Files.readString(Paths.get("stubs/server/shop/shop.json")))
				.getAsJsonObject();
		server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static ShopServer start() throws IOException {
		return new ShopServer();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("shop server on http://localhost:" + PORT + "/");
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		try {
			if (path.startsWith("/img/") && path.endsWith(".png")) {
				send(exchange, 200, "image/png", png(path));
				return;
			}
			JsonObject answer;
			switch (path) {
			case "/index":
				answer = new JsonObject();
				for (String key : new String[] { "cats", "looppics", "shoprecommends" }) {
					answer.add(key, data.get(key));
				}
				break;
			case "/promotion":
				answer = promotion(Integer.parseInt(query.get("currentPage")),
						Integer.parseInt(query.get("showCount")));
				break;
			case "/login":
				answer = login(query.get("username"), query.get("password"));
				break;
			case "/centerIndex":
				answer = centerIndex(exchange.getRequestHeaders().getFirst("Cookie"));
				break;
			case "/logout":
				answer = logout(query.get("username"), query.get("password"));
				break;
			case "/custemcats":
				answer = new JsonObject();
				answer.add("custemcats", select(data.getAsJsonArray("custemcats"), "clientid",
						query.get("clientId")));
				break;
			default:
				send(exchange, 404, "text/plain", ("no such path: " + path).getBytes());
				return;
			}
			send(exchange, 200, "application/json; charset=utf-8",
					answer.toString().getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			send(exchange, 400, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	/** page currentPage (from 1) of showCount promotions, empty past the end */
	private JsonObject promotion(int currentPage, int showCount) {
		JsonArray all = data.getAsJsonArray("promotions");
		JsonArray page = new JsonArray();
		for (int i = (currentPage - 1) * showCount; i >= 0 && i < Math.min(all.size(), currentPage * showCount); i++) {
			page.add(all.get(i));
		}
		JsonObject answer = new JsonObject();
		answer.add("promotion", page);
		return answer;
	}

	private JsonObject login(String username, String password) {
		JsonObject member = member(username, password);
		if (member == null) {
			return status("2");
		}
		String sessionId = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sessionId, username);
		JsonObject answer = status("1");
		answer.addProperty("sessionId", sessionId);
		return answer;
	}

	private JsonObject centerIndex(String cookie) {
		for (String part : cookie == null ? new String[0] : cookie.split(";")) {
			String[] pair = part.trim().split("=", 2);
			String username = pair.length == 2 && pair[0].equals("JSESSIONID") ? sessions.get(pair[1]) : null;
			if (username != null) {
				JsonObject answer = new JsonObject();
				answer.add("member", select(data.getAsJsonArray("members"), "username", username).get(0));
				return answer;
			}
		}
		return status("5");
	}

	/** ends every session of that member */
	private JsonObject logout(String username, String password) {
		if (member(username, password) == null) {
			return status("2");
		}
		sessions.values().removeIf(username::equals);
		return status("1");
	}

	private JsonObject member(String username, String password) {
		for (JsonElement member : select(data.getAsJsonArray("members"), "username", username)) {
			if (member.getAsJsonObject().get("password").getAsString().equals(password)) {
				return member.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonArray select(JsonArray rows, String field, String value) {
		JsonArray selected = new JsonArray();
		for (JsonElement row : rows) {
			if (row.getAsJsonObject().get(field).getAsString().equals(value)) {
				selected.add(row);
			}
		}
		return selected;
	}

	private static JsonObject status(String status) {
		JsonObject answer = new JsonObject();
		answer.addProperty("status", status);
		return answer;
	}

	/** a 20 x 20 PNG in a colour taken from the name */
	private static byte[] png(String path) throws IOException {
		BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((path.hashCode() & 0xFF) / 255f, 0.5f, 0.9f);
		for (int y = 0; y < 20; y++) {
			for (int x = 0; x < 20; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static Map<String, String> query(String rawQuery) {
		Map<String, String> query = new HashMap<>();
		for (String part : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			String[] pair = part.split("=", 2);
			query.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
					pair.length == 2 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
		}
		return query;
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
