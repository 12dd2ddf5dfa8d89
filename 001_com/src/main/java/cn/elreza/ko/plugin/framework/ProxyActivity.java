/*
 * Runs an Activity from a separately loaded plugin file inside this registered host Activity.
 * onCreate works out the plugin path from the launching Intent's action, or from the
 * "plugin_dex_path" extra, and keeps it in the shared PluginManager.plugin. loadPlugin then fills
 * in whatever that plugin still lacks (class loader, package info, assets, resources, theme,
 * application), and initPluginActivity creates the target plugin Activity. A PluginActivityProxy
 * wraps that instance and receives the lifecycle, key, window, menu and view callbacks this
 * Activity gets. Resource, theme, asset and class-loader lookups answer from the plugin once it is
 * loaded. Service calls are routed to ProxyService, and launcher shortcut broadcasts are rewritten
 * to reopen through this Activity.
 */
package cn.elreza.ko.plugin.framework;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import cn.elreza.ko.plugin.framework.service.ProxyService;
import cn.elreza.ko.plugin.framework.utils.PluginLoader;

import java.io.File;
import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * 安卓插件化框架代理Activity
 */
public class ProxyActivity extends Activity {

    private static final String TAG = ProxyActivity.class.getSimpleName();

    /**
     * 当前启动的Intent的Action
     */
    private String action;
    /**
     * 加载到当前进程的插件
     */
    private PluginInfo plugin;
    /**
     * {@link ProxyActivity}的代理类型
     */
    private PluginActivityProxy proxy;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Installs a process-wide default handler on every creation, replacing any earlier one. An
        // uncaught exception on any thread without its own handler prints its stack trace and ends
        // the process with status 1.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                ex.printStackTrace();
                System.exit(1);
            }
        });
        // 加载插件
        Log.d(TAG, "start to loadPlugin.");
        // The action picks the plugin path. If the action is empty, neither branch runs, and
        // loadPlugin must rely on the plugin already in PluginManager or on the "plugin_dex_path"
        // extra.
        action = getIntent().getAction();
        if (!TextUtils.isEmpty(action)) {
            //action格式：插件路径&目标Activity名，或 cn.elreza.ko.pay.action
            if (action.contains("&")) {
                // For the action "/sdcard/p.apk&com.p.Main", the path is "/sdcard/p.apk". The part
                // after "&" is read later by initPluginActivity. An action that starts with "&"
                // yields an empty path and throws.
                String pluginPath = action.split("&")[0];
                if (TextUtils.isEmpty(pluginPath)) {
                    throw new PluginException("Plugin path is null.");
                }
                // If the shared plugin came from a different file, it is released and replaced by
                // an empty PluginInfo so that loadPlugin's null checks reload everything. If the
                // path is the same, the loaded fields are kept and reused.
                if (new File(pluginPath).exists()) {
                    if (PluginManager.plugin != null) {
                        if (!PluginManager.plugin.path.equals(pluginPath)) {
                            PluginManager.release();
                            PluginManager.plugin = new PluginInfo();
                        }
                    } else {
                        PluginManager.plugin = new PluginInfo();
                    }
                    PluginManager.plugin.path = pluginPath;
                } else {
                    Log.e(TAG, new StringBuilder().append(pluginPath).append(" file does not exist.").toString());
                    // A missing plugin file ends the process quietly with status 0 instead of
                    // throwing.
                    System.exit(0);
                }
            } else if (action.contains("cn.elreza.ko.pay.action")) {

                // For the pay action, the path comes from PluginLoader.payPluginPath rather than
                // from the action text. The target Activity is taken later from the
                // "pay_activity_action" extra.
                String pluginPath = PluginLoader.payPluginPath(ProxyActivity.this);
                if (TextUtils.isEmpty(pluginPath)) {
                    throw new PluginException("Plugin path is null.");
                }
                if (new File(pluginPath).exists()) {
                    if (PluginManager.plugin != null) {
                        if (!PluginManager.plugin.path.equals(pluginPath)) {
                            PluginManager.release();
                            PluginManager.plugin = new PluginInfo();
                        }
                    } else {
                        PluginManager.plugin = new PluginInfo();
                    }
                    PluginManager.plugin.path = pluginPath;
                } else {
                    Log.e(TAG, new StringBuilder().append(pluginPath).append(" file does not exist.").toString());
                    System.exit(0);
                }
                PluginManager.plugin.path = pluginPath;
            }
        }
        // Must run before the proxy is built, because it assigns the plugin field and
        // plugin.currentPluginActivity, which the proxy constructor reads.
        loadPlugin();
        Log.d(TAG, "finish loadPlugin");
        // 设置代理
        Log.d(TAG, "mPlugin.currentPluginActivity=" + plugin.currentPluginActivity);
        PluginActivityProxy proxy = new PluginActivityProxy(this, plugin.currentPluginActivity, plugin);
        proxy.attach();
        // The proxy is attached and stored before super.onCreate. Any overridden callback reached
        // from inside super.onCreate therefore forwards to the plugin instead of taking the null
        // branch.
        this.proxy = proxy;
        super.onCreate(savedInstanceState);
        Log.d(TAG, toString() + ".onCreate");
        // The plugin Activity's onCreate runs only after the host's own super.onCreate has
        // finished.
        proxy.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        Log.d(TAG, toString() + ".onStart");
        // Lifecycle callbacks from here through onDestroy forward to the plugin first and call
        // super afterwards. The null check covers a host whose onCreate never reached the proxy
        // assignment.
        if (proxy != null) {
            proxy.onStart();
        }
        super.onStart();
    }

    @Override
    protected void onRestart() {
        Log.d(TAG, toString() + ".onRestart");
        if (proxy != null) {
            proxy.onRestart();
        }
        super.onRestart();
    }

    @Override
    protected void onResume() {
        Log.d(TAG, toString() + ".onResume");
        if (proxy != null) {
            proxy.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPostResume() {
        Log.d(TAG, "onPostResume");
        if (proxy != null) {
            proxy.onPostResume();
        }
        super.onPostResume();
    }

    @Override
    protected void onPause() {
        Log.d(TAG, toString() + ".onPause");
        if (proxy != null) {
            proxy.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, toString() + ".onStop");
        if (proxy != null) {
            proxy.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, toString() + ".onDestroy");
        if (proxy != null) {
            proxy.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, toString() + ".onBackPressed");
        if (proxy != null) {
            proxy.onBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, toString() + ".onKeyDown");
        // When a proxy exists, its return value replaces super entirely, so the host's default key
        // handling runs only if the proxy itself does it.
        return proxy != null ? proxy.onKeyDown(keyCode, event) : super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.d(TAG, toString() + ".onKeyUp");
        return proxy != null ? proxy.onKeyUp(keyCode, event) : super.onKeyUp(keyCode, event);
    }

    @Override
    public Resources getResources() {
        // Falls back to the host's resources until loadPlugin has set the plugin and its
        // resources. After that, plugin layouts and strings resolve against the plugin file.
        return plugin == null ? super.getResources()
                : (plugin.resources == null ? super.getResources() : plugin.resources);
    }

    @Override
    public Resources.Theme getTheme() {
        return plugin == null ? super.getTheme() : (plugin.theme == null ? super
                .getTheme() : plugin.theme);
    }

    @Override
    public AssetManager getAssets() {
        return plugin == null ? super.getAssets() : (plugin.assetManager == null ? super
                .getAssets() : plugin.assetManager);
    }

    @Override
    public ClassLoader getClassLoader() {
        // Classes requested through this Activity come from the plugin's loader once it exists.
        // Otherwise the host loader is used.
        return plugin == null || plugin.classLoader == null ? super.getClassLoader()
                : plugin.classLoader;
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        // The host's state is dumped first, followed by the plugin's.
        super.dump(prefix, fd, writer, args);
        if (proxy != null) {
            proxy.dump(prefix, fd, writer, args);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, toString() + ".onConfigurationChanged");
        if (proxy != null) {
            proxy.onConfigurationChanged(newConfig);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        if (proxy != null) {
            proxy.onWindowAttributesChanged(params);
        }
        super.onWindowAttributesChanged(params);
    }

    @Override
    public void onAttachedToWindow() {
        Log.d(TAG, toString() + ".onAttachedToWindow");
        // Unlike the lifecycle callbacks, window and intent events here call super first and then
        // notify the plugin.
        super.onAttachedToWindow();
        if (proxy != null) {
            proxy.onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        Log.d(TAG, toString() + ".onDetachedFromWindow");
        super.onDetachedFromWindow();
        if (proxy != null) {
            proxy.onDetachedFromWindow();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG, toString() + ".onNewIntent");
        super.onNewIntent(intent);
        if (proxy != null) {
            proxy.onNewIntent(intent);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, toString() + ".onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        if (proxy != null) {
            proxy.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        Log.d(TAG, toString() + ".onAttachFragment");
        super.onAttachFragment(fragment);
        if (proxy != null) {
            proxy.onAttachFragment(fragment);
        }
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        Log.d(TAG, toString() + ".onCreateView");
        // The proxy's result is returned as is, including null, so super.onCreateView is skipped
        // whenever a proxy exists.
        return proxy != null ? proxy.onCreateView(name, context, attrs) : super.onCreateView(name, context, attrs);
    }


    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        Log.d(TAG, toString() + ".onCreateView parent");
        return proxy != null ? proxy.onCreateView(parent, name, context, attrs) : super.onCreateView(parent, name, context, attrs);
    }


    @Override
    public View onCreatePanelView(int featureId) {
        Log.d(TAG, toString() + ".onCreatePanelView");
        return proxy != null ? proxy.onCreatePanelView(featureId) : super.onCreatePanelView(featureId);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        Log.d(TAG, toString() + ".onOptionsMenuClosed");
        if (proxy != null) {
            proxy.onOptionsMenuClosed(menu);
        }
        super.onOptionsMenuClosed(menu);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        Log.d(TAG, "onPanelClosed");
        if (proxy != null) {
            proxy.onPanelClosed(featureId, menu);
        }
        super.onPanelClosed(featureId, menu);
    }


    @Override
    public CharSequence onCreateDescription() {
        Log.d(TAG, toString() + ".onCreateDescription");
        return proxy != null ? proxy.onCreateDescription() : super.onCreateDescription();
    }


    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        Log.d(TAG, toString() + ".onGenericMotionEvent");
        return proxy != null ? proxy.onGenericMotionEvent(event) : super.onGenericMotionEvent(event);
    }

    @Override
    public void onContentChanged() {
        Log.d(TAG, "onContentChanged");
        if (proxy != null) {
            proxy.onContentChanged();
        }
        super.onContentChanged();
    }

    @Override
    public boolean onCreateThumbnail(Bitmap outBitmap, Canvas canvas) {
        Log.d(TAG, toString() + ".onCreateThumbnail");
        return proxy != null ? proxy.onCreateThumbnail(outBitmap, canvas) : super.onCreateThumbnail(outBitmap, canvas);
    }


    @Override
    public ComponentName startService(Intent service) {
        // Every started service, explicit or implicit, is redirected to ProxyService. For example,
        // an Intent for "com.p.SyncService" gets the extra "plugin_service_name" set to
        // "com.p.SyncService" and its component replaced. An Intent that already names
        // ProxyService gets no extra. The caller's Intent object is modified in place.
        String pluginServiceName = service.getComponent() != null ? service.getComponent().getClassName() : null;
        if (!TextUtils.isEmpty(pluginServiceName)) {
            Log.d(TAG, new StringBuilder().append(toString()).append(".ProxyActivity startService ").append(pluginServiceName).toString());
            if (!pluginServiceName.equals(ProxyService.class.getName())) {
                service.putExtra("plugin_service_name", pluginServiceName);
            }
        }
        service.setClass(this, ProxyService.class);
        return super.startService(service);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // Follows the same rule as startService. A bind with no component gets no
        // "plugin_service_name" extra but is still pointed at ProxyService.
        if (service.getComponent() != null) {
            String pluginServiceName = service.getComponent().getClassName();
            if (!TextUtils.isEmpty(pluginServiceName)) {
                Log.d(TAG, new StringBuilder().append(toString()).append(".ProxyActivity bindService ").append(pluginServiceName).toString());
                if (!pluginServiceName.equals(ProxyService.class.getName())) {
                    service.putExtra("plugin_service_name", pluginServiceName);
                }
            }

        }
        service.setClass(this, ProxyService.class);
        return super.bindService(service, conn, flags);
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        if (proxy != null) {
            // The plugin sees the transition request before the host applies it.
            proxy.overridePendingTransition(enterAnim, exitAnim);
        }
        super.overridePendingTransition(enterAnim, exitAnim);
    }

    @Override
    public void sendBroadcast(Intent intent) {
        Log.d(TAG, toString() + ".sendBroadcast : " + intent.getAction());
        // Only broadcasts whose action contains one of the two launcher shortcut actions are
        // changed. All other broadcasts pass through untouched.
        if (intent.getAction() != null && (intent.getAction().contains("com.android.launcher.action.INSTALL_SHORTCUT") || intent.getAction().contains("com.android.launcher.action.UNINSTALL_SHORTCUT"))) {
            Intent scIntent = intent.getParcelableExtra("android.intent.extra.shortcut.INTENT");
            if (scIntent != null) {
                Log.d(TAG, "scIntent != null");
                ComponentName component = scIntent.getComponent();
                // The plugin's first declared Activity serves as the fallback target.
                String firstActivityName = plugin.packageInfo.activities[0].name;
                String targetActivityAction;
                if (component != null) {
                    targetActivityAction = component.getClassName();
                    // A shortcut that already points at the host proxy cannot name a plugin class,
                    // so it is pointed at the plugin's first declared Activity.
                    if (targetActivityAction.contains("ProxyActivity")) {
                        targetActivityAction = plugin.packageInfo.activities[0].name;
                    }
                } else {
                    // Without a component, the inner Intent's action is treated as the Activity
                    // name. An empty action falls back to the first declared Activity.
                    targetActivityAction = scIntent.getAction();
                    if (TextUtils.isEmpty(targetActivityAction)) {
                        targetActivityAction = firstActivityName;
                    }
                }
                //pluginApk&targetActivityAction
                scIntent.setAction(plugin.path + "&" + targetActivityAction);
                // The resulting action has the "path&class" form, for example
                // "/sdcard/p.apk&com.p.Main". Together with the component set on the next line,
                // tapping the shortcut re-enters onCreate's "&" branch for that plugin and
                // Activity.
                Log.d(TAG, "sendBroadcast action : " + scIntent.getAction());
                scIntent.setClass(this, ProxyActivity.class);

                // Stores the rewritten inner Intent back under the same extra key before the
                // broadcast is sent.
                intent.putExtra("android.intent.extra.shortcut.INTENT", scIntent);
            }
        }
        super.sendBroadcast(intent);
    }

    /**
     * @return 已加载的{@link PluginInfo}
     */
    private PluginInfo loadPlugin() {
        // Used when onCreate did not set a path. The path comes from the "plugin_dex_path" extra,
        // and the process exits with status 0 if that is empty too.
        if (PluginManager.plugin == null || TextUtils.isEmpty(PluginManager.plugin.path)) {
            PluginManager.plugin = new PluginInfo();
            String dexPath = getIntent().getStringExtra("plugin_dex_path");
            if (!TextUtils.isEmpty(dexPath)) {
                PluginManager.plugin.path = dexPath;
            } else {
                Log.e(TAG, new StringBuilder().append(toString()).append(".Can't start plugin because 'ProxyActivity' didn't have plugin path.").toString());
                System.exit(0);
            }
        }
        plugin = PluginManager.plugin;
        // A missing file here throws PluginException, unlike onCreate, which exits.
        if (!new File(plugin.path).exists()) {
            throw new PluginException("Plugin does not exist on : " + plugin.path);
        }
        // Each loading step runs only while its field is still null. A plugin kept in
        // PluginManager is therefore loaded once and reused by later host instances. Only the
        // release in onCreate forces a reload.
        if (plugin.classLoader == null) {
            PluginLoader.loadClassLoader(this, plugin);
        }
        if (plugin.packageInfo == null) {
            PluginLoader.loadPackageInfo(this, plugin);
        }
        if (plugin.assetManager == null) {
            PluginLoader.loadAssets(this, plugin);
        }
        if (plugin.resources == null) {
            PluginLoader.loadResources(this, plugin);
        }
        if (plugin.theme == null) {
            PluginLoader.loadTheme(this, plugin);
        }
        if (plugin.application == null) {
            PluginLoader.loadApplication(this, plugin);
        }
        Log.d(TAG, "Plugin can use now.");
        // Runs on every creation, even when all loading was skipped, so each host Activity gets a
        // fresh plugin Activity instance.
        initPluginActivity(plugin);
        return plugin;
    }

    /**
     * 初始化插件的入口Activity
     *
     * @param plugin 已加载的插件
     * @throws PluginException 入口Activity无法实例化时
     */
    private void initPluginActivity(PluginInfo plugin) {
        Log.d(TAG, "Start to initialize plugin top activity.");
        // The target class name is derived from the action. "no_activity_proxy_now" gives the
        // first declared Activity, "path&Cls" gives Cls, and the pay action gives the
        // "pay_activity_action" extra. Any other action is used as is.
        String currentActivity = action;
        if (!TextUtils.isEmpty(currentActivity)) {
            Log.d(TAG, "action : " + currentActivity);
            if (currentActivity.equals("no_activity_proxy_now")) {
                TopActivity.className = plugin.packageInfo.activities[0].name;
            } else {
                if (currentActivity.contains("&")) {
                    // For "/sdcard/p.apk&com.p.Detail", the target becomes "com.p.Detail".
                    currentActivity = currentActivity.split("&")[1];
                    //action：cn.elreza.ko.pay.action
                } else if (currentActivity.contains("cn.elreza.ko.pay.action")) {
                    currentActivity = getIntent().getStringExtra("pay_activity_action");
                }
                // A non-empty result from PluginManager.matchActivity takes priority. Otherwise
                // the raw string is used as the class name.
                String matchActivity = PluginManager.matchActivity(currentActivity);
                if (!TextUtils.isEmpty(matchActivity)) {
                    TopActivity.className = matchActivity;
                } else {
                    TopActivity.className = currentActivity;
                }

            }
            Log.d(TAG, "match class : " + TopActivity.className);
        } else {
            // With no action, the class name left in TopActivity.className by an earlier launch is
            // reused. The first declared Activity is used only when that name is empty.
            if (TextUtils.isEmpty(TopActivity.className)) {
                TopActivity.className = plugin.packageInfo.activities[0].name;
            }
        }
        // The chosen name is kept both in the static TopActivity.className, where a later launch
        // with an empty action picks it up, and on the plugin.
        plugin.currentPluginActivityName = TopActivity.className;
        try {

            Log.d(TAG, "Initialize activity :" + plugin.currentPluginActivityName);
            // The class is loaded through the plugin's class loader and built with its no-argument
            // constructor. The instance is not started by the system, so it only receives
            // callbacks through the proxy.
            plugin.currentPluginActivity = (Activity) plugin.classLoader.loadClass(plugin.currentPluginActivityName).newInstance();
        } catch (Exception e) {
            // Any failure, such as a missing class, a constructor that cannot be called, or a
            // class that is not an Activity, is rethrown as a PluginException that carries only
            // the original message.
            throw new PluginException(e.getMessage());
        }
    }

}
