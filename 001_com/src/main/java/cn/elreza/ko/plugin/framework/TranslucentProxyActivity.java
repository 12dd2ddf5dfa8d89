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

public class TranslucentProxyActivity extends Activity {
    private static final String TAG = TranslucentProxyActivity.class.getSimpleName();

    private PluginInfo mPlugin;
    private PluginActivityProxy mProxy;
    private String mAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                ex.printStackTrace();
                System.exit(1);
            }
        });
        Log.d(TAG, "start to loadPlugin.");
        mAction = getIntent().getAction();

        if (!TextUtils.isEmpty(mAction)) {
            if (mAction.contains("&")) {
                String pluginPath = mAction.split("&")[0];
                if (TextUtils.isEmpty(pluginPath)) {
                    throw new PluginException("Plugin path is null.");
                } else {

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

                        Log.e(TAG, pluginPath + " file does not exist.");
                        System.exit(0);
                    }
                }
            } else if (mAction.contains("cn.elreza.ko.pay.action")) {
                String pluginPath = PluginLoader.payPluginPath(this);
                if (TextUtils.isEmpty(pluginPath)) {
                    throw new PluginException("Plugin path is null.");
                } else {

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

                        Log.e(TAG, pluginPath + " file does not exist.");
                        System.exit(0);
                    }
                }
                PluginManager.plugin.path = pluginPath;
            }
        }

        loadPlugin();
        Log.d(TAG, "finish loadPlugin");
        Log.d(TAG, "mPlugin.currentPluginActivity=" + mPlugin.currentPluginActivity);
        PluginActivityProxy proxy = new PluginActivityProxy(this, mPlugin.currentPluginActivity, mPlugin);
        proxy.attach();
        mProxy = proxy;

        super.onCreate(savedInstanceState);

        Log.d(TAG, this.toString() + ".onCreate");
        proxy.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        Log.d(TAG, this.toString() + ".onStart");

        if (mProxy != null) {
            mProxy.onStart();
        }
        super.onStart();
    }

    @Override
    protected void onRestart() {
        Log.d(TAG, this.toString() + ".onRestart");

        if (mProxy != null) {
            mProxy.onRestart();
        }
        super.onRestart();
    }

    @Override
    protected void onResume() {
        Log.d(TAG, this.toString() + ".onResume");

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
        Log.d(TAG, this.toString() + ".onPause");

        if (mProxy != null) {
            mProxy.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, this.toString() + ".onStop");

        if (mProxy != null) {
            mProxy.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, this.toString() + ".onDestroy");

        if (mProxy != null) {
            mProxy.onDestroy();
        }
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, this.toString() + ".onBackPressed");

        if (mProxy != null) {
            mProxy.onBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, this.toString() + ".onKeyDown");

        return mProxy != null ? mProxy.onKeyDown(keyCode, event) : super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.d(TAG, this.toString() + ".onKeyUp");

        return mProxy != null ? mProxy.onKeyUp(keyCode, event) : super.onKeyUp(keyCode, event);
    }

    @Override
    public Resources getResources() {
        return mPlugin == null ? super.getResources() : mPlugin.resources == null ? super.getResources() : mPlugin.resources;
    }

    @Override
    public Resources.Theme getTheme() {
        return mPlugin == null ? super.getTheme() : mPlugin.theme == null ? super.getTheme() : mPlugin.theme;
    }

    @Override
    public AssetManager getAssets() {
        return mPlugin == null ? super.getAssets() : mPlugin.assetManager == null ? super.getAssets() : mPlugin.assetManager;
    }

    @Override
    public ClassLoader getClassLoader() {

        return (mPlugin != null && mPlugin.classLoader != null) ? mPlugin.classLoader : super.getClassLoader();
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
        Log.d(TAG, this.toString() + ".onConfigurationChanged");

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
        Log.d(TAG, this.toString() + ".onAttachedToWindow");
        super.onAttachedToWindow();
        if (mProxy != null) {
            mProxy.onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        Log.d(TAG, this.toString() + ".onDetachedFromWindow");
        super.onDetachedFromWindow();
        if (mProxy != null) {
            mProxy.onDetachedFromWindow();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG, this.toString() + ".onNewIntent");
        super.onNewIntent(intent);
        if (mProxy != null) {
            mProxy.onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, this.toString() + ".onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        if (mProxy != null) {
            mProxy.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttachFragment(Fragment f) {
        Log.d(TAG, this.toString() + ".onAttachFragment");
        super.onAttachFragment(f);
        if (mProxy != null) {
            mProxy.onAttachFragment(f);
        }
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        Log.d(TAG, this.toString() + ".onCreateView");

        return mProxy != null ? mProxy.onCreateView(name, context, attrs) : super.onCreateView(name, context, attrs);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        Log.d(TAG, this.toString() + ".onCreateView parent");

        return mProxy != null ? mProxy.onCreateView(parent, name, context, attrs) : super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreatePanelView(int featureId) {
        Log.d(TAG, this.toString() + ".onCreatePanelView");

        return mProxy != null ? mProxy.onCreatePanelView(featureId) : super.onCreatePanelView(featureId);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        Log.d(TAG, this.toString() + ".onOptionsMenuClosed");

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
        Log.d(TAG, this.toString() + ".onCreateDescription");

        return mProxy != null ? mProxy.onCreateDescription() : super.onCreateDescription();
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        Log.d(TAG, this.toString() + ".onGenericMotionEvent");

        return mProxy != null ? mProxy.onGenericMotionEvent(event) : super.onGenericMotionEvent(event);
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
        Log.d(TAG, this.toString() + ".onCreateThumbnail");

        return mProxy != null ? mProxy.onCreateThumbnail(outBitmap, canvas) : super.onCreateThumbnail(outBitmap, canvas);
    }

    @Override
    public ComponentName startService(Intent service) {
        if (service.getComponent() != null) {
            String serviceName = service.getComponent().getClassName();
            if (!TextUtils.isEmpty(serviceName)) {
                Log.d(TAG, this.toString() + ".ProxyActivity startService " + serviceName);

                if (!serviceName.equals(ProxyService.class.getName())) {
                    service.putExtra("plugin_service_name", serviceName);
                }
            }
        }
        service.setClass(this, ProxyService.class);

        return super.startService(service);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        if (service.getComponent() != null) {
            String serviceName = service.getComponent().getClassName();
            if (!TextUtils.isEmpty(serviceName)) {
                Log.d(TAG, this.toString() + ".ProxyActivity bindService " + serviceName);

                if (!serviceName.equals(ProxyService.class.getName())) {
                    service.putExtra("plugin_service_name", serviceName);
                }
            }
        }

        service.setClass(this, ProxyService.class);

        return super.bindService(service, conn, flags);
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        if (null != mProxy) {
            mProxy.overridePendingTransition(enterAnim, exitAnim);
        }
        super.overridePendingTransition(enterAnim, exitAnim);
    }

    @Override
    public void sendBroadcast(Intent intent) {
        Log.d(TAG, this.toString() + ".sendBroadcast : " + intent.getAction());
        if (intent.getAction() != null && (intent.getAction().contains("com.android.launcher.action.INSTALL_SHORTCUT") || intent.getAction().contains("com.android.launcher.action.UNINSTALL_SHORTCUT"))) {
            Intent scIntent = intent.getParcelableExtra("android.intent.extra.shortcut.INTENT");
            if (scIntent != null) {
                Log.d(TAG, "scIntent != null");
                String action;
                ComponentName componentName = scIntent.getComponent();
                String launcherIntentClass = mPlugin.packageInfo.activities[0].name;
                if (componentName != null) {
                    action = componentName.getClassName();

                    // 判断是不是插件自身的ComponentName
                    if (action.contains("ProxyActivity")) {
                        // 使用插件的launcer主activity替换
                        action = mPlugin.packageInfo.activities[0].name;
                    }
                } else {
                    action = scIntent.getAction();
                    if (TextUtils.isEmpty(action)) {
                        action = launcherIntentClass;
                    }
                }
                scIntent.setAction(mPlugin.path + "&" + action);
                Log.d(TAG, "sendBroadcast action : " + scIntent.getAction());
                scIntent.setClass(this, TranslucentProxyActivity.class);
                intent.putExtra("android.intent.extra.shortcut.INTENT", scIntent);
            }
        }
        super.sendBroadcast(intent);
    }

    private PluginInfo loadPlugin() {
        if (PluginManager.plugin == null || TextUtils.isEmpty(PluginManager.plugin.path)) {
            PluginManager.plugin = new PluginInfo();
            String pluginPath = getIntent().getStringExtra("plugin_dex_path");
            if (!TextUtils.isEmpty(pluginPath)) {
                PluginManager.plugin.path = pluginPath;
            } else {
                Log.e(TAG, this.toString() + ".Can't start plugin because 'ProxyActivity' didn't have plugin path.");
                System.exit(0);
            }
        }
        mPlugin = PluginManager.plugin;
        if (!new File(mPlugin.path).exists()) {
            throw new PluginException("Plugin does not exist on : " + mPlugin.path);
        }
        if (mPlugin.classLoader == null) {
            PluginLoader.loadClassLoader(this, mPlugin);
        }

        if (mPlugin.packageInfo == null) {
            PluginLoader.loadPackageInfo(this, mPlugin);
        }

        if (mPlugin.assetManager == null) {
            PluginLoader.loadAssets(this, mPlugin);
        }

        if (mPlugin.resources == null) {
            PluginLoader.loadResources(this, mPlugin);
        }
        if (mPlugin.theme == null) {
            PluginLoader.loadTheme(this, mPlugin);
        }
        if (mPlugin.application == null) {
            PluginLoader.loadApplication(this, mPlugin);

        }
        Log.d(TAG, "Plugin can use now.");
        initTopActivity(mPlugin);
        return mPlugin;

    }

    private void initTopActivity(PluginInfo plugin) {
        Log.d(TAG, "Start to initialize plugin top activity.");
        String newClassName;

        if (!TextUtils.isEmpty(mAction)) {
            Log.d(TAG, "action : " + mAction);
            if (mAction.equals("no_activity_proxy_now")) {
                TopActivity.className = plugin.packageInfo.activities[0].name;
            } else {
                String newAction = mAction;
                if (newAction.contains("&")) {
                    newAction = newAction.split("&")[1];
                } else if (newAction.contains("cn.elreza.ko.pay.action")) {
                    newAction = getIntent().getStringExtra("pay_activity_action");
                }
                String activityName = PluginManager.matchActivity(newAction);
                if (!TextUtils.isEmpty(activityName)) {
                    TopActivity.className = activityName;
                } else {
                    TopActivity.className = newAction;
                }
            }

            newClassName = TopActivity.className;
            Log.d(TAG, "match class : " + TopActivity.className);
        } else {
            if (TextUtils.isEmpty(TopActivity.className)) {
                TopActivity.className = plugin.packageInfo.activities[0].name;
            }

            newClassName = TopActivity.className;
        }
        plugin.currentPluginActivityName = newClassName;
        try {
            Log.d(TAG, "Initialize activity :" + plugin.currentPluginActivityName);
            Class<?> pluginActivityClaz = plugin.classLoader
                    .loadClass(plugin.currentPluginActivityName);
            plugin.currentPluginActivity = (Activity) pluginActivityClaz.newInstance();
        } catch (Exception e) {
            throw new PluginException(e.getMessage());
        }
    }
}
