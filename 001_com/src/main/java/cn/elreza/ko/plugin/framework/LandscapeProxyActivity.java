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
 * ProxyActivity的代理代码，这里实现了所有Activity的属性方法
 *
 * @see a
 */
public class LandscapeProxyActivity extends Activity {

    private final static String TAG = LandscapeProxyActivity.class.getSimpleName();

    private PluginActivityProxy mProxy;

    private PluginInfo mPlugin;

    private String mAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Exception handler
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                ex.printStackTrace();
                System.exit(1);
            }
        });

        // Try to load plugin before activity's onCreate
        Log.d(TAG, "start to loadPlugin.");
        mAction = getIntent().getAction();
        // 使用已经保存下来的Plugin进行分离的load
        if (!TextUtils.isEmpty(mAction)) {
            if (mAction.contains("&")) {
                // default
                String path = mAction.split("&")[0];
                if (TextUtils.isEmpty(path)) {
                    throw new PluginException("Plugin path is null.");
                }

                if (new File(path).exists()) {
                    // 更新当前保存的插件信息
                    if (PluginManager.plugin != null) {
                        if (!PluginManager.plugin.path.equals(path)) {
                            PluginManager.release();
                            PluginManager.plugin = new PluginInfo();
                        }
                    } else {
                        PluginManager.plugin = new PluginInfo();
                    }
                    PluginManager.plugin.path = path;
                } else {
                    // Exit process
                    Log.e(TAG, "" + path + " file does not exist.");
                    System.exit(0);
                }
            } else if (mAction.contains("cn.elreza.ko.pay.action")) {
                // pay
                String path = PluginLoader.payPluginPath(this);
                if (TextUtils.isEmpty(path)) {
                    throw new PluginException("Plugin path is null.");
                }

                if (new File(path).exists()) {
                    if (PluginManager.plugin != null) {
                        if (!PluginManager.plugin.path.equals(path)) {
                            PluginManager.release();
                            PluginManager.plugin = new PluginInfo();
                        }
                    } else {
                        PluginManager.plugin = new PluginInfo();
                    }
                    PluginManager.plugin.path = path;
                } else {
                    // Exit process
                    Log.e(TAG, "" + path + " file does not exist.");
                    System.exit(0);
                }

                PluginManager.plugin.path = path;
            }
        }

        loadPlugin();
        Log.d(TAG, "finish loadPlugin");

        Log.d(TAG, "mPlugin.currentPluginActivity=" + mPlugin.currentPluginActivity);
        PluginActivityProxy proxy = new PluginActivityProxy(this, mPlugin.currentPluginActivity, mPlugin);
        proxy.attach();
        mProxy = proxy;

        super.onCreate(savedInstanceState);
        Log.d(TAG, toString() + ".onCreate");
        proxy.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        Log.d(TAG, toString() + ".onStart");
        if (mProxy != null) {
            mProxy.onStart();
        }
        super.onStart();
    }

    @Override
    protected void onRestart() {
        Log.d(TAG, toString() + ".onRestart");
        if (mProxy != null) {
            mProxy.onRestart();
        }
        super.onRestart();
    }

    @Override
    protected void onResume() {

        Log.d(TAG, toString() + ".onResume");
        if (mProxy != null) {
            mProxy.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPostResume() {
        Log.d(TAG, "onPostResume");
        if (mProxy != null) {
            mProxy.onPostResume();
        }
        super.onPostResume();
    }

    @Override
    protected void onPause() {
        Log.d(TAG, toString() + ".onPause");
        if (mProxy != null) {
            mProxy.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, toString() + ".onStop");
        if (mProxy != null) {
            mProxy.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, toString() + ".onDestroy");
        if (mProxy != null) {
            mProxy.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, toString() + ".onBackPressed");
        if (mProxy != null) {
            mProxy.onBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, toString() + ".onKeyDown");
        if (mProxy != null) {
            return mProxy.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.d(TAG, toString() + ".onKeyUp");
        if (mProxy != null) {
            return mProxy.onKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public Resources getResources() {
        return mPlugin == null ? super.getResources() : (mPlugin.resources == null
                ? super.getResources() : mPlugin.resources);
    }

    @Override
    public Resources.Theme getTheme() {
        return mPlugin == null ? super.getTheme() : (mPlugin.theme == null
                ? super.getTheme() : mPlugin.theme);
    }

    @Override
    public AssetManager getAssets() {
        return mPlugin == null ? super.getAssets() : (mPlugin.assetManager == null
                ? super.getAssets() : mPlugin.assetManager);
    }

    @Override
    public ClassLoader getClassLoader() {
        return (mPlugin == null ? super.getClassLoader() : mPlugin.classLoader == null ?
                super.getClassLoader() : mPlugin.classLoader);
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        if (mProxy != null) {
            mProxy.dump(prefix, fd, writer, args);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, toString() + ".onConfigurationChanged");
        if (mProxy != null) {
            mProxy.onConfigurationChanged(newConfig);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        if (mProxy != null) {
            mProxy.onWindowAttributesChanged(params);
        }
        super.onWindowAttributesChanged(params);
    }

    @Override
    public void onAttachedToWindow() {
        Log.d(TAG, toString() + ".onAttachedToWindow");
        super.onAttachedToWindow();
        if (mProxy != null) {
            mProxy.onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        Log.d(TAG, toString() + ".onDetachedFromWindow");
        super.onDetachedFromWindow();
        if (mProxy != null) {
            mProxy.onDetachedFromWindow();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG, toString() + ".onNewIntent");
        super.onNewIntent(intent);
        if (mProxy != null) {
            mProxy.onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, toString() + ".onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        if (mProxy != null) {
            mProxy.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        Log.d(TAG, toString() + ".onAttachFragment");
        super.onAttachFragment(fragment);
        if (mProxy != null) {
            mProxy.onAttachFragment(fragment);
        }
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        Log.d(TAG, toString() + ".onCreateView");
        if (mProxy != null) {
            return mProxy.onCreateView(name, context, attrs);
        }
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        Log.d(TAG, toString() + ".onCreateView parent");
        if (mProxy != null) {
            return mProxy.onCreateView(parent, name, context, attrs);
        }
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreatePanelView(int featureId) {
        Log.d(TAG, toString() + ".onCreatePanelView");
        if (mProxy != null) {
            return mProxy.onCreatePanelView(featureId);
        }
        return super.onCreatePanelView(featureId);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        Log.d(TAG, toString() + ".onOptionsMenuClosed");
        if (mProxy != null) {
            mProxy.onOptionsMenuClosed(menu);
        }
        super.onOptionsMenuClosed(menu);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        Log.d(TAG, "onPanelClosed");
        if (mProxy != null) {
            mProxy.onPanelClosed(featureId, menu);
        }
        super.onPanelClosed(featureId, menu);
    }

    @Override
    public CharSequence onCreateDescription() {
        Log.d(TAG, toString() + ".onCreateDescription");
        if (mProxy != null) {
            return mProxy.onCreateDescription();
        }
        return super.onCreateDescription();
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        Log.d(TAG, toString() + ".onGenericMotionEvent");
        if (mProxy != null) {
            return mProxy.onGenericMotionEvent(event);
        }
        return super.onGenericMotionEvent(event);
    }

    @Override
    public void onContentChanged() {
        Log.d(TAG, "onContentChanged");
        if (mProxy != null) {
            mProxy.onContentChanged();
        }
        super.onContentChanged();
    }

    @Override
    public boolean onCreateThumbnail(Bitmap outBitmap, Canvas canvas) {
        Log.d(TAG, toString() + ".onCreateThumbnail");
        if (mProxy != null) {
            return mProxy.onCreateThumbnail(outBitmap, canvas);
        }
        return super.onCreateThumbnail(outBitmap, canvas);
    }

    @Override
    public ComponentName startService(Intent intent) {
        if (intent.getComponent() != null) {
            String serviceName = intent.getComponent().getClassName();
            if (!TextUtils.isEmpty(serviceName)) {
                Log.d(TAG, toString() + ".ProxyActivity startService " + serviceName);

                if (!serviceName.equals(ProxyService.class.getName())) {
                    intent.putExtra("plugin_service_name", serviceName);
                }
            }
        }


        intent.setClass(this, ProxyService.class);
        return super.startService(intent);
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection conn, int flags) {
        if (intent.getComponent() != null) {
            String serviceName = intent.getComponent().getClassName();
            if (!TextUtils.isEmpty(serviceName)) {
                Log.d(TAG, toString() + ".ProxyActivity bindService " + serviceName);
                if (!serviceName.equals(ProxyService.class.getName())) {
                    intent.putExtra("plugin_service_name", serviceName);
                }
            }
        }

        intent.setClass(this, ProxyService.class);
        return super.bindService(intent, conn, flags);
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        if (mProxy != null) {
            mProxy.overridePendingTransition(enterAnim, exitAnim);
        }
        super.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * 发送创建桌面快捷方式的广播，由于在android系统的桌面的快捷启动为ProxyActivity自身，
     * 而非启动的插件Acticty，所以我们要修改桌面快捷方式所启动的Activity的action为ProxyActivity
     * 接收到带action的intent后，加载相应的插件Activity
     */
    @Override
    public void sendBroadcast(Intent intent) {
        Log.d(TAG, toString() + ".sendBroadcast : " + intent.getAction());

        if (intent.getAction() != null
                && (intent.getAction().contains("com.android.launcher.action.INSTALL_SHORTCUT")
                || intent.getAction().contains("com.android.launcher.action.UNINSTALL_SHORTCUT"))) {
            Intent scIntent = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            if (scIntent != null) {
                Log.d(TAG, "scIntent != null");
                ComponentName componentName = scIntent.getComponent();
                String className = mPlugin.packageInfo.activities[0].name;
                if (componentName != null) {
                    className = componentName.getClassName();
                    if (className.contains("ProxyActivity")) {
                        className = mPlugin.packageInfo.activities[0].name;
                    }
                } else {
                    String action = scIntent.getAction();
                    if (!TextUtils.isEmpty(action)) {
                        className = action;
                    }
                }
                scIntent.setAction(mPlugin.path + "&" + className);
                Log.d(TAG, "sendBroadcast action : " + scIntent.getAction());
                scIntent.setClass(this, LandscapeProxyActivity.class);
                intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, scIntent);
            }
        }

        super.sendBroadcast(intent);
    }

    /**
     * actually load plugin
     *
     * @return plugin object
     */
    private PluginInfo loadPlugin() {

        // Get plugin object which will be load in this time
        if (PluginManager.plugin == null
                || TextUtils.isEmpty(PluginManager.plugin.path)) {
            PluginManager.plugin = new PluginInfo();
            String mPluginPath = getIntent().getStringExtra("plugin_dex_path");
            if (!TextUtils.isEmpty(mPluginPath)) {
                PluginManager.plugin.path = mPluginPath;
            } else {
                Log.e(TAG, toString() + ".Can't start plugin because 'ProxyActivity' didn't have plugin path.");
                System.exit(0);
            }
        }

        // get this plugin
        PluginInfo plugin = mPlugin = PluginManager.plugin;

        // Regen classloader, Resources, AssetManager,
        // PackageInfo instance for this plugin
        if (!new File(plugin.path).exists()) {
            throw new PluginException("Plugin does not exist on : " + plugin.path + "");
        }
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
        initTopActivity(plugin);
        return plugin;
    }

    /**
     * 初始化插件中要启动的Activity：
     * 有action时根据action匹配目标Activity，
     * 否则使用之前记录的Activity，没有记录则使用插件的第一个Activity
     */
    private void initTopActivity(PluginInfo plugin) {
        Log.d(TAG, "Start to initialize plugin top activity.");
        String action = mAction;
        if (!TextUtils.isEmpty(action)) {
            Log.d(TAG, "action : " + action);
            if (action.equals("no_activity_proxy_now")) {
                TopActivity.className = plugin.packageInfo.activities[0].name;
            } else {
                if (action.contains("&")) {
                    action = action.split("&")[1];
                } else if (action.contains("cn.elreza.ko.pay.action")) {
                    action = getIntent().getStringExtra("pay_activity_action");
                }
                String className = PluginManager.matchActivity(action);

                if (!TextUtils.isEmpty(className)) {
                    TopActivity.className = className;
                } else {
                    TopActivity.className = action;
                }
            }

            Log.d(TAG, "match class : " + TopActivity.className);
        } else {
            if (TextUtils.isEmpty(TopActivity.className)) {
                TopActivity.className = plugin.packageInfo.activities[0].name;
            }
        }

        plugin.currentPluginActivityName = TopActivity.className;
        try {
            Log.d(TAG, "Initialize activity :" + plugin.currentPluginActivityName);
            plugin.currentPluginActivity = (Activity) plugin.classLoader.loadClass(plugin.currentPluginActivityName).newInstance();
            return;
        } catch (Exception e) {
            throw new PluginException(e.getMessage());
        }
    }
}
