/*
 * Abstract base for ad placements. The constructor stores the host activity and place ID, reads
 * the publisher ID and app version once into static fields, and sets up the shared AdClient and
 * the remote config store. loadAd sends a request on a worker thread, and AdResponseHandler posts
 * the result to this ad's handler. The class also answers web-page requests for more games and for
 * installed apps through JavaScript callbacks, and it starts APK downloads and installs. destroy
 * sends the pending counter, unregisters from the client and resets the shared config so the next
 * instance sets it up again.
 */
package com.privetix.third.cocoad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAd {

    final static String TAG = BaseAd.class.getName();

    /**
     * Static state is shared by every ad instance. userAgent, publisherId and appVersion are
     * filled on the first construction and reused after that.
     */
    private static String userAgent = null;
    private static String publisherId = null;
    private static String appVersion = null;
    protected static String innerAdEnabled = "1";
    /**
     * These lists are not assigned in this class. Their entries are read as AppInfo2, and a null
     * downloadedApps makes handleInstalledApps call client.init() again.
     */
    protected static ArrayList downloadedApps = null;
    protected static ArrayList moreGameApps = null;
    /**
     * Flags from the remote config, stored as strings with a default of "1" and refreshed by
     * initConfig.
     */
    protected static String bannerMoreGame = "1";
    protected static String buttonMoreGame = "1";
    /**
     * Makes initSdk run only once per process until destroy sets it back to false.
     */
    private static boolean configLoaded = false;

    /**
     * Hash codes of the instances registered with the shared client; destroy drops the client once
     * this list is empty.
     */
    private static ArrayList clientIds = new ArrayList();

    /**
     * Set once the delayed pre-download fetch has been posted, so only the first loading instance
     * schedules it; PredownTask clears it when there is no client.
     */
    static boolean predownScheduled = false;
	/*
     * 外部提供的接口，用来处理操作相关的事件
	 */

    CcLis listener = null;
    /**
     * 当前调用广告接口的宿主
     */
    protected AdHost host = null;
    /**
     * 当前调用广告接口的Activity
     */
    protected Activity activity = null;
    /**
     * 当前广告平台的点位ID
     */
    protected String placeId = null;
    /**
     * 是否正在加载广告内容
     */
    protected boolean loading = false;
    /**
     * 是否已加载广告数据
     */
    protected boolean loaded = false;
    /**
     * 广告是否可用
     */
    protected boolean enabled = true;
    /**
     * destroy detaches this view from its parent and removes all of its children.
     */
    protected ViewGroup container = null;
    /**
     * 广告请求对象
     */
    protected AdEventRequest request = null;
    /**
     * 发送网络请求的时间
     */
    protected long requestStartTime = 0;
    /**
     * 获得广告数据的时间
     */
    protected long startTime = 0;
    protected String extraInfo = null;

    /**
     * Shared instance from AdClient.getInstance; initClient registers this ad with it.
     */
    protected AdClient client = null;
    /**
     * 需要缓存后提交服务器的计数
     */
    protected int pendingCounter = 0;

    protected EventReporter reporter = null;
    /**
     * 用于向网页回调JavaScript
     */
    protected JsBridge jsBridge = null;


    /**
     * 用于处理work中的消息由主线程执行
     */
    protected Handler handler = new BaseAdHandler(this);
    /**
     * Passed to startLoad so that worker-thread results come back as handler messages.
     */
    private AdResponseListener adListener = new AdResponseHandler(this);

    /**
     * Posted once, 10 seconds after a load, when pre-download is enabled in the config.
     */
    private Runnable predownRunnable = new PredownTask(this);

    /**
     * Sets fields first because initClient needs the activity. initClient then runs before
     * initSdk, so the client and config exist before any loadAd.
     */
    public BaseAd(AdHost host, Activity activity, String placedId,
                  ViewGroup container) {
        this.host = host;
        this.activity = activity;
        this.container = container;
        this.placeId = placedId;
        // A WebView is created only to read its default user agent, and only while the static copy
        // is empty. Because it builds a WebView, the first construction has to run on the main
        // thread.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = new WebView(this.activity).getSettings().getUserAgentString();
        }
        if (TextUtils.isEmpty(publisherId)) {
            loadPublisherInfo(activity);
        }
        reporter = EventReporter.getInstance(this.activity.getApplicationContext());
        reporter.setIds(getPublisherId(), getAppVersion(), this.placeId);
        initClient();
        initSdk();
    }

    /**
     * Reads the publisher ID from the manifest meta-data key cyledor_publisherid and reads the
     * app's versionName. Any failure, including a missing meta-data bundle, stores "", so
     * getPublisherId tries again on its next call.
     */
    private void loadPublisherInfo(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            publisherId = appInfo.metaData
                    .getString("cyledor_publisherid");
            Logger.d(TAG, "publisherid:" + publisherId);
        } catch (Exception e) {
            publisherId = "";
            Logger.d(TAG, "get publisherID from AndroidManifest.xml failed:" + e.getMessage());
        }
        try {
            appVersion = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            appVersion = "";
            Logger.d(TAG, "get app versionname from PackageInfo failed.");
        }
    }

    /**
     * Puts the ID into the meta-data bundle of the ApplicationInfo fetched here; a failure only
     * prints the stack trace.
     */
    private void savePublisherId(Context context, String publisherId) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            appInfo.metaData
                    .putString("cyledor_publisherid", publisherId);
            Logger.d(TAG, "save publisherid:" + publisherId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads three string flags from the remote config with a default of "1". initSdk calls it
     * first, and ConfigCallback calls it again each time the config service reports completion.
     */
    void initConfig() {
        bannerMoreGame = CocoDataSdk.getParam("YOUR_APP_KEY", "adconfig.banner_moregame", "1");
        buttonMoreGame = CocoDataSdk.getParam("YOUR_APP_KEY", "adconfig.button_moregame", "1");
        innerAdEnabled = CocoDataSdk.getParam("YOUR_APP_KEY", "adconfig.innerAd", "1");
        Logger.d(TAG, "adconfig.moregame:" + (innerAdEnabled == null ? "" : innerAdEnabled));
    }

    /**
     * The APK name is the last path segment of the ad URL, for example ".../files/game.apk" gives
     * "game.apk". If that file is not in the external download directory the method returns
     * silently. Parse and install errors are swallowed, and no click is reported for them.
     */
    void handleCachedAd(AdData placement) {
        Uri uri = Uri.parse(placement.getUrl());
        String apkName = uri.getLastPathSegment();
        String adInfo = placement.getAdInfo();
        String downloadUrl = DeviceUtils.getExternalDir() + File.separator
                + apkName;
        File file = new File(downloadUrl);
        if (!file.exists()) {
            return;
        }
        try {
            ApkInfo apkInfo = DeviceUtils.parseApkInfo(activity, file);
            installApp(apkInfo.packageName, apkName, adInfo, false);
            // Reports event 10 with adInfo, the pid/appv query and clicktype=1, queued under
            // "ClickList".
            reporter.reportCadEvent(getAdType(), 10, adInfo + "&"
                    + buildQueryParams() + "&clicktype=1", "ClickList");
        } catch (Exception e) {
        }

    }

    /**
     * Adds the place ID to the URL and adds any missing tracking fields to adInfo, then asks the
     * client to download. Without mounted storage it shows a toast and reports 2205 instead.
     * Without a client it reports 2302.
     */
    final void openAdUrl(String url, String adInfo) {
        if (client == null) {
            initClient();
        }
        if (client != null) {
            // 直接调用客户端最初的下载操作
            if (!TextUtils.isEmpty(getPlaceId())) {
                url += "&placeid=" + getPlaceId();
            }
            // A key counts as present if it follows an ampersand or is followed by one. For
            // example, "aid=7&pid=3" already contains "&pid=", so pid is not added again, while
            // "aid=7" becomes "aid=7&pid=P&appv=V&adtype=T".
            if (adInfo.indexOf("&" + "pid=") == -1
                    && adInfo.indexOf("pid=" + "&") == -1) {
                adInfo += "&pid=" + getPublisherId();
            }
            if (adInfo.indexOf("&" + "appv=") == -1
                    && adInfo.indexOf("appv=" + "&") == -1) {
                adInfo += "&appv=" + getAppVersion();
            }
            if (adInfo.indexOf("&" + "adtype=") == -1
                    && adInfo.indexOf("adtype=" + "&") == -1) {
                adInfo += "&adtype=" + getAdType();
            }
            if (!DeviceUtils.isExternalStorageMounted()) {
                Toast.makeText(activity, Strings.TOAST_MESSAGE,
                        Toast.LENGTH_SHORT).show();
                reporter.reportDownload(adInfo, 2205);
                return;
            }
            client.requestDownload(url, adInfo);
            reporter.reportDownload(adInfo, 2304);
        } else {
            // 客户端无法启动，只能取消下载
            reporter.reportDownload(adInfo, 2302);
        }
    }

    /**
     * Sets the identifier, version and channel, where channel is the publisher ID, then loads the
     * flags. It also registers ConfigCallback so later config updates reload them.
     */
    private synchronized void initSdk() {
        if (configLoaded) {
            return;
        }
        configLoaded = true;
        CocoDataSdk.init(activity, "YOUR_APP_KEY");
        CocoDataSdk.setParam("YOUR_APP_KEY", ConfigKeys.appIdentifier,
                "com.punchbox.ads");
        CocoDataSdk.setParam("YOUR_APP_KEY", ConfigKeys.appVersion,
                "4.1.5");
        CocoDataSdk.setParam("YOUR_APP_KEY", ConfigKeys.channel, getPublisherId());
        initConfig();
        CocoDataSdk.setListener("YOUR_APP_KEY", new ConfigCallback(this));
    }

    /**
     * Builds "pid=<publisherId>&appv=<appVersion>", for example "pid=abc&appv=1.2".
     */
    private String buildQueryParams() {
        StringBuilder builder = new StringBuilder();
        builder.append("pid=").append(getPublisherId()).append("&appv=")
                .append(getAppVersion());
        return builder.toString();
    }

    /**
     * Gets the shared client, bound to this ad's handler, and registers this instance only once
     * per hash code. With no activity, such as after destroy, it does nothing and client stays
     * null.
     */
    protected synchronized void initClient() {
        if (client == null && activity != null) {
            Logger.d(TAG, "initClient:" + this);
            client = AdClient.getInstance(activity, handler);
            if (clientIds == null) {
                clientIds = new ArrayList();
            }
            if (!clientIds.contains(hashCode())) {
                clientIds.add(hashCode());
                client.register(this);
                client.init();
            }
        }
    }

    /**
     * Only informs the listener. Callers that also need onAdError, such as checkNetwork, call it
     * themselves.
     */
    protected void notifyError(int code, String message) {
        CcExp exp = new CcExp(code, message);
        if (listener != null) {
            listener.onFailedToReceiveAd(exp);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    protected abstract void onAdError(CcExp e);

    public void setListener(CcLis listener) {
        this.listener = listener;
    }

    /**
     * A non-null request replaces the stored one, and a null request reuses the last one. The
     * method returns early while a load is running, once loaded, when checkNetwork fails, or when
     * no request was ever given. Otherwise it marks the ad as loading and starts the worker
     * thread.
     */
    public synchronized void loadAd(AdEventRequest request) {
        if (request != null) {
            this.request = request;
        }
        if (loading || isLoaded() || !checkNetwork() || this.request == null) {
            return;
        }
        initClient();
        loaded = false;
        loading = true;
        // Device info is set up with the user agent cached by the first constructor.
        DeviceInfo.init(activity.getApplicationContext(), userAgent);
        Logger.d(TAG, "loadAd");
        startLoad(adListener);
        boolean predownEnabled = CocoDataSdk.getBoolean(Constants.PREDOWN_SECTION,
                Constants.PREDOWN_KEY, false);
        if (!predownScheduled && predownEnabled) {
            // 预拉取在10秒后执行
            Logger.d(TAG, "prepare to get predown list.");
            handler.postDelayed(predownRunnable, 10000L);
            predownScheduled = true;
        }
    }

    /**
     * Records requestStartTime and fills the ad type, publisher ID and version into the stored
     * request. It then runs AdRequestTask on a new thread named "loadad", and results go to the
     * given listener.
     */
    void startLoad(AdResponseListener listener) {
        requestStartTime = System.currentTimeMillis();
        request.setAdType(getAdType());
        request.setPublisherID(getPublisherId());
        request.setAppVersion(appVersion);
        new Thread(new AdRequestTask(activity, request, this, listener),
                "loadad").start();
    }

    protected abstract void onAdLoaded(AdDataResponse response);

    protected abstract void onAdInfo(String adInfo);

    /**
     * Reports a click with the time elapsed since startTime. It then reports download event 2301
     * with adInfo followed directly by the URL, with no separator between them.
     */
    protected void reportFailure(String url, String adInfo) {
        long delayed = System.currentTimeMillis() - startTime;
        reporter.reportClick(delayed, url, adInfo);
        StringBuilder sb = new StringBuilder();
        sb.append(adInfo).append(url);
        reporter.reportDownload(sb.toString(),
                2301);
    }

    /**
     * Creates the client if needed, then hands the install to it together with the pid/appv query
     * and this ad's type.
     */
    protected void installApp(String pkgName, String apkName, String adInfo,
                              boolean showInfo) {
        if (client == null) {
            initClient();
        }
        client.installBuiltInApp(pkgName, apkName, adInfo, buildQueryParams(),
                getAdType(), showInfo);
    }

    public void setLoading(boolean isLoading) {
        loading = isLoading;
    }

    /**
     * Replaces the static ID for every instance, then tries to write it into the manifest
     * meta-data bundle.
     */
    public void setPublisherId(String publisherId) {
        BaseAd.publisherId = publisherId;
        savePublisherId(activity, publisherId);
    }

    /**
     * Copies the page URL's query, renaming start= to sp= and end= to ep=, and sends it with
     * adInfo in an event-type-9 request on a worker thread. For example,
     * "start=0&end=10&callback=cb" becomes "sp=0&ep=10&callback=cb". The reply and the callback
     * name come back in message 10003.
     */
    public void requestMoreGame(String url, String adInfo) {
        Uri uri = Uri.parse(url);
        String callback = uri.getQueryParameter("callback");
        String params = uri.getQuery();
        if (!TextUtils.isEmpty(params)) {
            params = params.replace("start=", "sp=").replace("end=", "ep=");
            url = url + "&" + params;
        }
        AdEventRequest request = new AdEventRequest();
        request.setAdType(getAdType());
        request.setPublisherID(getPublisherId());
        request.setAppVersion(appVersion);
        request.setEventType(9);
        new Thread(new MoreGameTask(this, request, params, adInfo, callback)).start();
    }

    /**
     * Returns true only when the API level is at least 8, an activity is attached and a network is
     * available. Each failed check notifies the listener with its own code, and do-while(false)
     * lets each check break out to the single return.
     */
    protected boolean checkNetwork() {
        boolean result = false;
        do {
            // 所有加载必须判断SDK版本
            if (Build.VERSION.SDK_INT < 8) {
                notifyError(2003, "android sdk level below 8");
                break;
            }
            if (activity == null) {
                notifyError(2009, "Activity has been destroyed");
                break;
            }
            if (DeviceUtils.isNetworkAvailable(activity) == false) {
                CcExp e = new CcExp(2000,
                        "There isn't any activate network connection in your mobile");
                notifyError(e.getErrorCode(), e.getErrorMsg());
                // Only the no-network case also calls the subclass's onAdError.
                onAdError(e);
                break;
            }
            result = true;
        } while (false);
        return result;
    }

    protected abstract void onAdReady();

    /**
     * Splits the comma-separated "apps" query parameter into package names. Packages the
     * PackageManager knows go under "installed", and packages whose APK sits in the download
     * folder go under "download". The JSON is then passed to the page's callback. For example,
     * apps=a,b with a installed and b only downloaded gives {"installed":"a","download":"b"}.
     */
    protected void handleInstalledApps(String url) {
        Uri uri = Uri.parse(url);
        String params = uri.getQueryParameter("apps");
        String callback = uri.getQueryParameter("callback");
        if (client != null && downloadedApps == null) {
            // 尚未取得已下载应用列表时重新初始化客户端
            client.init();
        }
        JSONObject object = new JSONObject();
        String[] pkgs = params.split(",");
        if (pkgs.length > 0 && activity != null) {
            // 从客户端取回已下载应用信息，这里转换为包名列表，方便对应
            List temp = new ArrayList();
            if (downloadedApps != null && downloadedApps.size() > 0) {
                Iterator iterator = downloadedApps.iterator();
                while (iterator.hasNext()) {
                    AppInfo2 info = (AppInfo2) iterator.next();
                    StringBuilder sb = new StringBuilder().append(Environment.getExternalStorageDirectory()).append(File.separator).append(Constants.APK_DIR).append(File.separator).append(info.getApkName());
                    try {
                        String apkPkg = DeviceUtils.getApkPackageName(
                                new File(sb.toString()), activity);
                        if (apkPkg != null) {
                            temp.add(apkPkg);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            PackageManager pm = activity.getPackageManager();
            StringBuilder installedSb = new StringBuilder();
            StringBuilder downloadedSb = new StringBuilder();
            for (String pkg : pkgs) {
                try {
                    PackageInfo packageInfo = pm.getPackageInfo(pkg, 0);
                    if (packageInfo != null) {
                        installedSb.append(pkg).append(",");
                    } else if (temp.contains(pkg)) {
                        downloadedSb.append(pkg).append(",");
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // 未安装的应用会抛出异常，此时检查是否已下载
                    if (temp.contains(pkg)) {
                        downloadedSb.append(pkg).append(",");
                    }
                }
            }
            // subSequence drops the trailing comma, and a list with no matches leaves its key out
            // of the JSON.
            if (installedSb.length() > 0) {
                try {
                    object.put(
                            "installed",
                            installedSb.subSequence(0,
                                    installedSb.length() - 1));
                } catch (JSONException e) {
                    Logger.d(TAG, "construct installed list failed");
                }
            }
            if (downloadedSb.length() > 0) {
                try {
                    object.put(
                            "download",
                            downloadedSb.subSequence(0,
                                    downloadedSb.length() - 1));
                } catch (JSONException e) {
                    Logger.d(TAG, "construct downloaded list failed");
                }
            }
            // The callback runs as javascript:callback('<JSON>') with the JSON URI-encoded, so the
            // page receives an encoded string.
            if (jsBridge != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("javascript:").append(callback).append("('")
                        .append(Uri.encode(object.toString())).append("')");
                jsBridge.loadPage(sb.toString());
            }
        }
    }

    protected abstract int getAdType();

    /**
     * Searches downloadedApps for an APK whose package equals pkg and opens the system installer
     * for each match. A null or empty list, or no match, does nothing.
     */
    protected void installDownloadedApk(String pkg) {
        if (downloadedApps == null || downloadedApps.size() == 0) {
            return;
        }
        Iterator iterator = downloadedApps.iterator();
        while (iterator.hasNext()) {
            AppInfo2 info = (AppInfo2) iterator.next();
            StringBuilder sb = new StringBuilder().append(Environment.getExternalStorageDirectory()).append(File.separator).append(Constants.APK_DIR).append(File.separator).append(info.getApkName());
            try {
                String apkPkg = DeviceUtils.getApkPackageName(
                        new File(sb.toString()), activity);
                if (pkg.equals(apkPkg)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(new File(sb.toString())),
                            "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                Logger.d(TAG, "parse APK error or start install error");
            }
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public abstract void onAdAction();

    /**
     * 释放广告持有的资源和关联接口
     */
    synchronized public void destroy() {
        // Sends the pending counter as event 111 and resets it to 0, so a later destroy does not
        // send it again. For example, a counter of 3 gives
        // "<counterUrl>?tt=3&evt=111&adtype=T&pid=P&appv=V".
        if (pendingCounter != 0) {
            StringBuilder sb = new StringBuilder(AdConfig.counterUrl).append("?");
            sb.append("tt").append("=").append(pendingCounter);
            sb.append("&").append("evt").append("=").append(111);
            sb.append("&").append("adtype").append("=").append(getAdType());
            sb.append("&").append("pid").append("=").append(getPublisherId());
            sb.append("&").append("appv").append("=").append(getAppVersion());
            if (client != null) {
                client.submitReport(sb.toString(), "CounterList");
            }
            pendingCounter = 0;
        }
        // The container is removed from its parent before its children are cleared.
        if (container != null) {
            ViewParent parent = container.getParent();
            if (parent != null) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(container);
            }
            container.removeAllViews();
        }
        if (client != null) {
            Logger.d(TAG, "before unInitialize");
            if (clientIds != null && clientIds.contains(hashCode())) {
                Logger.d(TAG, "unInitialize:" + this);
                // Integer.valueOf is needed so List.remove removes the boxed hash code by value
                // and does not treat it as an index.
                clientIds.remove(Integer.valueOf(hashCode()));
                client.unregister(this);
            }
            // The client reference is dropped only after the last registered instance has left.
            if (clientIds.isEmpty()) {
                client = null;
            }
        }
        if (reporter != null) {
            reporter.shutdown();
        }
        if (activity != null) {
            activity = null;
        }
        // Clears the config store and configLoaded for the whole process, so the next ad to be
        // constructed runs initSdk again.
        CocoDataSdk.clearAll();
        configLoaded = false;
    }

    /**
     * Reads the manifest again whenever the cached ID is empty, so a missing key costs one lookup
     * per call.
     */
    public String getPublisherId() {
        if (TextUtils.isEmpty(publisherId)) {
            loadPublisherInfo(activity);
        }
        return publisherId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getPlaceId() {
        return placeId;
    }

}
