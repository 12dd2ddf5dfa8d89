/*
 * Singleton that tracks ad requests and starts AdAppService for each one. request() finds or adds
 * an AdRequest matched by URL, resets it and sends its URL to the service in an intent. retryLater
 * posts an AdRetryTask on the handler ten seconds later while the request is under its retry
 * limit. AdRequest keeps its state as one of four int codes, and its equality depends on the
 * owning manager and the URL.
 */
package com.ralnevio.v4.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.youdao.sdk.common.AdAppService;
import com.ralnevio.v4.ads.AdConfig;

import java.util.ArrayList;
import java.util.List;

public class AdServiceManager {
	private List<AdRequest> requests = new ArrayList<AdRequest>();
	private static AdServiceManager instance;
	/**
	 * Bound to the thread that first calls getInstance, which must have a Looper; delayed retries
	 * run on that thread.
	 */
	Handler handler = new Handler();

	private AdServiceManager() {}

	public class AdRequest {
		private final String key;
		private final AdConfig adInfo;
		public final int stateNone;
		public final int stateActive;
		public final int statePaused;
		public final int stateStopped;
		public final int maxRetries = 10;

		private volatile int unusedFlag = 0;
		private volatile int priority = 0;
		private volatile int retryCount;
		private volatile int state = 0;

		/**
		 * True while retryCount is at most 10; each AdRetryTask run adds one, so a request
		 * starting at zero is re-posted at most eleven times.
		 */
		public boolean isRetryable() {
			return retryCount <= maxRetries;
		}

		public void incrementRetry() {
			++retryCount;
		}

		public String getUrl() {
			return adInfo.getUrl();
		}

		public AdRequest(String key, AdConfig adInfo) {
			stateNone = 0;
			stateActive = 1;
			statePaused = 2;
			stateStopped = 3;
			this.key = key;
			this.adInfo = adInfo;
		}

		public String getKey() {
			return key;
		}

		public AdConfig getAdInfo() {
			return adInfo;
		}

		public boolean isActive() {
			return stateActive == state;
		}

		public boolean isStopped() {
			return stateStopped == state;
		}

		public void start() {
			state = stateActive;
		}

		public void stop() {
			state = stateStopped;
		}

		public void reset() {
			state = stateNone;
		}

		public void pause() {
			state = statePaused;
		}

		public void setPriority(int priority) {
			this.priority = priority;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			// Hashing reads adInfo's URL directly, so adInfo must be non-null before a request
			// goes into a hash-based collection.
			result = prime * result + getOuterType().hashCode();
			result = prime * result
					+ ((adInfo.getUrl() == null) ? 0 : adInfo.getUrl().hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			AdRequest other = (AdRequest) obj;
			if (!getOuterType().equals(other.getOuterType()))
				return false;
			// A request without adInfo equals only itself.
			if (adInfo == null || other.adInfo == null)
				return false;
			if (adInfo.getUrl() == null) {
				if (other.adInfo.getUrl() != null)
					return false;
			} else if (!adInfo.getUrl().equals(other.adInfo.getUrl()))
				return false;
			return true;
		}

		private AdServiceManager getOuterType() {
			return AdServiceManager.this;
		}
	}

	public synchronized void request(Context context, String key, AdConfig adInfo) {
		if (key != null) {
			// This request is built only for the lookup. Matching is by URL, so an existing entry
			// keeps its original key.
			AdRequest taskT = findExisting(new AdRequest(key, adInfo));
			if (taskT == null) {
				taskT = new AdRequest(key, adInfo);
				requests.add(taskT);
			}
			// A reused entry is returned to the none state before the service is started again.
			taskT.reset();
			startAdService(taskT, context);
		}
	}

	public void startAdService(AdRequest request, Context context) {
		Intent intent = new Intent(context, AdAppService.class);
		// Only the URL goes into the intent; the key and state stay in this manager.
		intent.putExtra("url", request.getUrl());
		context.startService(intent);
	}

	/**
	 * Starts the service with no URL extra.
	 */
	public void startService(Context context) {
		Intent intent = new Intent(context, AdAppService.class);
		context.startService(intent);
	}

	public void retryLater(Context context, AdServiceManager.AdRequest request) {
		if (request.isRetryable()) {
			// The delay is 10000 ms. Once the request is past its limit nothing is posted, and the
			// request stays in the list.
			handler.postDelayed(new AdRetryTask(this, context, request), 10000);
		}
	}
	/**
	 * Linear search that returns the first entry whose URL equals url, or null.
	 */
	public AdRequest findRequest(String url) {
		for (int i = 0; i < requests.size(); ++i) {
			AdRequest r = requests.get(i);
			if (r.getUrl().equals(url)) {
				return r;
			}
		}

		return null;
	}

	private AdRequest findExisting(AdRequest request) {
		for (int i = 0; i < requests.size(); ++i) {
			AdRequest r = requests.get(i);
			if (r.equals(request)) {
				return r;
			}
		}

		return null;
	}

	/**
	 * Only marks each request stopped; entries stay in the list and retries already posted still
	 * run.
	 */
	public synchronized void stopAll() {
		for (int i = 0; i < requests.size(); ++i) {
			requests.get(i).stop();
		}
	}

	/**
	 * Created lazily under the class lock, so concurrent first calls get one manager.
	 */
	public static synchronized AdServiceManager getInstance() {
		if (instance == null) {
			instance = new AdServiceManager();
		}
		return instance;
	}
}
