package com.belvodex.kj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Market data that other users made, posted to the server's HTTP paths as multipart forms like the
 * app's uploads (SMS codes read from the server): users, provider sites, projects and cases. Also a
 * finger's pull on a pull-to-refresh list.
 */
final class MarketFlows {
	private MarketFlows() {
	}

	/** A registered user; returns the login's data (userId, providerId, ...). */
	static Map<String, String> user(AppTestBase t, String phone, String pwd) {
		post(t, "GetMobileValidCode.ashx", "mobilePhone", phone);
		post(t, "Register.ashx", "userName", phone, "userPassword", pwd, "validCode", t.server.store().lastCode(phone));
		return post(t, "Login.ashx", "userName", phone, "userPassword", pwd, "isOther", "0");
	}

	/** A new user with a company site skilled in the L2 categories (e.g. "111,121,"); returns the login's data. */
	static Map<String, String> site(AppTestBase t, String phone, String name, String primaryIds, String qq) {
		String pwd = "pw123456";
		post(t, "User/UpdateMYEnterprise.ashx", "userId", user(t, phone, pwd).get("userId"), "enterpriseName", name,
				"contactName", "联系人" + name, "areaId", "1", "cityId", "19", "address", "北京市海淀区", "staffNum", "50",
				"primaryIds", primaryIds, "email", "", "contactPhone", phone, "qq", qq);
		return post(t, "Login.ashx", "userName", phone, "userPassword", pwd, "isOther", "0"); // now with its providerId
	}

	/** A public project published by the user in the L2 category, with photos as file1..; returns its id. */
	static String project(AppTestBase t, Map<String, String> user, String name, String description, String categoryId,
			String... photos) {
		String phone = user.get("userName");
		post(t, "GetMobileValidCode.ashx", "mobilePhone", phone);
		return post(t, "AddProjectNew.ashx", files("file", 1, photos), "userId", user.get("userId"), "name", name,
				"description", description, "categoryId", categoryId, "contactName", "王先生", "mobilePhone", phone,
				"validCode", t.server.store().lastCode(phone), "areaValue", "19", "joinType", "0", "joinArea", "0",
				"publicType", "0", "joinCount", "15").get("projectId");
	}

	/** A case of the user's site with pictures as imageFiles_0..; returns its id. */
	static String addCase(AppTestBase t, Map<String, String> user, String name, String content, String... pictures) {
		return post(t, "User/AddMyCase.ashx", files("imageFiles_", 0, pictures), "userId", user.get("userId"),
				"albumName", name, "albumContent", content).get("caseId");
	}

	/** File parts named prefix + index (from first), each given its file name. */
	private static Map<String, String> files(String prefix, int first, String... names) {
		Map<String, String> files = new LinkedHashMap<>();
		for (int i = 0; i < names.length; i++) {
			files.put(prefix + (first + i), names[i]);
		}
		return files;
	}

	/** A finger pulls the list down at its top (refresh) or up at its end (load more), slowly, and lets go. */
	static void pull(AppTestBase t, PullToRefreshBase<?> list, boolean up) {
		t.settle(); // a screen may have sent two loads on opening: the second must not land as "more"
		list.getRefreshableView().scrollTo(0, up ? Integer.MAX_VALUE / 2 : 0);
		drag(list, up ? list.getHeight() - 10 : 10, up ? -600 : 600);
	}

	/** Pulls up twice at the list's end: the second finds no page left, and its pull ends at once. */
	static void pullUpPastTheEnd(AppTestBase t, PullToRefreshBase<?> list) {
		pull(t, list, true);
		pull(t, list, true);
		assertFalse(list.isRefreshing());
	}

	/** A slow vertical drag over the view by distance pixels (no fling), then a second to settle. */
	static void drag(View v, float fromY, float distance) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 20; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 40, MotionEvent.ACTION_MOVE, 100, fromY + distance * i / 20, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, fromY + distance, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	static Map<String, String> post(AppTestBase t, String path, String... params) {
		return post(t, path, new LinkedHashMap<>(), params);
	}

	/** A picture of one pixel. */
	private static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=");

	/** Posts a multipart form (files: part name to file name, each a small picture) and returns data[0]. */
	@SuppressWarnings("unchecked")
	static Map<String, String> post(AppTestBase t, String path, Map<String, String> files, String... params) {
		String boundary = "kjtestboundary";
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (int i = 0; i < params.length; i += 2) {
				part(body, boundary, "name=\"" + params[i] + "\"", params[i + 1]);
			}
			for (Map.Entry<String, String> f : files.entrySet()) {
				part(body, boundary, "name=\"" + f.getKey() + "\"; filename=\"" + f.getValue()
						+ "\"\r\nContent-Type: image/png", PNG);
			}
			body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
			URL url = new URL("http://127.0.0.1:" + t.server.port() + "/Services/" + path);
			HttpURLConnection c = (HttpURLConnection) url.openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			try (OutputStream out = c.getOutputStream()) {
				body.writeTo(out);
			}
			Map<String, Object> env = new Gson().fromJson(new String(c.getInputStream().readAllBytes(),
					StandardCharsets.UTF_8), Map.class);
			assertEquals(path + ": " + env.get("msg"), "000", env.get("code"));
			List<Map<String, String>> data = (List<Map<String, String>>) env.get("data");
			return data.isEmpty() ? new LinkedHashMap<>() : data.get(0);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	private static void part(ByteArrayOutputStream body, String boundary, String disposition, String content)
			throws IOException {
		part(body, boundary, disposition, content.getBytes(StandardCharsets.UTF_8));
	}

	private static void part(ByteArrayOutputStream body, String boundary, String disposition, byte[] content)
			throws IOException {
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; " + disposition + "\r\n\r\n")
				.getBytes(StandardCharsets.UTF_8));
		body.write(content);
		body.write("\r\n".getBytes(StandardCharsets.UTF_8));
	}
}
