package com.privetix.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONArray;

/**
 * Hands each request to the stand-in of its host: the app's own sites (SiteService) or the ad,
 * offer-wall, statistics, push and update servers (ThirdPartyService); what neither answers may be
 * a video detail page or the video cloud (VideoService). Pictures that the data file names, on any
 * host, are generated (PictureService); the web pages come from PageService. Unknown addresses get 404.
 */
final class StandInHandler implements HttpHandler {

	private final SiteData data;
	private final SiteService site;
	private final ThirdPartyService thirdParty;
	private final VideoService video;
	private final PictureService pictures;
	private final PageService pages;

	StandInHandler(SiteData data) {
		this.data = data;
		site = new SiteService(data);
		thirdParty = new ThirdPartyService(data);
		video = new VideoService(data);
		pictures = new PictureService(data);
		pages = new PageService(data);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String body;
		try {
			StandInRequest request = new StandInRequest(exchange);
			if (PictureService.isPicture(request.path)) {
				sendFile(exchange, pictures.answer(request), "image/png");
				return;
			}
			if (request.path.endsWith(".apk") || "apk".equals(request.param("format"))) {
				// a package that the data file names, on any host (a cyravio ad's at its size); others of the app's own hosts are 404
				byte[] apk = request.host.equals("api.cyravio.example") ? new CyravioService(data).apk(request.path) : site.apk(request);
				if (apk != null || isOwnHost(request.host)) {
					sendFile(exchange, apk, "application/vnd.android.package-archive");
					return;
				}
			}
			if (request.host.equals("sdk.cocosplay.example") && request.path.endsWith(".zip")) {
				sendFile(exchange, thirdParty.cocosPlaySdk(), "application/zip");
				return;
			}
			body = pages.answer(request);
			if (body == null) {
				body = isOwnHost(request.host) ? site.answer(request) : thirdParty.answer(request);
			}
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
		String type = json ? "application/json" : body.startsWith("<") ? "text/html" : "text/plain";
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/**
	 * A download or a picture: the whole file, or with a "Range: bytes=from-to" header the part asked for (206),
	 * so that an interrupted download can go on where it stopped.
	 */
	private static void sendFile(HttpExchange exchange, byte[] file, String type) throws IOException {
		if (file == null) {
			byte[] text = "not found".getBytes("UTF-8");
			exchange.sendResponseHeaders(404, text.length);
			exchange.getResponseBody().write(text);
			exchange.close();
			return;
		}
		int from = 0;
		int to = file.length - 1;
		int status = 200;
		String range = exchange.getRequestHeaders().getFirst("Range");
		if (range != null && range.matches("bytes=\\d+-\\d*")) {
			String[] ends = range.substring(6).split("-", -1);
			from = Math.min(Integer.parseInt(ends[0]), file.length);
			if (ends[1].length() > 0) {
				to = Math.min(Integer.parseInt(ends[1]), file.length - 1);
			}
			status = 206;
			exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
		}
		int length = Math.max(0, to - from + 1);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, length == 0 ? -1 : length);
		OutputStream out = exchange.getResponseBody();
		out.write(file, from, length);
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
