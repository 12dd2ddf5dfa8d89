package com.ralnevio.v4.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.Header;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataLoaderTest {

	HttpServer server;
	String base;
	final List<String> requested = Collections.synchronizedList(new ArrayList<String>());
	volatile int status = 200;
	final AtomicInteger replies = new AtomicInteger();

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requested.add(exchange.getRequestURI().toString());
			byte[] body = "[]".getBytes();
			exchange.sendResponseHeaders(status, body.length);
			exchange.getResponseBody().write(body);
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
	public void loadMoreAsksForThePageAfterTheLastOneThatCameBack() {
		DataLoader loader = newLoader(base + "/list_appver-a1.0_page-1.html");
		loader.load();
		awaitReplies(1);
		loader.loadMore();
		awaitReplies(2);
		status = 500;
		loader.loadMore();
		awaitReplies(3);
		status = 200;
		loader.loadMore();
		awaitReplies(4);
		loader.load();
		awaitReplies(5);
		assertEquals(Arrays.asList("/list_appver-a1.0_page-1.html", "/list_appver-a1.0_page-2.html",
				"/list_appver-a1.0_page-3.html", "/list_appver-a1.0_page-3.html",
				"/list_appver-a1.0_page-1.html"), requested);
	}

	@Test
	public void aUrlWithoutPageGetsThePageAsParameter() {
		DataLoader loader = newLoader(base + "/search.php?key=a");
		loader.load();
		awaitReplies(1);
		loader.loadMore();
		awaitReplies(2);
		assertEquals(Arrays.asList("/search.php?key=a&page=1", "/search.php?key=a&page=2"), requested);
	}

	DataLoader newLoader(String url) {
		DataLoader loader = new DataLoader(url);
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
		return loader;
	}

	void awaitReplies(int count) {
		long end = System.currentTimeMillis() + 10000;
		while (replies.get() < count && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
		assertEquals(count, replies.get());
	}
}
