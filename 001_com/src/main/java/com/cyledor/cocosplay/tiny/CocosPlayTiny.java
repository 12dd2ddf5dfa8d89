/*
 * Static entry point for the host app. init stores the context and credentials, prepares
 * SdkLocation and loads the SDK jar if it is already on disk. prepareCocosPlaySDK reports the
 * jar's presence to a download listener, loadCocosPlayJar loads a jar from a given path, and
 * initCocosPlaySDK then initializes the SDK with an Activity and the stored credentials. Most
 * other methods pass straight through to CocosPlayReflector, while download control goes to one
 * shared SdkDownloadManager. All state is static: jarLoaded keeps the jar from being loaded twice.
 */
package com.cyledor.cocosplay.tiny;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.cyledor.cocosplay.tiny.callback.CocosPlayAnalyseDownloadListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayCallbackListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayDemoGameEndedListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayDownloadCancelListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayDownloadInMobileNetworkListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayGameExitListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayGameStartListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayIncompatibleListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayLoadingGameFailedListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayPreGameBackListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayRequestGameInfoListListener;
import com.cyledor.cocosplay.tiny.callback.OnCocosPlaySDKDownloadListener;

import java.io.File;

/**
 * CocosPlay Tiny
 */
public final class CocosPlayTiny {

    private static final String logTag = "CocosPlayTiny";

    /**
     * Set by loadSdkJar before loading, by loadCocosPlayJar only after ProcessHelper.isSdkLoaded
     * confirms the load, and directly through setJarLoaded.
     */
    private static boolean jarLoaded;
    private static Context appContext;
    /**
     * Package-private so other classes in this package can read it; both init and the deprecated
     * initCocosPlaySDK overload overwrite it.
     */
    static String appKey;
    private static String appSecret;

    private static String sdkVersionName = "1.6.0.0";
    private static int sdkVersionCode = 1600;

    private CocosPlayTiny() {
    }

    /**
     * One downloader, created when the class loads, shared by cancelDownload, prepareCocosPlaySDK
     * and the download listener getter and setter.
     */
    private static SdkDownloadManager sdkDownloader = new SdkDownloadManager(false);

    /**
     * Loads only when the file exists and no load has happened yet. jarLoaded is set before
     * SdkJarLoader.load runs, so later calls skip loading whatever that call did.
     */
    static void loadSdkJar(Context context) {
        String path = getCocosPlaySDKPath();
        File file = new File(path);
        if (file.exists() && !jarLoaded) {
            jarLoaded = true;
            SdkJarLoader.load(context, path, SdkLocation.getDexOutputDir(), SdkLocation.getLibDir());
        }
    }

    /**
     * Resetting to false lets loadSdkJar or loadCocosPlayJar load again.
     */
    static void setJarLoaded(boolean value) {
        jarLoaded = value;
    }

    static boolean isJarLoaded() {
        return jarLoaded;
    }

    /**
     * 取消下载CocosPlay SDK文件
     *
     * @see #prepareCocosPlaySDK(OnCocosPlaySDKDownloadListener)
     */
    public static void cancelDownload() {
        // Only sets a flag on the shared downloader and returns at once.
        sdkDownloader.setCancelled(true);
    }

    /**
     * 清除所有游戏缓存
     *
     * @return 是否成功
     */
    public static boolean cleanAllGameCache() {
        // False covers both a failure reported by the SDK and a failed reflective call.
        return CocosPlayReflector.cleanAllGameCache();
    }

    /**
     * 清除指定游戏缓存
     *
     * @return 是否成功
     */
    public static boolean clearGameCache(String objectId) {
        // Delegates to the SDK's cleanGameCache for one objectId; false also covers a failed call.
        return CocosPlayReflector.clearGameCache(objectId);
    }

    /**
     * 关闭所有窗口
     */
    public static void closeAllWindows() {
        CocosPlayReflector.closeAllWindows();
    }

    /**
     * 关闭游戏
     */
    public static void closeGame() {
        CocosPlayReflector.closeGame();
    }

    /**
     * 删除游戏快捷方式
     *
     * @param context     Context
     * @param destSummary 游戏名称
     */
    public static void deleteShortcut(Context context, Intent homeacIntent,
                                      String destSummary) {
        CocosPlayReflector.deleteShortcut(context, homeacIntent, destSummary);

    }

    /**
     * 销毁CocosPlay SDK
     */
    public static boolean destroy() {
        // False also covers a failed call; jarLoaded is left unchanged.
        return CocosPlayReflector.destroy();
    }

    /**
     * 获取 Host Activity
     */
    public static Activity getActivity() {
        return CocosPlayReflector.getActivity();
    }

    /**
     * 获取App id
     *
     * @return App id
     */
    public static String getCAppID() {
        return CocosPlayReflector.getCAppID();
    }

    /**
     * 获取CocosPlay SDK的路径
     *
     * @return sdk file path
     */
    public static String getCocosPlaySDKPath() {
        // The path comes from SdkLocation, which init sets up; loadSdkJar and prepareCocosPlaySDK
        // look for the jar at this path.
        return SdkLocation.getSdkPath();
    }

    /**
     * 获取Context
     *
     * @return init时传入的context
     */
    public static Context getContext() {
        // Returns the context stored by init, not the SDK's own. setContext does not change it,
        // and it is null before init.
        return appContext;
    }

    /**
     * 获取试玩结束弹框按钮文字
     *
     * @return 按钮文字
     */
    public static String getDemoEndedDialogBtnText() {
        return CocosPlayReflector.getDemoEndedDialogBtnText();
    }

    /**
     * 获取试玩结束对话框内容
     *
     * @return 弹框内容
     */
    public static String getDemoEndedDialogContent() {
        return CocosPlayReflector.getDemoEndedDialogContent();
    }

    /**
     * 获取游戏内返回键是否触发原生监听
     *
     * @param objectId 游戏唯一标识
     * @return 是否触发
     */
    public static boolean getGameBackNativeEventEnabled(String objectId) {
        return CocosPlayReflector.getGameBackNativeEventEnabled(objectId);
    }

    /**
     * 获取游戏初始化传入的Intent
     *
     * @return 通过Intent传入的数据
     */
    public static Intent getGameIntent() {
        // An empty Intent rather than null comes back if the call fails.
        return CocosPlayReflector.getGameIntent();
    }

    /**
     * 获取游戏模式
     *
     * @return 游戏模式
     */
    public static int getGameMode() {
        return CocosPlayReflector.getGameMode();
    }

    /**
     * Returns 0 when the reflective call fails.
     */
    public static int getGameOrientation() {
        return CocosPlayReflector.getGameOrientation();
    }

    public static int getGameVersionCode() {
        return CocosPlayReflector.getGameVersionCode();
    }

    /**
     * 获取不兼容弹框按钮文字
     *
     * @return 按钮文字
     */
    public static String getIncompatibleDialogBtnText() {
        return CocosPlayReflector.getIncompatibleDialogBtnText();
    }

    /**
     * 获取不兼容对话框内容
     *
     * @return 弹框内容
     */
    public static String getIncompatibleDialogContent() {
        return CocosPlayReflector.getIncompatibleDialogContent();
    }

    /**
     * 获取传入通知的Intent
     *
     * @param objectId 游戏唯一标识
     * @return Intent
     */
    public static Intent getNotificationIntent(String objectId) {
        return CocosPlayReflector.getNotificationIntent(objectId);
    }

    public static OnCocosPlaySDKDownloadListener getOnCocosPlaySDKDownloadListener() {
        return sdkDownloader.getDownloadListener();
    }

    /**
     * @return CocosPlay运行时根目录
     */
    public static String getRootPath() {
        // An empty string means the call failed or returned null.
        return CocosPlayReflector.getRootPath();
    }

    /**
     * @return 版本名称
     */
    public static String getVersion() {
        return CocosPlayReflector.getVersion();
    }

    /**
     * @return 版本号
     */
    public static int getVersionCode() {
        // Asks the SDK; -1 means the reflective call failed or returned null.
        return CocosPlayReflector.getVersionCode();
    }

    /**
     * 初始化CocosPlay环境（app key, app key secret为空字符串）
     *
     * @param context
     */
    @Deprecated
    public static void init(Context context)  {
        // Passes empty strings for both key and secret.
        init(context, "", "");
    }

    /**
     * 初始化CocosPlay环境（app key secret为空字符串）
     *
     * @param context 全局上下文
     * @param appKey  appKey
     */
    public static void init(Context context, String appKey) {
        init(context, appKey, "");
    }

    /**
     * 初始化CocosPlay环境
     *
     * @param context   全局上下文
     * @param appKey    appKey
     * @param appSecret appSecret
     */
    public static void init(Context context, String appKey, String appSecret) {
        appContext = context;
        // SdkLocation.init runs before loadSdkJar, which takes the jar path and the dex and lib
        // directories from SdkLocation.
        SdkLocation.init(appContext);

        loadSdkJar(context);

        // Credentials are only stored here; they reach the SDK later through initCocosPlaySDK.
        CocosPlayTiny.appKey = appKey;
        CocosPlayTiny.appSecret = appSecret;
    }

    /**
     * 初始化CocosPlay SDK环境
     *
     * @param activity Host Activity
     * @return true - 初始化成功；false - 初始化失败
     */
    public static boolean initCocosPlaySDK(Activity activity) {
        // Uses the key and secret from init; if called before init, both are null.
        return CocosPlayReflector.initSdkWithParams(activity, appKey, appSecret);
    }


    /**
     * 初始化CocosPlay SDK环境
     *
     * @param activity Host Activity
     * @return true - 初始化成功；false - 初始化失败
     */
    @Deprecated
    public static boolean initCocosPlaySDK(Activity activity, String appKey, String appSecret) {
        // Overwrites the stored appKey but not appSecret, so a later initCocosPlaySDK(activity)
        // pairs this key with the secret from init.
        CocosPlayTiny.appKey = appKey;
        return CocosPlayReflector.initSdkWithParams(activity, appKey, appSecret);
    }

    /**
     * 获取是否允许自动添加快捷方式
     *
     * @return 是否允许自动添加快捷方式 true:自动添加快捷方式
     */
    public static boolean isAutoAddShortcutEnabled() {
        return CocosPlayReflector.isAutoAddShortcutEnabled();
    }

    /**
     * @return 是否单机模式
     */
    public static boolean isGameModeStandAloneEnabled() {
        return CocosPlayReflector.isGameModeStandAloneEnabled();
    }

    /**
     * 获取是否开启网络状态提示
     *
     * @return 是否开启网络状态提示 true:提示
     */
    public static boolean isNetworkStatusPromptEnabled() {
        return CocosPlayReflector.isNetworkStatusPromptEnabled();
    }

    /**
     * 是否显示游戏返回按钮
     *
     * @return 是否显示游戏返回按钮
     */
    public static boolean isShowGameBackBtnEnabled() {
        return CocosPlayReflector.isShowGameBackBtnEnabled();
    }

    /**
     * 加载CocosPlay SDK
     *
     * @param fileName SDK路径
     * @return 是否加载成功
     */
    public static boolean loadCocosPlayJar(Context context, String fileName) {
        // A missing file logs and returns false before jarLoaded is consulted. If a jar was
        // already loaded, from any path, the method returns true without loading fileName.
        File file = new File(fileName);
        if (!file.exists()) {
            Log.e(logTag, "loadCocosPlayJar failed, cocosplay jar not exist!!!");
            return false;
        }

        if (jarLoaded) {
            return true;
        }

        SdkJarLoader.load(context, fileName, SdkLocation.getDexOutputDir(), SdkLocation.getLibDir());

        // The load is confirmed with the context stored by init, not the context argument. On
        // failure jarLoaded is reset, so a later call retries.
        if (!ProcessHelper.isSdkLoaded(CocosPlayTiny.getContext())) {
            jarLoaded = false;
            return false;
        }

        jarLoaded = true;
        return true;
    }

    /**
     * 暂停操作
     */
    public static void pause() {
        CocosPlayReflector.pause();
    }

    /**
     * 准备CocosPlay SDK，需在init()之后调用
     *
     * @param listener 监听CocosPlay SDK资源下载进度
     * @see #init(Context, String)
     */
    public static void prepareCocosPlaySDK(OnCocosPlaySDKDownloadListener listener) {
        // 在cocosplay进程中不做处理
        String pName = ProcessHelper.getProcessName(appContext);
        // Skips all work in a process whose name contains cocosplay_process in any letter case,
        // for example a name ending in ":CocosPlay_Process". A null name lets setup continue.
        if (pName != null && pName.toLowerCase().contains("cocosplay_process")) {
            return;
        }

        // The listener is installed before branching, so it is in place for either notifySdkExists
        // or notifyResult(-1).
        sdkDownloader.setDownloadListener(listener);
        File jar = new File(getCocosPlaySDKPath());
        // With the jar on disk, the listener is notified and SdkDownloadManager.start is called
        // with appContext. Without it, only notifyResult(-1) is sent and nothing is started here.
        if (jar.exists()) {
            sdkDownloader.notifySdkExists();
            SdkDownloadManager.start(appContext);
        } else {
            sdkDownloader.notifyResult(-1);
        }
    }

    /**
     * 请求游戏信息列表
     *
     * @param page     请求页码
     * @param size     请求数量
     * @param listener 监听器
     */
    public static void requestGameInfoList(int page, int size, CocosPlayRequestGameInfoListListener listener) {
        // page and size are not checked here.
        CocosPlayReflector.requestGameInfoList(page, size, listener);
    }

    /**
     * 恢复操作
     */
    public static void resume() {
        CocosPlayReflector.resume();
    }

    /**
     * 从CocosPlay启动游戏
     *
     * @param activity 当前activity
     * @param url      游戏url入口
     * @param titleBar 标题
     */
    public static void runGame(Activity activity, String url, Drawable titleBar) {
        CocosPlayReflector.runGame(activity, url, titleBar);
    }

    /**
     * 设置游戏数据下载进度监听器
     *
     * @param listener 游戏数据下载进度监听器
     */
    public static void setAnalyseDownloadListener(CocosPlayAnalyseDownloadListener listener) {
        CocosPlayReflector.setAnalyseDownloadListener(listener);
    }

    /**
     * 设置是否允许自动添加快捷方式
     *
     * @param enabled true:自动添加快捷方式
     */
    public static void setAutoAddShortcutEnabled(boolean enabled) {
        CocosPlayReflector.setAutoAddShortcutEnabled(enabled);
    }

    /**
     * 更改Context
     *
     * @param context
     */
    public static void setContext(Context context) {
        // Only the SDK's context changes; getContext here still returns the one from init.
        CocosPlayReflector.setContext(context);
    }

    /**
     * 注册试玩结束对话框中按钮的监听事件
     *
     * @param listener 监听事件
     */
    public static void setDemoGameEndedListener(CocosPlayDemoGameEndedListener listener) {
        CocosPlayReflector.setDemoGameEndedListener(listener);
    }

    /**
     * 设置游戏内返回键是否触发原生监听
     *
     * @param objectId 游戏唯一标识
     * @param enabled  是否触发
     */
    public static void setGameBackNativeEventEnabled(String objectId, boolean enabled) {
        CocosPlayReflector.setGameBackNativeEventEnabled(objectId, enabled);
    }

    /**
     * 设置游戏初始化传入的Intent
     *
     * @param intent 传入的数据
     */
    public static void setGameIntent(Intent intent) {
        CocosPlayReflector.setGameIntent(intent);
    }

    /**
     * 是否单机模式
     *
     * @param enabled 是否单机模式
     */
    public static void setGameModeStandAloneEnabled(boolean enabled) {
        CocosPlayReflector.setGameModeStandAloneEnabled(enabled);
    }

    public static void setGameOrientation(int orientation) {
        CocosPlayReflector.setGameOrientation(orientation);
    }

    /**
     * 是否在loading界面显示游戏背景
     *
     * @param objectId  游戏唯一标识
     * @param isDisplay 是否在加载菊花的时候显示背景图
     */
    public static void setLoadingBgShowEnabled(String objectId, boolean isDisplay) {
        CocosPlayReflector.setLoadingBgShowEnabled(objectId, isDisplay);
    }

    /**
     * 是否可取消加载菊花
     *
     * @param cancelled 是否可触摸取消加载菊花
     */
    public static void setLoadingCancelled(boolean cancelled) {
        CocosPlayReflector.setLoadingCancelled(cancelled);
    }

    /**
     * 是否在loading界面播放背景音乐
     *
     * @param objectId 游戏唯一标识
     * @param isPlay   是否在加载菊花的时候播放背景音乐
     * @param path     开发者自定义的音乐路径
     */
    public static void setLoadingMusicPlayEnabled(String objectId, boolean isPlay, String path) {
        // path is forwarded even when isPlay is false.
        CocosPlayReflector.setLoadingMusicPlayEnabled(objectId, isPlay, path);
    }

    /**
     * 设置是否开启网络状态提示
     *
     * @param enabled 是否开启网络状态提示 true:提示
     */
    public static void setNetworkStatusPromptEnabled(boolean enabled) {
        CocosPlayReflector.setNetworkStatusPromptEnabled(enabled);
    }

    /**
     * 设置传入通知的Intent
     *
     * @param objectId 游戏唯一标识
     * @param intent   当前Intent
     */
    public static void setNotificationIntent(String objectId, Intent intent) {
        CocosPlayReflector.setNotificationIntent(objectId, intent);
    }

    /**
     * 设置CocosPlay SDK下载监听器
     *
     * @param listener 监听器
     */
    public static void setOnCocosPlaySDKDownloadListener(OnCocosPlaySDKDownloadListener listener) {
        // Replaces the listener on the shared downloader; prepareCocosPlaySDK replaces it again
        // with its own argument.
        sdkDownloader.setDownloadListener(listener);
    }

    /**
     * 设置下载取消监听
     *
     * @param listener 监听事件
     */
    public static void setOnDownloadCancelListener(CocosPlayDownloadCancelListener listener) {
        CocosPlayReflector.setOnDownloadCancelListener(listener);
    }

    /**
     * 设置移动网络下载监听
     *
     * @param listener 监听事件
     */
    public static void setOnDownloadInMobileNetworkListener(CocosPlayDownloadInMobileNetworkListener listener) {
        CocosPlayReflector.setOnDownloadInMobileNetworkListener(listener);
    }

    /**
     * 设置当游戏下载完毕监听器
     *
     * @param listener 监听器
     */
    public static void setOnGameDownloadedListener(CocosPlayCallbackListener<Boolean> listener) {
        // Reaches the stub class, not the main class, so a stub class that cannot be loaded raises
        // RuntimeException here.
        CocosPlayReflector.setOnGameDownloadedListener(listener);
    }

    public static void setOnGameExitListener(CocosPlayGameExitListener listener) {
        CocosPlayReflector.setOnGameExitListener(listener);
    }

    /**
     * 设置当游戏中的所有场景都已经下载完毕监听器
     *
     * @param listener 监听器
     */
    public static void setOnGameSceneAllDownloadedListener(CocosPlayCallbackListener<Boolean> listener) {
        CocosPlayReflector.setOnGameSceneAllDownloadedListener(listener);
    }

    /**
     * 设置游戏实际开始的监听
     *
     * @param listener 监听事件
     */
    public static void setOnGameStartListener(CocosPlayGameStartListener listener) {
        CocosPlayReflector.setOnGameStartListener(listener);
    }

    /**
     * 设置CocosPlay SDK不兼容监听器
     *
     * @param listener 不兼容监听器
     * @see #initCocosPlaySDK(Activity)
     */
    public static void setOnIncompatibleListener(CocosPlayIncompatibleListener listener) {
        // As with the other stub setters, a stub class that cannot be loaded throws
        // RuntimeException instead of failing quietly.
        CocosPlayReflector.setOnIncompatibleListener(listener);
    }

    /**
     * 设置游戏加载失败监听器
     *
     * @param listener 游戏加载失败监听器
     */
    public static void setOnLoadingGameFailedListener(CocosPlayLoadingGameFailedListener listener) {
        CocosPlayReflector.setOnLoadingGameFailedListener(listener);
    }

    /**
     * 设置游戏返回前的监听
     *
     * @param listener 监听事件
     */
    public static void setOnPreGameBackListener(CocosPlayPreGameBackListener listener) {
        CocosPlayReflector.setOnPreGameBackListener(listener);
    }

    /**
     * 是否显示游戏返回按钮
     *
     * @param enabled true:显示游戏的返回按钮
     */
    public static void setShowGameBackBtnEnabled(boolean enabled) {
        // The value lives in the SDK; isShowGameBackBtnEnabled reads it back and returns false if
        // that call fails.
        CocosPlayReflector.setShowGameBackBtnEnabled(enabled);
    }

}
