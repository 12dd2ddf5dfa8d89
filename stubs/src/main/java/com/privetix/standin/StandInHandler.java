package com.privetix.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONArray;

/**
 * Hands each request to the stand-in of its host: the app's own sites (SiteService) or the ad,
 * offer-wall, statistics, push and update servers (ThirdPartyService); what neither answers may be
 * a video detail page or the video cloud (VideoService). Unknown addresses get 404.
 */
final class StandInHandler implements HttpHandler {

	private final SiteData data;
	private final SiteService site;
	private final ThirdPartyService thirdParty;
	private final VideoService video;

	StandInHandler(SiteData data) {
		this.data = data;
		site = new SiteService(data);
		thirdParty = new ThirdPartyService(data);
		video = new VideoService(data);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String body;
		try {
			StandInRequest request = new StandInRequest(exchange);
			body = isOwnHost(request.host) ? site.answer(request) : thirdParty.answer(request);
			if (body == null) {
				body = video.answer(request);
			}
			if (body == null) {
				status = 404;
				body = "not found";
			}
		} catch (Exception e) {
			status = 500;
			body = String.valueOf(e);
		}
		byte[] bytes = body.getBytes("UTF-8");
		boolean json = body.startsWith("{") || body.startsWith("[");
		exchange.getResponseHeaders().set("Content-Type", (json ? "application/json" : "text/plain") + "; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private boolean isOwnHost(String host) {
		if (host.startsWith("stats.") || host.startsWith("notify.") || host.startsWith("update.")) {
			return false;
		}
		JSONArray domains = data.array("ownDomains");
		for (int i = 0; i < domains.length(); i++) {
			String domain = domains.optString(i);
			if (host.equals(domain) || host.endsWith("." + domain)) {
				return true;
			}
		}
		return false;
	}
}
