/*
 * Stand-in for the shop server, which cannot be had: a small working replacement on the JDK's
 * HttpServer, with its state in memory and its catalog seeded from catalog.json beside it. It
 * answers GET /api/?op=Name&... with a JSON object computed from that state, and serves every
 * other path as a file of its folder (the product and news pictures). Its SMS gateway is a
 * stand-in too: a code is kept per mobile and printed. Shop staff confirm orders outside the app;
 * confirmOrder does that here.
 *
 * Run alone: mvn -q test-compile exec:java -Dexec.mainClass=shopserver.ShopServer
 *            -Dexec.classpathScope=test [-Dexec.args=PORT]
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class ShopServer {

	public static final String PENDING = "待处理";
	public static final String CONFIRMED = "已确认";
	public static final String CANCELLED = "已取消";

	static final class User {
		String key;
		final Map<String, String> info = new LinkedHashMap<>();
		final Map<String, JsonObject> cart = new LinkedHashMap<>();
		final LinkedHashSet<String> collection = new LinkedHashSet<>();
		final List<JsonObject> orders = new ArrayList<>();
	}

	private static final String[] PROFILE = { "name", "mail", "area1", "area2", "address", "hospital", "job", "tel", "qq" };

	private final Path root;
	private final JsonObject catalog;
	private final Map<String, User> usersByMobile = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final List<JsonObject> feedback = new ArrayList<>();
	private final Map<String, Integer> calls = new HashMap<>();
	private final SecureRandom random = new SecureRandom();
	private int nextOrder = 1;
	private HttpServer server;

	public ShopServer(Path root) throws IOException {
		this.root = root.toAbsolutePath().normalize();
		try (Reader reader = Files.newBufferedReader(this.root.resolve("catalog.json"), StandardCharsets.UTF_8)) {
			catalog = JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	/** Starts on 127.0.0.1; port 0 takes a free one. Returns the port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		ShopServer shop = new ShopServer(Paths.get("stubs", "server"));
		int port = shop.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("shop stand-in on http://127.0.0.1:" + port + "/api/");
	}

	/** The SMS code last sent to the mobile, or null. */
	public synchronized String codeFor(String mobile) {
		return codes.get(mobile);
	}

	/** What shop staff do: confirms a pending order, which earns its price in points. */
	public synchronized boolean confirmOrder(String orderid) {
		for (User user : usersByMobile.values()) {
			JsonObject order = order(user, orderid);
			if (order != null && str(order, "state").equals(PENDING)) {
				order.addProperty("state", CONFIRMED);
				order.addProperty("qrtime", now());
				return true;
			}
		}
		return false;
	}

	/** How many times the op was asked for. */
	public synchronized int calls(String op) {
		return calls.getOrDefault(op, 0);
	}

	public synchronized List<JsonObject> feedback() {
		return new ArrayList<>(feedback);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		String type;
		int status = 200;
		if (path.startsWith("/api/")) {
			Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
			JsonObject answer;
			synchronized (this) {
				calls.merge(q.getOrDefault("op", ""), 1, Integer::sum);
				answer = answer(q.getOrDefault("op", ""), q);
			}
			if (answer == null) {
				status = 404;
				answer = new JsonObject();
				answer.addProperty("error", "unknown op");
			}
			body = answer.toString().getBytes(StandardCharsets.UTF_8);
			type = "application/json; charset=utf-8";
		} else {
			Path file = root.resolve(path.substring(1)).normalize();
			if (file.startsWith(root) && Files.isRegularFile(file)) {
				body = Files.readAllBytes(file);
				type = path.endsWith(".png") ? "image/png" : "application/octet-stream";
			} else {
				status = 404;
				body = new byte[0];
				type = "text/plain";
			}
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				q.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	private JsonObject answer(String op, Map<String, String> q) {
		User user = byKey(q.get("key"));
		switch (op) {
		case "Check_login": {
			User u = usersByMobile.get(q.get("mobile"));
			return of("key", u != null && u.info.get("pwd").equals(q.get("pwd")) ? u.key : "");
		}
		case "Post_yzm":
			return of("result", sendCode(q.getOrDefault("type", ""), q.getOrDefault("mobile", "")));
		case "Check_yzm": {
			String code = codes.get(q.get("mobile"));
			return of("result", String.valueOf(code != null && code.equals(q.get("code"))));
		}
		case "Edit_pwd": {
			User u = usersByMobile.get(q.get("str"));
			boolean ok = "2".equals(q.get("tag")) && u != null && !q.getOrDefault("pwd", "").isEmpty()
					&& (!q.containsKey("oldpwd") || u.info.get("pwd").equals(q.get("oldpwd")));
			if (ok) {
				u.info.put("pwd", q.get("pwd"));
			}
			return of("result", String.valueOf(ok));
		}
		case "Edit_mobile": {
			String mobile = q.getOrDefault("mobile", "");
			boolean ok = user != null && mobile.matches("\\d{11}") && !usersByMobile.containsKey(mobile);
			if (ok) {
				usersByMobile.remove(user.info.get("mobile"));
				user.info.put("mobile", mobile);
				usersByMobile.put(mobile, user);
			}
			return of("result", String.valueOf(ok));
		}
		case "Edit_hy":
			return editMember(user, q);
		case "Get_hy": {
			JsonObject a = of("result", String.valueOf(user != null));
			if (user != null) {
				for (String field : PROFILE) {
					a.addProperty(field, user.info.getOrDefault(field, ""));
				}
			}
			return a;
		}
		case "Get_cplb":
			return list(catalog.getAsJsonArray("categories"));
		case "Get_cp": {
			JsonArray found = new JsonArray();
			String sortid = q.get("sortid");
			String keyword = q.getOrDefault("keyword", "").toLowerCase();
			for (JsonElement e : catalog.getAsJsonArray("products")) {
				JsonObject p = e.getAsJsonObject();
				boolean match = sortid != null ? sortid.equals(str(p, "sortid"))
						: !keyword.isEmpty() && (str(p, "name1") + " " + str(p, "name2")).toLowerCase().contains(keyword);
				if (match) {
					found.add(product(p, "id", "name1", "name2", "price", "notice", "pic", "tz", "tzname", "typeen"));
				}
			}
			return list(found);
		}
		case "Get_cpxq": {
			JsonArray found = new JsonArray();
			JsonObject p = find("products", q.get("id"));
			if (p != null) {
				JsonObject d = product(p, "name1", "name2", "notice", "content", "tz", "tzname", "price", "pic");
				JsonArray pics = p.getAsJsonArray("pics");
				for (int i = 0; i < 6; i++) {
					d.addProperty("pic" + (i + 1), i < pics.size() ? pics.get(i).getAsString() : "");
				}
				d.addProperty("collection", user != null && user.collection.contains(str(p, "id")) ? "1" : "0");
				found.add(d);
			}
			return list(found);
		}
		case "get_cptz": {
			JsonArray found = new JsonArray();
			for (JsonObject kit : kitsOf(q.get("Id"))) {
				found.add(copy(kit, "id", "name"));
			}
			return list(found);
		}
		case "get_tzcpxq": {
			JsonArray found = new JsonArray();
			JsonObject kit = find("kits", q.get("Id"));
			if (kit != null) {
				for (JsonElement id : kit.getAsJsonArray("items")) {
					found.add(product(find("products", id.getAsString()), "id", "name1", "name2", "pic", "price", "typeen"));
				}
			}
			return list(found);
		}
		case "Get_zx": {
			JsonArray news = catalog.getAsJsonArray("news");
			int size = parse(q.get("pagesize"), 10);
			int from = parse(q.get("pageno"), 0) * size;
			JsonArray page = new JsonArray();
			for (int i = Math.max(from, 0); i < Math.min(from + size, news.size()); i++) {
				page.add(copy(news.get(i).getAsJsonObject(), "id", "pic", "title", "productid", "notice"));
			}
			JsonObject a = list(page);
			a.addProperty("listcount", news.size());
			return a;
		}
		case "Get_tjzx": {
			JsonArray found = new JsonArray();
			for (JsonElement e : catalog.getAsJsonArray("news")) {
				if (e.getAsJsonObject().get("recommended").getAsBoolean()) {
					found.add(copy(e.getAsJsonObject(), "id", "title", "notice"));
				}
			}
			return list(found);
		}
		case "Get_zxxq": {
			JsonArray found = new JsonArray();
			JsonObject n = find("news", q.get("id"));
			if (n != null) {
				found.add(copy(n, "id", "pic", "title", "productid", "notice", "content"));
			}
			return list(found);
		}
		case "AddShoppingCart":
			return of("result", String.valueOf(addToCart(user, q)));
		case "ShoppingCart": {
			JsonArray lines = new JsonArray();
			if (user != null) {
				user.cart.values().forEach(lines::add);
			}
			return list(lines);
		}
		case "UpdateShoppingCart": {
			int number = parse(q.get("number"), 0);
			boolean ok = user != null && number > 0 && user.cart.containsKey(q.get("id"));
			if (ok) {
				user.cart.get(q.get("id")).addProperty("number", String.valueOf(number));
			}
			return of("result", String.valueOf(ok));
		}
		case "DeleteShoppingCart":
			return of("result", String.valueOf(user != null && user.cart.remove(q.get("id")) != null));
		case "Post_order":
			return of("orderid", user == null ? "" : placeOrder(user, q.getOrDefault("list", "")));
		case "Get_order": {
			JsonArray orders = new JsonArray();
			if (user != null) {
				for (int i = user.orders.size() - 1; i >= 0; i--) {
					JsonObject o = user.orders.get(i).deepCopy();
					o.remove("qrtime");
					orders.add(o);
				}
			}
			return list(orders);
		}
		case "CancelOrder": {
			JsonObject o = order(user, q.get("orderid"));
			boolean ok = o != null && str(o, "state").equals(PENDING);
			if (ok) {
				o.addProperty("state", CANCELLED);
			}
			return of("result", String.valueOf(ok));
		}
		case "UpdateOrderRemark": {
			JsonObject o = order(user, q.get("orderid"));
			if (o != null) {
				o.addProperty("remark", q.getOrDefault("remark", ""));
			}
			return of("result", String.valueOf(o != null));
		}
		case "collectionlist": {
			JsonArray found = new JsonArray();
			if (user != null) {
				for (String id : user.collection) {
					found.add(product(find("products", id), "id", "name1", "name2", "typeen", "price", "notice", "pic"));
				}
			}
			return list(found);
		}
		case "AddCollection": {
			boolean ok = user != null && find("products", q.get("id")) != null;
			if (ok) {
				user.collection.add(q.get("id"));
			}
			return of("result", String.valueOf(ok));
		}
		case "DelCollection": {
			boolean ok = user != null;
			if (ok) {
				for (String id : q.getOrDefault("id", "").split(",")) {
					user.collection.remove(id);
				}
			}
			return of("result", String.valueOf(ok));
		}
		case "Get_Integral": {
			JsonArray found = new JsonArray();
			long total = 0;
			if (user != null) {
				for (JsonObject o : user.orders) {
					if (str(o, "state").equals(CONFIRMED)) {
						long points = (long) Double.parseDouble(str(o, "orderprice"));
						total += points;
						JsonObject p = of("orderid", str(o, "orderid"));
						p.addProperty("integral", String.valueOf(points));
						p.addProperty("qrtime", str(o, "qrtime"));
						found.add(p);
					}
				}
			}
			JsonObject a = list(found);
			a.addProperty("total", String.valueOf(total));
			return a;
		}
		case "Post_Feedback": {
			boolean ok = user != null && !q.getOrDefault("Content", "").isEmpty();
			if (ok) {
				JsonObject f = of("mobile", user.info.get("mobile"));
				for (String field : new String[] { "UserName", "Hospital", "Content" }) {
					f.addProperty(field, q.getOrDefault(field, ""));
				}
				feedback.add(f);
			}
			return of("result", String.valueOf(ok));
		}
		default:
			return null;
		}
	}

	/** 1 sent, 0 failed, 2 already registered (types 1 and 4), 3 not registered (types 2 and 3). */
	private int sendCode(String type, String mobile) {
		boolean registered = usersByMobile.containsKey(mobile);
		if (!mobile.matches("\\d{11}") || !type.matches("[1-4]")) {
			return 0;
		}
		if ((type.equals("1") || type.equals("4")) && registered) {
			return 2;
		}
		if ((type.equals("2") || type.equals("3")) && !registered) {
			return 3;
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(mobile, code);
		System.out.println("SMS to " + mobile + ": " + code);
		return 1;
	}

	private JsonObject editMember(User user, Map<String, String> q) {
		if ("true".equals(q.get("add"))) {
			String mobile = q.getOrDefault("mobile", "");
			if (!mobile.matches("\\d{11}") || usersByMobile.containsKey(mobile) || q.getOrDefault("pwd", "").isEmpty()) {
				JsonObject a = of("result", "false");
				a.addProperty("key", "");
				return a;
			}
			User u = new User();
			u.key = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
			u.info.put("mobile", mobile);
			for (String field : new String[] { "pwd", "name", "area1", "area2" }) {
				u.info.put(field, q.getOrDefault(field, ""));
			}
			usersByMobile.put(mobile, u);
			JsonObject a = of("result", "true");
			a.addProperty("key", u.key);
			return a;
		}
		if (user == null) {
			return of("result", "false");
		}
		for (String field : PROFILE) {
			user.info.put(field, q.getOrDefault(field, ""));
		}
		return of("result", "true");
	}

	private boolean addToCart(User user, Map<String, String> q) {
		String id = q.getOrDefault("id", "");
		int number = parse(q.get("number"), 0);
		JsonObject kit = find("kits", id);
		if (user == null || number <= 0 || (kit == null && find("products", id) == null)) {
			return false;
		}
		JsonObject line = user.cart.get(id);
		if (line == null) {
			line = of("productid", id);
			for (String field : new String[] { "name1", "name2", "image" }) {
				line.addProperty(field, q.getOrDefault(field, ""));
			}
			line.addProperty("number", "0");
			line.addProperty("tz", kit != null ? "1" : "0");
			line.addProperty("tzname", kit != null ? str(kit, "name") : "");
			user.cart.put(id, line);
		}
		line.addProperty("number", String.valueOf(parse(str(line, "number"), 0) + number));
		return true;
	}

	/** list is "pid,count,note|pid,count,note"; the ordered products leave the cart; returns the new order's id, or "" when refused. */
	private String placeOrder(User user, String list) {
		JsonArray lines = new JsonArray();
		double total = 0;
		for (String entry : list.split("\\|")) {
			String[] f = entry.split(",", 3);
			if (entry.isEmpty()) {
				continue;
			}
			JsonObject kit = find("kits", f[0]);
			JsonObject p = kit != null ? kit : find("products", f[0]);
			int count = f.length > 1 ? parse(f[1], 0) : 0;
			if (p == null || count <= 0) {
				return "";
			}
			JsonObject line = of("id", f[0]);
			line.addProperty("name1", kit != null ? str(kit, "name") : str(p, "name1"));
			line.addProperty("tz", kit != null ? "1" : "0");
			line.addProperty("remark", f.length > 2 ? f[2] : "");
			line.addProperty("count", String.valueOf(count));
			line.addProperty("price", str(p, "price"));
			line.addProperty("pic", kit != null ? "" : pic(p));
			lines.add(line);
			total += count * Double.parseDouble(str(p, "price"));
		}
		if (lines.size() == 0) {
			return "";
		}
		String orderid = String.format("%s%04d", new SimpleDateFormat("yyyyMMdd").format(new Date()), nextOrder++);
		JsonObject o = of("orderid", orderid);
		o.addProperty("state", PENDING);
		o.addProperty("time", now());
		o.addProperty("orderprice", String.format("%.2f", total));
		o.addProperty("remark", "");
		o.addProperty("mxcount", String.valueOf(lines.size()));
		o.add("mxlist", lines);
		user.orders.add(o);
		lines.forEach(line -> user.cart.remove(str(line.getAsJsonObject(), "id")));
		return orderid;
	}

	private JsonObject order(User user, String orderid) {
		if (user != null) {
			for (JsonObject o : user.orders) {
				if (str(o, "orderid").equals(orderid)) {
					return o;
				}
			}
		}
		return null;
	}

	private User byKey(String key) {
		for (User u : usersByMobile.values()) {
			if (u.key.equals(key)) {
				return u;
			}
		}
		return null;
	}

	private JsonObject find(String table, String id) {
		for (JsonElement e : catalog.getAsJsonArray(table)) {
			if (str(e.getAsJsonObject(), "id").equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private List<JsonObject> kitsOf(String productid) {
		List<JsonObject> kits = new ArrayList<>();
		for (JsonElement e : catalog.getAsJsonArray("kits")) {
			if (str(e.getAsJsonObject(), "productid").equals(productid)) {
				kits.add(e.getAsJsonObject());
			}
		}
		return kits;
	}

	/** A product's fields as the app reads them; tz is "1" when the product has kits. */
	private JsonObject product(JsonObject p, String... fields) {
		JsonObject d = new JsonObject();
		for (String field : fields) {
			switch (field) {
			case "pic":
				d.addProperty("pic", pic(p));
				break;
			case "tz":
				d.addProperty("tz", kitsOf(str(p, "id")).isEmpty() ? "0" : "1");
				break;
			default:
				d.addProperty(field, str(p, field));
			}
		}
		return d;
	}

	private static String pic(JsonObject p) {
		JsonArray pics = p.getAsJsonArray("pics");
		return pics.size() > 0 ? pics.get(0).getAsString() : "";
	}

	private static JsonObject copy(JsonObject from, String... fields) {
		JsonObject d = new JsonObject();
		for (String field : fields) {
			d.addProperty(field, str(from, field));
		}
		return d;
	}

	private static JsonObject list(JsonArray list) {
		JsonObject a = new JsonObject();
		a.addProperty("listcount", list.size());
		a.add("list", list);
		return a;
	}

	private static JsonObject of(String name, Object value) {
		JsonObject a = new JsonObject();
		if (value instanceof Number) {
			a.addProperty(name, (Number) value);
		} else {
			a.addProperty(name, String.valueOf(value));
		}
		return a;
	}

	private static String str(JsonObject o, String field) {
		JsonElement e = o.get(field);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static int parse(String s, int otherwise) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy/M/d H:mm:ss").format(new Date());
	}
}
