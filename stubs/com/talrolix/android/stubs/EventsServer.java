/*
 * Stand-in for the events server, which can't be had here: a small HTTP server on this machine
 * that reads the events from a JSON file and answers the app's requests (EventsCheck.php,
 * featuredEvents.php, EventsDetails.php, PHP/LoadCategorisedEvents.php) and serves the images
 * kept in images/ beside that file.
 *
 * An event in the file: event_id, event_name, cate, sub_cate, location, image (a file name in
 * images/), start_time and end_time ("dd-MM-yyyy HH:mm", or "+N HH:mm" for N days from today),
 * desc, featured (true or false) and users [{username, u_image}].
 */
package com.talrolix.android.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsServer {

	/** The fields of an event in the lists; details add desc and users. */
	private static final String[] LIST_FIELDS = { "event_id", "event_name", "cate", "sub_cate",
			"going", "location", "image", "start_time", "end_time" };

	private final HttpServer server;
	private final File imagesDir;
	private final JSONArray events;

	/** Starts the server on port (0 for any free one) with the events of dataFile. */
	public EventsServer(File dataFile, int port) throws IOException, JSONException {
		imagesDir = new File(dataFile.getAbsoluteFile().getParentFile(), "images");
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		events = load(dataFile, "http://localhost:" + server.getAddress().getPort() + "/images/");
		server.createContext("/", this::handle);
		server.start();
	}

	public String baseUrl() {
		return "http://localhost:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	public int eventCount() {
		return events.length();
	}

	private static JSONArray load(File dataFile, String imagesUrl) throws IOException, JSONException {
		JSONArray data = new JSONArray(new String(Files.readAllBytes(dataFile.toPath()),
				StandardCharsets.UTF_8));
		for (int i = 0; i < data.length(); i++) {
			JSONObject e = data.getJSONObject(i);
			e.put("start_time", date(e.getString("start_time")));
			e.put("end_time", date(e.getString("end_time")));
			e.put("image", imagesUrl + e.getString("image"));
			JSONArray users = e.optJSONArray("users");
			e.put("going", String.valueOf(users == null ? 0 : users.length()));
		}
		return data;
	}

	/** "+N HH:mm" becomes the date N days from today; any other value is kept. */
	static String date(String value) {
		if (!value.startsWith("+"))
			return value;
		String[] parts = value.substring(1).split(" ");
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, Integer.parseInt(parts[0]));
		return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(day.getTime()) + " " + parts[1];
	}

	private static JSONObject listForm(JSONObject e) throws JSONException {
		return new JSONObject(e, LIST_FIELDS);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		try {
			if (path.startsWith("/images/")) {
				File image = new File(imagesDir, new File(path).getName());
				send(exchange, image.isFile() ? 200 : 404,
						image.isFile() ? Files.readAllBytes(image.toPath()) : new byte[0]);
				return;
			}
			String body = null;
			if (path.equals("/EventsCheck.php")) {
				body = select(null).toString();
			} else if (path.equals("/featuredEvents.php")) {
				JSONArray featured = new JSONArray();
				for (int i = 0; i < events.length(); i++) {
					JSONObject e = events.getJSONObject(i);
					if (e.optBoolean("featured"))
						featured.put(new JSONObject(e, new String[] { "event_id", "image" }));
				}
				body = featured.toString();
			} else if (path.equals("/EventsDetails.php")) {
				String id = parameters(query).get("evnt_id");
				for (int i = 0; i < events.length() && body == null; i++) {
					JSONObject e = events.getJSONObject(i);
					if (e.getString("event_id").equals(id))
						body = listForm(e).put("desc", e.optString("desc"))
								.put("users", e.optJSONArray("users") == null ? new JSONArray()
										: e.getJSONArray("users")).toString();
				}
			} else if (path.equals("/PHP/LoadCategorisedEvents.php")) {
				body = select(allowed(query)).toString();
			}
			if (body == null)
				send(exchange, 404, new byte[0]);
			else
				send(exchange, 200, body.getBytes(StandardCharsets.UTF_8));
		} catch (JSONException e) {
			send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * The events in list form by start_time, as a server's query orders them, only those that
	 * allowed lets through when it is given.
	 */
	private JSONArray select(Map<String, List<String>> allowed) throws JSONException {
		List<JSONObject> out = new ArrayList<>();
		for (int i = 0; i < events.length(); i++) {
			JSONObject e = events.getJSONObject(i);
			List<String> subs = allowed == null ? null
					: allowed.get(e.getString("cate").toLowerCase(Locale.US));
			if (allowed == null || (subs != null && subs.contains(e.getString("sub_cate"))))
				out.add(listForm(e));
		}
		out.sort(Comparator.comparing(e -> sortable(e.optString("start_time"))));
		return new JSONArray(out);
	}

	/** "dd-MM-yyyy HH:mm" as "yyyy-MM-dd HH:mm", which sorts in time order. */
	private static String sortable(String time) {
		return time.substring(6, 10) + "-" + time.substring(3, 5) + "-" + time.substring(0, 2)
				+ time.substring(10);
	}

	/**
	 * The filter query: each "MainCategory=Cat_Events" is followed by
	 * "Filter_allowedSubCategories=a,b," naming the sub-categories it lets through.
	 */
	static Map<String, List<String>> allowed(String query) {
		Map<String, List<String>> allowed = new HashMap<>();
		String category = null;
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq < 0)
				continue;
			String key = pair.substring(0, eq);
			String value = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			if (key.equals("MainCategory")) {
				category = value.replaceFirst("_Events$", "").toLowerCase(Locale.US);
				allowed.putIfAbsent(category, new ArrayList<>());
			} else if (key.equals("Filter_allowedSubCategories") && category != null) {
				for (String sub : Arrays.asList(value.split(",")))
					if (!sub.isEmpty())
						allowed.get(category).add(sub);
			}
		}
		return allowed;
	}

	private static Map<String, String> parameters(String query) {
		Map<String, String> map = new HashMap<>();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				map.put(pair.substring(0, eq),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return map;
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type",
				status == 200 && exchange.getRequestURI().getPath().startsWith("/images/")
						? "image/png" : "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
