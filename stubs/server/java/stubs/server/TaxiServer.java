/*
 * Stand-in for the app's HTTP server (ServerApi.baseUrl/secondaryUrl/tertiaryUrl): the *.action
 * calls, /api/v1/order/add, /report-installation, /report-daily and /userdata/image/<file>, plus
 * the driver side (/driver/grab, /driver/finish) that the app never plays. Fixed data come from
 * data.tsv beside this class; what the app sends is kept in the public fields for tests.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TaxiServer implements HttpHandler {

	/** Drivers within this many kilometres of a position count as near it. */
	public static final double NEAR_KM = 5;

	public static class Order {
		public long id;
		public int userId, to, type, cityId, driverCount, driverId;
		/** 0 waiting for a driver, 1 grabbed, 2 done, -1 cancelled. */
		public volatile int status;
		public String from, latitude, longitude, willTime, orderTime, cancellation;
	}

	/** Last code issued per phone. */
	public final Map<String, String> codes = new ConcurrentHashMap<>();
	/** userId per registered phone. */
	public final Map<String, Integer> users = new ConcurrentHashMap<>();
	public final List<Order> orders = new CopyOnWriteArrayList<>();
	/** Collected community ids per userId. */
	public final Map<Integer, Set<Integer>> collections = new ConcurrentHashMap<>();
	/** Each feedback as its form fields (name, email, content). */
	public final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();
	public final List<String> installReports = new CopyOnWriteArrayList<>();
	public final List<String> dailyReports = new CopyOnWriteArrayList<>();

	/** Fixed data: each record maps a key to a JSON literal. */
	final List<Map<String, String>> cities = new ArrayList<>(), communities = new ArrayList<>(),
			media = new ArrayList<>(), drivers = new ArrayList<>();
	Map<String, String> version;

	private final HttpServer server;
	private final SecureRandom random = new SecureRandom();

	public TaxiServer(int port) throws IOException {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				TaxiServer.class.getResourceAsStream("data.tsv"), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null;) {
				if (line.isEmpty() || line.startsWith("#"))
					continue;
				String[] cells = line.split("\t");
				Map<String, String> record = new LinkedHashMap<>();
				for (int i = 1; i < cells.length; i++)
					record.put(cells[i].substring(0, cells[i].indexOf('=')), cells[i].substring(cells[i].indexOf('=') + 1));
				switch (cells[0]) {
				case "city": cities.add(record); break;
				case "community": communities.add(record); break;
				case "media": media.add(record); break;
				case "driver": drivers.add(record); break;
				default: version = record;
				}
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public static TaxiServer start(int port) throws IOException {
		return new TaxiServer(port);
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
	}

	/** The driver side: driverId takes a waiting order. */
	public synchronized boolean grab(long orderId, int driverId) {
		Order o = order(orderId);
		if (o == null || o.status != 0 || find(drivers, "driverId", driverId) == null)
			return false;
		o.driverId = driverId;
		o.status = 1;
		return true;
	}

	/** The driver side: a grabbed order's ride is over. */
	public synchronized boolean finish(long orderId) {
		Order o = order(orderId);
		if (o == null || o.status != 1)
			return false;
		o.status = 2;
		return true;
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body;
		String type = "application/json; charset=utf-8";
		if (path.startsWith("/userdata/image/")) {
			// Sized names such as a_90_90.png serve a.png; any unknown name serves red.png.
			InputStream in = TaxiServer.class.getResourceAsStream(path.substring(16).replaceFirst("_[^.]*", ""));
			if (in == null)
				in = TaxiServer.class.getResourceAsStream("red.png");
			body = in.readAllBytes();
			in.close();
			type = "image/png";
		} else {
			String query = ex.getRequestURI().getRawQuery();
			String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
					+ (query == null ? "" : "&" + query);
			List<String[]> f = new ArrayList<>();
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					f.add(new String[] { pair.substring(0, eq), decode(pair.substring(eq + 1)) });
			}
			CharSequence answer;
			try {
				answer = answer(path, f);
			} catch (NumberFormatException e) {
				answer = obj("result", false, "msg", "bad parameter");
			}
			if (answer == null) {
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
			body = answer.toString().getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	private CharSequence answer(String path, List<String[]> f) {
		switch (path) {
		case "/sendVerifyNumUserMobileAction.action":
			if (p(f, "telephone").isEmpty())
				return obj("result", false, "msg", "手机号为空");
			// The reply says the code was sent, but nothing goes to the phone: the code is only
			// kept in codes for tests to read.
			codes.put(p(f, "telephone"), String.format("%06d", random.nextInt(1000000)));
			return obj("result", true, "msg", "验证码已发送");
		case "/registerUserMobileAction.action": {
			String phone = p(f, "telephone");
			if (!p(f, "vcode").equals(codes.get(phone)))
				return obj("result", false, "msg", "验证码错误");
			users.putIfAbsent(phone, users.size() + 1);
			return obj("result", true, "userId", users.get(phone), "msg", "登录成功");
		}
		case "/getLastVersionMobileAction.action": {
			Map<String, String> data = new LinkedHashMap<>(version);
			data.put("versionUrl", q(url() + "/userdata/image/" + text(data.remove("file"))));
			return ok(obj(data));
		}
		case "/getCityPageListMobileActioin.action":
			return ok(arr(cities));
		case "/getCityInfoMobileAction.action": {
			String keyword = p(f, "keyword");
			List<Map<String, String>> found = new ArrayList<>();
			for (Map<String, String> c : cities)
				if (!keyword.isEmpty() && (keyword.contains(text(c.get("name"))) || text(c.get("name")).contains(keyword)))
					found.add(c);
			return ok(arr(found));
		}
		case "/getCommunityPageListMobileAction.action": {
			List<Map<String, String>> found = new ArrayList<>();
			for (Map<String, String> c : communities)
				if ((p(f, "cityId").isEmpty() || n(f, "cityId") == num(c, "cid"))
						&& (p(f, "selfpreferentialId").isEmpty() || n(f, "selfpreferentialId") == num(c, "selfpreferentialId")))
					found.add(c);
			return ok(arr(page(found, f)));
		}
		case "/getCommunityByIdMobileAction.action": {
			Map<String, String> c = find(communities, "id", n(f, "id"));
			return c == null ? obj("result", false) : ok(obj(c));
		}
		case "/getCommunityMediaMobileAction.action": {
			if (find(communities, "id", n(f, "cid")) == null)
				return obj("result", false);
			List<Map<String, String>> found = new ArrayList<>();
			for (Map<String, String> m : media)
				if (num(m, "cid") == n(f, "cid"))
					found.add(m);
			return ok(arr(found));
		}
		case "/getDestionCommunityMobileAction.action": {
			List<CharSequence> list = new ArrayList<>();
			for (Map<String, String> c : communities)
				if (num(c, "cid") == n(f, "cityId"))
					list.add(obj("communityId", (int) num(c, "id"), "communityName", text(c.get("name")),
							"communityAddress", text(c.get("address"))));
			return ok(arr(list));
		}
		case "/addCollectionMobileAction.action":
			if (find(communities, "id", n(f, "cid")) == null)
				return obj("result", false);
			collections.computeIfAbsent(n(f, "userId"), k -> Collections.synchronizedSet(new LinkedHashSet<>())).add(n(f, "cid"));
			return obj("result", true);
		case "/deleteCollectionMobileAction.action":
			return obj("result", collections.getOrDefault(n(f, "userId"), new LinkedHashSet<>()).remove(n(f, "cid")));
		case "/getCollectionPageListMobileAction.action": {
			List<Map<String, String>> found = new ArrayList<>();
			for (int cid : collections.getOrDefault(n(f, "userId"), new LinkedHashSet<>()))
				found.add(find(communities, "id", cid));
			return ok(arr(found));
		}
		case "/api/v1/order/add": {
			Order o = new Order();
			o.id = orders.size() + 1;
			o.userId = n(f, "userId");
			o.from = p(f, "from");
			o.to = n(f, "to");
			o.latitude = p(f, "latitude");
			o.longitude = p(f, "longitude");
			o.type = n(f, "type");
			o.willTime = p(f, "willTime");
			o.cityId = n(f, "cityId");
			o.driverCount = near(Double.parseDouble(o.latitude), Double.parseDouble(o.longitude)).size();
			o.orderTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
			orders.add(o);
			return obj("result", true, "orderId", o.id, "driverCount", o.driverCount);
		}
		case "/isGrabOrderMobileAction.action": {
			Order o = order(Long.parseLong(p(f, "id")));
			return o != null && o.status == 1 ? obj("result", true, "driverId", o.driverId) : obj("result", false);
		}
		case "/getGrabInfoDriverMobileAction.action": {
			Map<String, String> d = find(drivers, "driverId", n(f, "driverId"));
			return d == null ? obj("result", false) : ok(obj(d));
		}
		case "/cancelOrderMobileAction.action": {
			Order o = order(Long.parseLong(p(f, "orderId")));
			if (o == null || o.status < 0 || o.status > 1)
				return obj("result", false);
			o.cancellation = p(f, "cancellation");
			o.status = -1;
			return obj("result", true);
		}
		case "/getOrderPageListMobileAction.action": {
			// Status 0 lists the open orders (waiting, grabbed), any other the closed ones (done, cancelled).
			List<Order> found = new ArrayList<>();
			for (Order o : orders)
				if (o.userId == n(f, "userId") && (o.status == 0 || o.status == 1) == (n(f, "status") == 0))
					found.add(o);
			List<CharSequence> list = new ArrayList<>();
			for (Order o : page(found, f)) {
				Map<String, String> d = find(drivers, "driverId", o.driverId);
				Map<String, String> to = find(communities, "id", o.to);
				list.add(obj("id", o.id, "communityId", o.to,
						"driverId", o.driverId, "driverTelephone", d == null ? "" : text(d.get("driverTelephone")),
						"from", o.from, "to", to == null ? String.valueOf(o.to) : text(to.get("name")),
						"orderTime", o.orderTime, "status", o.status));
			}
			return ok(arr(list));
		}
		case "/getAroundDriverlocationMobileAction.action": {
			List<CharSequence> list = new ArrayList<>();
			for (Map<String, String> d : near(Double.parseDouble(p(f, "latitude")), Double.parseDouble(p(f, "longitude"))))
				list.add(obj("dlLatitude", num(d, "driverLatitude"), "dlLongitude", num(d, "driverLongitude")));
			return ok(arr(list));
		}
		case "/sendFeedBackMobileAction.action": {
			Map<String, String> fb = new LinkedHashMap<>();
			for (String key : new String[] { "name", "email", "content" })
				fb.put(key, p(f, key));
			feedback.add(fb);
			return obj("result", true);
		}
		case "/report-installation":
		case "/report-daily":
			for (String[] pair : f)
				(path.endsWith("daily") ? dailyReports : installReports).add(pair[1]);
			return obj("result", true);
		case "/driver/grab":
			return obj("result", grab(Long.parseLong(p(f, "orderId")), n(f, "driverId")));
		case "/driver/finish":
			return obj("result", finish(Long.parseLong(p(f, "orderId"))));
		default:
			return null;
		}
	}

	private Order order(long id) {
		for (Order o : orders)
			if (o.id == id)
				return o;
		return null;
	}

	private List<Map<String, String>> near(double lat, double lng) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> d : drivers) {
			double dy = num(d, "driverLatitude") - lat;
			double dx = (num(d, "driverLongitude") - lng) * Math.cos(Math.toRadians(lat));
			if (111.32 * Math.sqrt(dx * dx + dy * dy) <= NEAR_KM)
				found.add(d);
		}
		return found;
	}

	/** The page asked for (1-based, "page" and "pageSize"), or all when no page is given. */
	private static <T> List<T> page(List<T> all, List<String[]> f) {
		if (p(f, "page").isEmpty())
			return all;
		int size = n(f, "pageSize"), from = Math.min((n(f, "page") - 1) * size, all.size());
		return all.subList(from, Math.min(from + size, all.size()));
	}

	private static Map<String, String> find(List<Map<String, String>> records, String key, double value) {
		for (Map<String, String> r : records)
			if (num(r, key) == value)
				return r;
		return null;
	}

	private static String p(List<String[]> f, String key) {
		for (String[] pair : f)
			if (pair[0].equals(key))
				return pair[1];
		return "";
	}

	private static int n(List<String[]> f, String key) {
		return Integer.parseInt(p(f, key).trim());
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
			return s; // a value sent unencoded, such as a bare %
		}
	}

	private static double num(Map<String, String> r, String key) {
		return Double.parseDouble(text(r.get(key)));
	}

	private static String text(String literal) {
		return literal.startsWith("\"") ? literal.substring(1, literal.length() - 1) : literal;
	}

	/** A JSON string literal. */
	static String q(String s) {
		StringBuilder b = new StringBuilder("\"");
		for (char c : s.toCharArray())
			b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		return b.append('"').toString();
	}

	/** An object from key, value pairs: a String value is quoted, any other (numbers, booleans, JSON built here) written as is. */
	static StringBuilder obj(Object... kv) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1] instanceof String ? q((String) kv[i + 1]) : String.valueOf(kv[i + 1]));
		return obj(m);
	}

	static StringBuilder obj(Map<String, String> literals) {
		StringBuilder b = new StringBuilder("{");
		for (Map.Entry<String, String> e : literals.entrySet())
			b.append(b.length() > 1 ? "," : "").append(q(e.getKey())).append(':').append(e.getValue());
		return b.append('}');
	}

	/** An array of records (maps of literals) or of JSON built here. */
	@SuppressWarnings("unchecked")
	static StringBuilder arr(List<?> items) {
		StringBuilder b = new StringBuilder("[");
		for (Object item : items)
			b.append(b.length() > 1 ? "," : "").append(item instanceof Map ? obj((Map<String, String>) item) : item);
		return b.append(']');
	}

	static StringBuilder ok(CharSequence data) {
		return obj("result", true, "data", data);
	}
}
