package com.ralnevio.v4.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ralnevio.v4.net.DataLoader;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.http.Header;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CookieUtilsTest {

	HttpServer server;
	String base;
	final AtomicReference<String> sentCookie = new AtomicReference<String>();
	final AtomicInteger replies = new AtomicInteger();

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/login", exchange -> {
			exchange.getResponseHeaders().add("Set-Cookie", "bid=42; Path=/");
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.createContext("/me", exchange -> {
			sentCookie.set(exchange.getRequestHeaders().getFirst("Cookie"));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void cookiesOfOneRunAreSentAfterARestart() {
		Application app = RuntimeEnvironment.getApplication();
		CookieUtils.cookieStore = null;
		CookieUtils.initCookies(app);
		request("/login", 1);

		// a restart: the cookies held in memory are gone
		CookieUtils.cookieStore = null;
		CookieUtils.initCookies(app);
		request("/me", 2);

		assertEquals("bid=42", sentCookie.get());
	}

	void request(String path, int count) {
		DataLoader loader = new DataLoader(base + path);
		loader.setResponseListener(new DataLoader.ResponseListener() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				replies.incrementAndGet();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				replies.incrementAndGet();
			}
		});
		loader.load();
		long end = System.currentTimeMillis() + 10000;
		while (replies.get() < count && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
		assertEquals(count, replies.get());
	}
}
