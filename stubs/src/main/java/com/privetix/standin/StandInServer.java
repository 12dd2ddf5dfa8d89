package com.privetix.standin;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for all the servers the app talks to (its own sites, ad, offer-wall, statistics, push
 * and update servers). It listens on 127.0.0.1 at port 80 and, when the system property
 * standin.keystore names a PKCS12 key store (password: standin.storepass, default "standin"), at
 * port 443. The hosts file stubs/hosts, given with -Djdk.net.hosts.file, points the app's host
 * names here.
 */
public final class StandInServer {

	private static HttpServer http;
	private static HttpsServer https;
	private static ExecutorService executor;

	private StandInServer() {
	}

	/** Starts the servers with a fresh copy of the data file; does nothing if they run already. */
	public static synchronized void start() throws IOException {
		if (http != null) {
			return;
		}
		StandInHandler handler = new StandInHandler(SiteData.load());
		InetAddress loopback = InetAddress.getByAddress(new byte[] { 127, 0, 0, 1 });
		executor = Executors.newCachedThreadPool();
		http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
		http.createContext("/", handler);
		http.setExecutor(executor);
		String keyStore = System.getProperty("standin.keystore");
		if (keyStore != null) {
			https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keyStore)));
			https.createContext("/", handler);
			https.setExecutor(executor);
			https.start();
		}
		http.start();
	}

	/** Runs the servers until the process is ended, for programs started by hand (README). */
	public static void main(String[] args) throws IOException {
		start();
		System.out.println("stand-in servers listening on 127.0.0.1:80" + (https != null ? " and :443" : ""));
	}

	public static synchronized void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
		if (https != null) {
			https.stop(0);
			https = null;
		}
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}
	}

	private static SSLContext sslContext(String keyStore) throws IOException {
		char[] password = System.getProperty("standin.storepass", "standin").toCharArray();
		try {
			KeyStore store = KeyStore.getInstance("PKCS12");
			InputStream in = new FileInputStream(keyStore);
			try {
				store.load(in, password);
			} finally {
				in.close();
			}
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(store, password);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(keys.getKeyManagers(), null, null);
			return context;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}
}
