package com.ralnevio.v4.net;

import static org.junit.Assert.assertEquals;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import org.apache.http.Header;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpClientManagerTest {

	@Test
	public void theAnswerReachesAHandlerThatNothingElseHolds() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = "ok".getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			List<String> answers = new ArrayList<String>();
			new HttpClientManager().get("http://127.0.0.1:" + server.getAddress().getPort() + "/", new RecordingHandler(answers));
			long end = System.currentTimeMillis() + 10000;
			while (answers.isEmpty() && System.currentTimeMillis() < end) {
				// a collection may come between the answer and the main thread, as on a device
				Thread.sleep(20);
				System.gc();
				ShadowLooper.idleMainLooper();
			}
			assertEquals(1, answers.size());
			assertEquals("ok", answers.get(0));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void requestsRunningAtOnceEachSendTheirOwnHost() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = exchange.getRequestHeaders().getFirst("Host").getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.setExecutor(Executors.newFixedThreadPool(10));
		server.start();
		try {
			HttpClientManager client = new HttpClientManager();
			// each request takes a moment before its headers are written, as on a slow device
			((DefaultHttpClient) client.getHttpClient()).addRequestInterceptor((request, context) -> {
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}, 0);
			String[] hosts = { "m.portal.example", "m.game-center.example" };
			List<String> sent = new ArrayList<String>();
			List<String> answers = new ArrayList<String>();
			for (int i = 0; i < 40; i++) {
				String host = hosts[i % 2] + ":" + server.getAddress().getPort();
				sent.add(host);
				client.get("http://" + host + "/" + i, new RecordingHandler(answers));
			}
			long end = System.currentTimeMillis() + 10000;
			while (answers.size() < sent.size() && System.currentTimeMillis() < end) {
				Thread.sleep(20);
				ShadowLooper.idleMainLooper();
			}
			assertEquals(sent.size(), answers.size());
			Collections.sort(sent);
			Collections.sort(answers);
			assertEquals(sent, answers);
		} finally {
			server.stop(0);
		}
	}

	static class RecordingHandler extends AsyncHttpResponseHandler {
		final List<String> answers;

		RecordingHandler(List<String> answers) {
			this.answers = answers;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String content) {
			answers.add(content);
		}
	}
}
