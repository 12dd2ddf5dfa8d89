/*
 * Singleton that builds event-report URLs and sends them on a single-thread executor. Each report
 * method starts from buildBaseUrl (adUrl with pid and appv), appends its event fields, and passes
 * the URL and a list name to send. SendTask performs the GET. On an empty reply or an exception,
 * SendTask calls postSend, which posts a ForwardTask on the Handler so that AdClient submits the
 * report under that list name. setIds should run before any report; until then pid and appv are
 * sent as "null".
 */
package com.privetix.third.cocoad;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/* 广告展示事件报告 */
public class EventReporter {

	static final String TAG = EventReporter.class.getName();

	private static EventReporter instance = null;

	/**
	 * One static executor is shared by all reports, and its single thread keeps sends in
	 * submission order. shutdown sets it to null, and send creates a new one on its next use.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(1);
	AdClient sender = null;
	Context context = null;

	private String pid = null;
	private String appVersion = null;
	String placeId = null;

	private EventReporter(Context context) {
		this.context = context;
		// new Handler() binds to the constructing thread's Looper, so the first getInstance call
		// must come from a thread that has one, such as the main thread.
		handler = new Handler();
	}

	/**
	 * Only the first call's context is kept; contexts passed to later calls are ignored.
	 */
	public static synchronized EventReporter getInstance(Context context) {
		if (instance == null) {
			instance = new EventReporter(context);
		}
		return instance;
	}

	/**
	 * StringBuilder appends a null pid or appVersion as the text "null".
	 */
	private StringBuilder buildBaseUrl() {
		StringBuilder url = new StringBuilder();
		url.append(AdConfig.adUrl).append("?");
		url.append("pid").append("=").append(pid);
		url.append("&").append("appv").append("=").append(appVersion);
		return url;
	}

	public void shutdown() {
		if (executor != null) {
			executor.shutdown();
			executor = null;
		}
	}

	/**
	 * Sends event 8 with the ad type, under "DisplayList".
	 */
	public void reportDisplayList(int adType) {
		StringBuilder urlbuilder = buildBaseUrl();
		urlbuilder.append("&").append("evt").append("=")
				.append(8);
		urlbuilder.append("&").append("adtype").append("=")
				.append(adType);
		send(urlbuilder.toString(), "DisplayList");
	}

	public void reportAdEvent(int adType, int event, int ctp, int thp, String listName) {
		StringBuilder urlbuilder = buildBaseUrl();
		urlbuilder.append("&").append("evt").append("=")
				.append(event);
		urlbuilder.append("&").append("adtype").append("=")
				.append(adType);
		urlbuilder.append("&").append("ctp").append("=")
				.append(ctp);
		urlbuilder.append("&").append("thp").append("=")
				.append(thp);
		send(urlbuilder.toString(), listName);
	}

	/**
	 * method_parm is appended raw after "&", so the caller must pass an already encoded key=value
	 * string.
	 */
	public void reportCadEvent(int actionType, final int state, String method_parm, String parm_name) {
		StringBuilder urlbuilder = buildBaseUrl();
		urlbuilder.append("&").append("evt").append("=")
				.append(state);
		urlbuilder.append("&").append("cadtype").append("=")
				.append(actionType);
		urlbuilder.append("&").append(method_parm);
		send(urlbuilder.toString(), parm_name);
	}

	public void setIds(String pid, String appVersion, String sem) {
		this.pid = pid;
		this.appVersion = appVersion;
        this.placeId = sem;
    }

    /**
     * Sends event 4. placeParam is appended raw, and placeid is appended only when method_parm is
     * non-empty.
     */
    public void reportDisplay(int viewType, String placeParam, final String method_parm) {
        StringBuilder urlbuilder = buildBaseUrl();
        urlbuilder.append("&").append("evt").append("=")
                .append(4);
        urlbuilder.append("&").append("adtype").append("=")
                .append(viewType);
        urlbuilder.append("&").append(placeParam);
        if (!TextUtils.isEmpty(method_parm)) {
            urlbuilder.append("&").append("placeid").append("=").append(method_parm);
        }
        send(urlbuilder.toString(), "DisplayList");
    }

	/**
	 * Sends event 2. The message is percent-encoded with Uri.encode, and a null message gives an
	 * empty errs value.
	 */
	public void reportError(int adtype, final int errCode, final String errmsg) {
		StringBuilder urlbuilder = buildBaseUrl();
		urlbuilder.append("&").append("evt").append("=")
				.append(2);
		urlbuilder.append("&").append("adtype").append("=")
				.append(adtype);
		urlbuilder.append("&").append("err").append("=")
				.append(errCode);
		urlbuilder
				.append("&")
				.append("errs")
				.append("=")
				.append(errmsg != null ? Uri.encode(errmsg) : "");
        send(urlbuilder.toString(), "RequestList");
    }

	/**
	 * extras is appended directly after the dur number with no separator, so it must begin with
	 * "&". For example, dur 1500 with extras "&x=1" gives "dur=1500&x=1".
	 */
	public void reportClick(final long displayTime, String extras, final String method_parm) {
        StringBuilder urlbuilder = buildBaseUrl();
        urlbuilder.append("&");
        urlbuilder.append("dur").append("=")
                .append(displayTime);
        urlbuilder.append(extras).append("&").append(method_parm);
        send(urlbuilder.toString(), "ClickList");
    }

	/**
	 * Adds empty HMSF, HASHCODE and PACKAGE_NAME values, the current DownloadMessage.duration, and
	 * the success state unless that state is -1.
	 */
	public void reportDownload(final String extras, final int state) {
        StringBuilder urlbuilder = buildBaseUrl();
        if (!TextUtils.isEmpty(extras)) {
            urlbuilder.append("&").append(extras);
        }
        urlbuilder.append("&").append(UrlParams.HMSF);
        urlbuilder.append("=").append("");
        urlbuilder.append("&").append(UrlParams.HASHCODE);
        urlbuilder.append("=").append("");
        urlbuilder.append("&").append(UrlParams.PACKAGE_NAME);
        urlbuilder.append("=").append("");
        urlbuilder.append("&").append(UrlParams.DURATION);
        urlbuilder.append("=").append(DownloadMessage.duration);
        if (state != -1) {
            urlbuilder.append("&").append(UrlParams.DOWNLOAD_SUCCESS);
            urlbuilder.append("=").append(state);
        }
        send(urlbuilder.toString(), "DownloadList");
    }

    /**
     * Sends event 7 with the ad type, method_parm and the display duration in dur.
     */
    public void reportDisplayDuration(final String method_parm, final long displayTime, int viewType) {
        StringBuilder urlbuilder = buildBaseUrl();
        urlbuilder.append("&").append("evt").append("=")
                .append(7);
        urlbuilder.append("&").append("adtype").append("=")
                .append(viewType);
        urlbuilder.append("&").append(method_parm);
        urlbuilder.append("&").append("dur").append("=")
                .append(displayTime);
        send(urlbuilder.toString(), "DisplayList");
    }

	/**
	 * Sends event 5 without adtype. extras is appended only when it is non-empty.
	 */
	public void reportDisplayError(final int errCode, final String errmsg, final String extras) {
		StringBuilder urlbuilder = buildBaseUrl();
		urlbuilder.append("&").append("evt").append("=")
				.append(5);
		urlbuilder.append("&").append("err").append("=")
				.append(errCode);
		urlbuilder
				.append("&")
				.append("errs")
				.append("=")
				.append(errmsg != null ? Uri.encode(errmsg) : "");
		if (!TextUtils.isEmpty(extras)) {
			urlbuilder.append("&").append(extras);
		}
		send(urlbuilder.toString(), "DisplayList");
	}

	private Handler handler = null;

	/**
	 * Runs the fallback forward on the Handler's thread. Without a handler the report is dropped.
	 */
	void postSend(final String url, final String list) {
		if (handler != null)
			handler.post(new ForwardTask(this, url, list));
	}

	/**
	 * Does nothing when there is no context. The URL is wrapped in UrlBuilder2 so that SendTask
	 * can build it with either flag value.
	 */
	void send(final String url, final String list) {
		if (context == null)
			return;

		if (executor == null) {
			executor = Executors.newFixedThreadPool(1);
		}

		UrlBuilder2 urlBuilder = new UrlBuilder2(url);

		executor.execute(new SendTask(this, urlBuilder, list));
	}

}
