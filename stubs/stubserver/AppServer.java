// Stand-in for the app's server, which can't be had: on loopback it answers the banners of a city
// and the sign-in from a JSON data file, and serves the banner images beside that file.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

public class AppServer {
	/** Starts the server on the data file and port (0 takes a free one). */
	public static HttpServer start(String dataFile, int port) throws IOException {
		File file = new File(dataFile).getAbsoluteFile();
		JsonObject data = JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject();
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/home/position", exchange -> {
			String addr = form(exchange).getOrDefault("addr", "");
			JsonArray banners = data.getAsJsonObject("banners").getAsJsonArray(addr);
			banners = banners == null ? new JsonArray() : banners.deepCopy();
			for (JsonElement banner : banners) {
				JsonObject b = banner.getAsJsonObject();
				b.addProperty("thumb", "http://" + exchange.getRequestHeaders().getFirst("Host")
						+ "/" + b.get("thumb").getAsString());
			}
			send(exchange, "{\"result\":\"" + (addr.isEmpty() ? 0 : 1) + "\",\"data\":" + banners + "}");
		});
		server.createContext("/login", exchange -> {
			Map<String, String> form = form(exchange);
			String answer = "{\"result\":\"0\"}";
			for (JsonElement user : data.getAsJsonArray("users")) {
				JsonObject u = user.getAsJsonObject();
				if (u.get("phone").getAsString().equals(form.get("phone"))
						&& u.get("password").getAsString().equals(form.get("password"))) {
					answer = "{\"result\":\"1\",\"userid\":" + u.get("userid") + "}";
				}
			}
			send(exchange, answer);
		});
		server.createContext("/banners/", exchange -> send(exchange, Files.readAllBytes(
				new File(file.getParentFile(), exchange.getRequestURI().getPath()).toPath())));
		server.start();
		return server;
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes()).split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static void send(HttpExchange exchange, String json) throws IOException {
		send(exchange, json.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
