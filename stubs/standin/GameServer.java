// Stand-in for the game's pay and account server: JSON {code, msg, data}, 100000 on success.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

public class GameServer {

	private final HttpServer server;
	private final String appId;
	private final String appKey;
	private final String alipayKey;
	private final Map<String, String[]> accounts = new HashMap<>(); // account -> password, userId; "#deviceId" for quick ones
	private int orders;

	public static void main(String[] args) throws Exception {
		new GameServer(Integer.parseInt(args[0]), args[1], args[2]).start();
	}

	public GameServer(int port, String appId, String appKey) throws Exception {
		this.appId = appId;
		this.appKey = appKey;
		alipayKey = Base64.getEncoder().encodeToString(KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate().getEncoded());
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
	}

	public int start() {
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next().split("&")) {
			String[] keyValue = pair.split("=", 2);
			form.put(keyValue[0], URLDecoder.decode(keyValue[1], "UTF-8"));
		}
		byte[] body = (appId.equals(form.get("appId")) && appKey.equals(form.get("appKey"))
				? answer(exchange.getRequestURI().getPath(), form) : json(100001, "应用验证失败")).getBytes("UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private String answer(String path, Map<String, String> form) {
		String account = path.startsWith("/quick/") ? "#" + form.get("deviceId") : form.get("account");
		String[] known = accounts.get(account);
		switch (path) {
			case "/v1/order/generate.do":
				String channel = form.get("channel");
				if (form.containsValue("") || !(channel + form.get("amount")).matches("100[123]00[1-9][0-9]*")) {
					return json(100002, "订单参数错误");
				}
				String orderId = "order" + (++orders);
				return json(100000, "ok", "orderId", orderId, "ch_appId", "app" + channel,
						"ch_secretKey", channel.equals("100200") ? alipayKey : UUID.randomUUID().toString(),
						"wx_partnerId", "partner" + channel, "ch_prepayId", "prepay" + orderId);
			case "/gump/reg.do":
				return known != null ? json(100003, "账号已存在") : register(account, form.get("password"));
			case "/quick/reg.do":
				return register(account, UUID.randomUUID().toString());
			case "/gump/login.do":
				return known == null || !known[0].equals(form.get("password")) ? json(100004, "账号或密码错误") : loggedIn(known[1]);
			case "/quick/login.do":
				return known == null ? json(100005, "设备未注册") : loggedIn(known[1]);
		}
		return json(100404, "未知接口");
	}

	private String register(String account, String password) {
		String userId = String.valueOf(10000 + accounts.size());
		accounts.put(account, new String[]{password, userId});
		return loggedIn(userId);
	}

	private static String loggedIn(String userId) {
		return json(100000, "ok", "userId", userId, "token", UUID.randomUUID().toString());
	}

	private static String json(int code, String msg, String... data) {
		StringBuilder out = new StringBuilder("{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":{");
		for (int i = 0; i < data.length; i += 2) {
			out.append(i == 0 ? "" : ",").append('"').append(data[i]).append("\":\"").append(data[i + 1]).append('"');
		}
		return out.append("}}").toString();
	}
}
