// Stand-in for the app's unavailable server: a small in-memory replacement that answers the paths
// listed in /work/shared/API.md section 1. This file holds the HTTP side (routing, parameters,
// multipart uploads, the JSON envelope and the uploaded files).
package kjserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KjServer {
	/** One endpoint: answers a request with a reply, or throws {@link Fail}. */
	interface Api {
		Reply call(Req r);
	}

	/** A refused request: the envelope gets code "001" and this message. */
	static class Fail extends RuntimeException {
		Fail(String msg) {
			super(msg);
		}
	}

	/** A successful answer: msg and the data array. */
	static class Reply {
		final String msg;
		final List<?> data;

		Reply(String msg, List<?> data) {
			this.msg = msg;
			this.data = data;
		}
	}

	/** The parameters of one request: query string, form fields, and uploaded files as URLs. */
	static class Req {
		final Map<String, String> params = new HashMap<>();
		final Map<String, String> files = new LinkedHashMap<>();

		boolean has(String key) {
			return params.containsKey(key);
		}

		/** The value trimmed, or "" when absent. */
		String get(String key) {
			String v = params.get(key);
			return v == null ? "" : v.trim();
		}

		/** The value as sent (not trimmed), or "" when absent. */
		String raw(String key) {
			String v = params.get(key);
			return v == null ? "" : v;
		}

		/** The trimmed value; a missing or empty one refuses the request with msg. */
		String need(String key, String msg) {
			String v = get(key);
			if (v.isEmpty()) {
				throw new Fail(msg);
			}
			return v;
		}

		int intParam(String key, int def) {
			try {
				return Integer.parseInt(get(key));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		/** The page of a list given by pageIndex (1-based, default 1) and pageSize (default 10). */
		<T> List<T> page(List<T> all) {
			int index = Math.max(1, intParam("pageIndex", 1));
			int size = Math.max(1, intParam("pageSize", 10));
			long from = (long) (index - 1) * size;
			if (from >= all.size()) {
				return new ArrayList<>();
			}
			return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
		}
	}

	static Reply ok(String msg, List<?> data) {
		return new Reply(msg, data);
	}

	static Reply ok(String msg, Object... items) {
		return new Reply(msg, Arrays.asList(items));
	}

	/** A JSON object from key/value pairs; scalars become strings, null becomes "", lists stay lists. */
	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			m.put((String) kv[i], v == null ? "" : v instanceof List || v instanceof Map ? v : String.valueOf(v));
		}
		return m;
	}

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
	private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

	private final HttpServer http;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Map<String, Api> routes = new HashMap<>();
	private final Store store;
	private final File fileDir;
	private final AtomicInteger fileSeq = new AtomicInteger();

	private KjServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		fileDir = Files.createTempDirectory("kjserver-files").toFile();
		store = new Store();
		http.createContext("/Services/", this::service);
		http.createContext("/Files/", this::file);
		http.setExecutor(executor);
		DictionaryApi.register(this);
		AccountApi.register(this);
		SiteApi.register(this);
		MarketApi.register(this);
		PublishApi.register(this);
		BidApi.register(this);
		ChooseApi.register(this);
		MyProjectApi.register(this);
		MessageApi.register(this);
		PartnerApi.register(this);
	}

	/** Starts a server on 127.0.0.1 (port 0 picks a free port). */
	public static KjServer start(int port) throws IOException {
		KjServer s = new KjServer(port);
		s.http.start();
		return s;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public Store store() {
		return store;
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
		File[] saved = fileDir.listFiles();
		if (saved != null) {
			for (File f : saved) {
				f.delete();
			}
		}
		fileDir.delete();
	}

	public static void main(String[] args) throws Exception {
		KjServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("KjServer listening on http://127.0.0.1:" + s.port() + "/Services/");
		Thread.currentThread().join();
	}

	void on(String path, Api api) {
		routes.put(path.toLowerCase(Locale.ROOT), api);
	}

	private void service(HttpExchange ex) throws IOException {
		Map<String, Object> env = new LinkedHashMap<>();
		try {
			String path = ex.getRequestURI().getPath().substring("/Services/".length());
			Api api = routes.get(path.toLowerCase(Locale.ROOT));
			Req r = readRequest(ex);
			Reply reply;
			if (api == null) {
				throw new Fail("接口不存在：" + path);
			}
			synchronized (store) {
				store.endUnquoted();
				reply = api.call(r);
			}
			env.put("code", "000");
			env.put("msg", reply.msg);
			env.put("data", reply.data);
		} catch (Fail f) {
			env.put("code", "001");
			env.put("msg", f.getMessage());
			env.put("data", new ArrayList<>());
		} catch (RuntimeException e) {
			e.printStackTrace();
			env.put("code", "002");
			env.put("msg", "服务器内部错误，请稍后重试");
			env.put("data", new ArrayList<>());
		}
		send(ex, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
	}

	private void file(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/Files/".length());
		File f = new File(fileDir, name);
		if (name.isEmpty() || name.contains("/") || !f.isFile()) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		String type = URLConnection.guessContentTypeFromName(name);
		send(ex, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
	}

	private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private Req readRequest(HttpExchange ex) throws IOException {
		Req r = new Req();
		parseForm(ex.getRequestURI().getRawQuery(), r.params);
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
			Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
			if (m.find()) {
				parseMultipart(body, m.group(1), r);
			}
		} else if (body.length > 0) {
			parseForm(new String(body, StandardCharsets.UTF_8), r.params);
		}
		return r;
	}

	private static void parseForm(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			if (!k.isEmpty()) {
				into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
			}
		}
	}

	/** Text parts become params; file parts are saved and their URL is kept under the part name. */
	private void parseMultipart(byte[] body, String boundary, Req r) throws IOException {
		byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, first, 0);
		if (pos < 0) {
			return;
		}
		pos += first.length;
		while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
			int hs = pos + 2;
			int he = indexOf(body, headEnd, hs);
			if (he < 0) {
				return;
			}
			int next = indexOf(body, delim, he + 4);
			if (next < 0) {
				return;
			}
			String headers = new String(body, hs, he - hs, StandardCharsets.UTF_8);
			Matcher name = NAME.matcher(headers);
			Matcher fileName = FILENAME.matcher(headers);
			byte[] content = Arrays.copyOfRange(body, he + 4, next);
			if (name.find()) {
				if (fileName.find()) {
					if (content.length > 0) {
						r.files.put(name.group(1), save(fileName.group(1), content));
					}
				} else {
					r.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
				}
			}
			pos = next + delim.length;
		}
	}

	private String save(String original, byte[] content) throws IOException {
		String clean = original.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
		String name = fileSeq.incrementAndGet() + "_" + (clean.isEmpty() ? "file" : clean);
		Files.write(new File(fileDir, name).toPath(), content);
		return "http://127.0.0.1:" + port() + "/Files/" + name;
	}

	private static int indexOf(byte[] data, byte[] pat, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
			for (int j = 0; j < pat.length; j++) {
				if (data[i + j] != pat[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
