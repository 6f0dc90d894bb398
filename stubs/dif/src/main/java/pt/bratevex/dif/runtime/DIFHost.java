/* Stand-in for the framework's web host, which cannot be had: boots the runtime and serves stages over HTTP on localhost. */
package pt.bratevex.dif.runtime;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.DateSerializer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import pt.bratevex.dif.controller.objects.RESTAction;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.utils.inspection.BeanUtils;

/**
 * Requests: "/signin?name=value..." replaces the signed-in user: each parameter is kept in the session as "user.name" (what the host's sign-in reads);
 * "/stage/{stage}" runs a page, GET or form POST, a form being submitted when "_formSubmitted" names it;
 * "/ajax/{stage}/{event}" runs an AJAX event, the HTTP method being its REST action and a JSON object body its attributes.
 * The session is kept by the cookie DIFSESSION. Answers are JSON.
 */
public class DIFHost {

	private static final String SESSION_COOKIE = "DIFSESSION";

	public static void main(String[] args) throws Exception {
		start(Integer.getInteger("dif.port", 8080));
	}

	/** Boots the runtime and serves on the loopback address (port 0 takes a free port). */
	public static HttpServer start(int port) throws Exception {
		DIFHost host = new DIFHost(DIFRuntime.start());
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", host::handle);
		server.start();
		DIFLogger.getLogger().info("Serving on http://localhost:" + server.getAddress().getPort() + "/");
		return server;
	}

	private final DIFRuntime runtime;
	private final Map<String, DIFSession> sessions = new ConcurrentHashMap<String, DIFSession>();
	private final ObjectMapper mapper = new ObjectMapper()
			.setVisibility(PropertyAccessor.ALL, Visibility.NONE)
			.setVisibility(PropertyAccessor.FIELD, Visibility.ANY)
			.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
			.registerModule(new SimpleModule().addSerializer(Date.class, new DateSerializer(false, new SimpleDateFormat(BeanUtils.DATE_FORMAT))));

	private DIFHost(DIFRuntime runtime) {
		this.runtime = runtime;
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		Object answer;
		try {
			String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
			DIFSession session = session(exchange);
			Map<String, String> parameters = decode(exchange.getRequestURI().getRawQuery());
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded"))
				parameters.putAll(decode(body));
			if (path[0].equals("signin") && path.length == 1) {
				session.removeAttributes("user.");
				parameters.forEach((name, value) -> session.addAttribute("user." + name, value));
				answer = Map.of("signedIn", parameters);
			} else if (path[0].equals("stage") && path.length == 2) {
				answer = runtime.run(session, path[1], null, new DIFRequest(null, parameters, Map.of()));
			} else if (path[0].equals("ajax") && path.length == 3) {
				Map<String, String> attributes = new LinkedHashMap<String, String>();
				if (!body.isBlank())
					mapper.readValue(body, Map.class).forEach((name, value) -> attributes.put((String) name, value == null ? null : String.valueOf(value)));
				RESTAction action = RESTAction.valueOf(exchange.getRequestMethod());
				answer = runtime.run(session, path[1], path[2], new DIFRequest(action, parameters, attributes));
			} else {
				status = 404;
				answer = Map.of("error", "Unknown request " + exchange.getRequestURI());
			}
		} catch (Exception e) {
			status = e instanceof NoSuchElementException ? 404 : 500;
			answer = Map.of("error", String.valueOf(e));
			if (status == 500)
				e.printStackTrace();
		}
		byte[] json = mapper.writeValueAsBytes(answer);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, json.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(json);
		}
	}

	/** The session of the request's cookie, or a new one whose cookie is set on the answer. */
	private DIFSession session(HttpExchange exchange) {
		List<String> cookies = exchange.getRequestHeaders().get("Cookie");
		if (cookies != null)
			for (String header : cookies)
				for (String cookie : header.split(";\\s*"))
					if (cookie.startsWith(SESSION_COOKIE + "=") && sessions.containsKey(cookie.substring(SESSION_COOKIE.length() + 1)))
						return sessions.get(cookie.substring(SESSION_COOKIE.length() + 1));
		String id = UUID.randomUUID().toString();
		DIFSession session = new DIFSession();
		sessions.put(id, session);
		exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + id + "; Path=/; HttpOnly");
		return session;
	}

	private static Map<String, String> decode(String query) {
		Map<String, String> parameters = new LinkedHashMap<String, String>();
		if (query != null && !query.isEmpty())
			for (String pair : query.split("&")) {
				String[] nameValue = pair.split("=", 2);
				parameters.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
			}
		return parameters;
	}
}
