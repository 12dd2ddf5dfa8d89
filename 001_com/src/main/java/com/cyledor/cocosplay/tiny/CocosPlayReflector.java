/*
 * Forwards SDK calls to static methods of two classes that are referenced only by name,
 * cocosPlayClassName and cocosPlayTinyStubClassName. Each is resolved with Class.forName on first
 * use and cached in a static field. Every public method except deleteShortcut packs argument types
 * and values into arrays and goes through invokeCocosPlayMethod or invokeStubMethod into
 * invokeStaticMethod; deleteShortcut looks up a third class itself. Reflection failures are
 * printed and replaced by a per-method default value, while a class that cannot be found throws
 * RuntimeException.
 */
package com.cyledor.cocosplay.tiny;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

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

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 通过反射调用jar包中CocosPlay和CocosPlayTinyStub的静态方法
 */
final class CocosPlayReflector {

    private static final String cocosPlayClassName = "com.cyledor.cocosplay.CocosPlay";
    private static final String cocosPlayTinyStubClassName = "com.cyledor.cocosplay.CocosPlayTinyStub";

    /**
     * Both fields stay null until the matching ensure method loads them; a failed lookup leaves
     * null, so the next call tries again.
     */
    private static Class<?> cocosPlayClass;
    private static Class<?> cocosPlayTinyStubClass;

    //////////////////////////////////////////////////////////
    //
    // 内部帮助方法
    //
    //////////////////////////////////////////////////////////

    private static Object invokeStaticMethod(Class<?> clazz, String method, Class<?>[] paramTypes, Object[] params, Object defValue) {
        try {
            // getMethod finds only public methods and needs exact parameter types, which is why
            // primitive parameters are declared as int.class or boolean.class. invoke then unboxes
            // the boxed Integer or Boolean values in params to match.
            Method m = clazz.getMethod(method, paramTypes);
            m.setAccessible(true);
            // The receiver is null because only static methods are called here.
            Object rtn = m.invoke(null, params);
            // A null result becomes defValue. Every public getter that casts to Boolean or Integer
            // passes a non-null default, so unboxing always gets a value.
            return rtn != null ? rtn : defValue;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return defValue;
    }

    /**
     * Empty type and value arrays select the no-argument overload on the main class.
     */
    private static Object invokeNoArgMethod(String method, Object defValue) {
        return invokeCocosPlayMethod(method, new Class[0], new Object[0], defValue);
    }

    private static Object invokeMethod(String method, Class<?>[] paramTypes, Object[] params) {
        return invokeCocosPlayMethod(method, paramTypes, params, null);
    }

    /**
     * The class is loaded first, so a missing class surfaces as RuntimeException from
     * ensureCocosPlayLoaded rather than as a default value.
     */
    private static Object invokeCocosPlayMethod(String method, Class<?>[] paramTypes, Object[] params, Object defValue) {
        ensureCocosPlayLoaded();
        return invokeStaticMethod(cocosPlayClass, method, paramTypes, params, defValue);
    }

    /**
     * Looks up a one-parameter method declared as taking Object, not the listener's own type.
     * getMethod would not find a stub setter declared with the listener interface.
     */
    private static Object invokeStubWithArg(String method, Object arg) {
        return invokeStubMethod(method, new Class<?>[]{Object.class}, new Object[]{arg}, null);
    }

    private static Object invokeStubMethod(String method, Class<?>[] paramTypes, Object[] params, Object defValue) {
        ensureStubLoaded();
        return invokeStaticMethod(cocosPlayTinyStubClass, method, paramTypes, params, defValue);
    }

    public static String getVersion() {
        // An empty string stands for a failed call or a null result.
        return (String) invokeNoArgMethod("getVersion", "");
    }

    public static void setGameOrientation(int orientation) {
        // orientation is declared as int.class and boxed in params; getGameOrientation reads it
        // back and returns 0 on failure.
        invokeMethod("setGameOrientation", new Class<?>[]{int.class}, new Object[]{orientation});
    }

    public static void requestGameInfoList(int page, int size, CocosPlayRequestGameInfoListListener listener) {
        // The listener is wrapped in GameInfoListAdapter and handed over as the third,
        // Object-typed argument. page and size pass through unchecked, and the result is
        // discarded.
        GameInfoListAdapter adapter = new GameInfoListAdapter(listener);
        invokeStubMethod("requestGameInfoList", new Class<?>[]{int.class, int.class, Object.class},
                new Object[]{page, size, adapter}, null);
    }


    public static void runGame(Activity activity, String url, Drawable titleBar) {
        // Declared types must match the target exactly; a null titleBar is passed through as is.
        invokeMethod("runGame", new Class<?>[]{Activity.class, String.class, Drawable.class}, new Object[]{activity, url, titleBar});
    }

    public static void setContext(Context context) {
        invokeMethod("setContext", new Class<?>[]{Context.class}, new Object[]{context});
    }


    public static void deleteShortcut(Context context, Intent homeacIntent,
                                      String destSummary) {
        // This class is looked up on every call and never cached. If it is absent the call does
        // nothing, unlike the RuntimeException from the ensure methods.
        try {
            Class<?> clazz = Class.forName("com.cyledor.cocosplay.utils");
            invokeStaticMethod(clazz, "delShortcut",
                    new Class<?>[]{Context.class, Intent.class, String.class},
                    new Object[]{context, homeacIntent, destSummary}, null);
        } catch (ClassNotFoundException e) {
            // ignore
        }
    }


    public static void setGameIntent(Intent gameIntent) {
        invokeMethod("setGameIntent", new Class<?>[]{Intent.class}, new Object[]{gameIntent});
    }

    public static void setAnalyseDownloadListener(CocosPlayAnalyseDownloadListener listener) {
        invokeStubWithArg("setOnAnalyseDownloadListener", listener);
    }

    public static void setOnGameSceneAllDownloadedListener(CocosPlayCallbackListener<Boolean> listener) {
        invokeStubWithArg("setOnGameSceneAllDownloadedListener", listener);
    }

    public static void setDemoGameEndedListener(CocosPlayDemoGameEndedListener listener) {
        invokeStubWithArg("setDemoGameEndedListener", listener);
    }


    public static void setOnDownloadCancelListener(CocosPlayDownloadCancelListener listener) {
        invokeStubWithArg("setOnDownloadCancelListener", listener);
    }

    public static void setOnDownloadInMobileNetworkListener(CocosPlayDownloadInMobileNetworkListener listener) {
        invokeStubWithArg("setOnDownloadInMobileNetworkListener", listener);
    }

    public static void setOnGameExitListener(CocosPlayGameExitListener listener) {
        invokeStubWithArg("setOnGameExitListener", listener);
    }

    public static void setOnGameStartListener(CocosPlayGameStartListener listener) {
        invokeStubWithArg("setOnGameStartListener", listener);
    }

    public static void setOnIncompatibleListener(CocosPlayIncompatibleListener listener) {
        invokeStubWithArg("setOnIncompatibleListener", listener);
    }

    public static void setOnLoadingGameFailedListener(CocosPlayLoadingGameFailedListener listener) {
        invokeStubWithArg("setOnLoadingGameFailedListener", listener);
    }

    public static void setOnPreGameBackListener(CocosPlayPreGameBackListener listener) {
        invokeStubWithArg("setOnPreGameBackListener", listener);
    }

    public static void setNotificationIntent(String objectId, Intent intent) {
        invokeMethod("setNotificationIntent", new Class<?>[]{String.class, Intent.class}, new Object[]{objectId, intent});
    }

    public static void setGameBackNativeEventEnabled(String objectId, boolean isTriggered) {
        invokeMethod("setGameBackNativeEventEnabled", new Class<?>[]{String.class, boolean.class}, new Object[]{objectId, isTriggered});
    }

    public static void setLoadingMusicPlayEnabled(String objectId, boolean isPlay, String path) {
        invokeMethod("setLoadingMusicPlayEnabled", new Class<?>[]{String.class, boolean.class, String.class}, new Object[]{objectId, isPlay, path});
    }

    public static void setShowGameBackBtnEnabled(boolean enabled) {
        invokeMethod("setShowGameBackBtnEnabled", new Class<?>[]{boolean.class}, new Object[]{enabled});
    }

    public static boolean initSdk(Context context, String appKey) {
        // initSdk and initSdkWithParams both call the target's init, and the paramTypes array
        // picks the two- or three-argument overload. false also means the reflective call failed.
        return (Boolean) invokeCocosPlayMethod("init", new Class<?>[]{Context.class, String.class}, new Object[]{context, appKey}, false);
    }

    public static boolean initSdkWithParams(Context context, String appKey, String appSecret) {
        return (Boolean) invokeCocosPlayMethod("init", new Class<?>[]{Context.class, String.class, String.class},
                new Object[]{context, appKey, appSecret}, false);
    }

    public static boolean getGameBackNativeEventEnabled(String objectId) {
        return (Boolean) invokeCocosPlayMethod("getGameBackNativeEventEnabled", new Class<?>[]{String.class}, new Object[]{objectId}, false);
    }

    public static int getVersionCode() {
        // -1 comes back when the call fails or returns null.
        return (Integer) invokeNoArgMethod("getVersionCode", -1);
    }

    public static Intent getNotificationIntent(String objectId) {
        // Never returns null: a failure gives a new empty Intent.
        return (Intent) invokeCocosPlayMethod("getNotificationIntent", new Class<?>[]{String.class}, new Object[]{objectId}, new Intent());
    }

    /**
     * The default is null, so the result is null whenever the call fails; every caller discards
     * it.
     */
    private static Object callVoidMethod(String method) {
        return invokeNoArgMethod(method, null);
    }

    public static void setOnGameDownloadedListener(CocosPlayCallbackListener<Boolean> listener) {
        invokeStubWithArg("setOnGameDownloadedListener", listener);
    }

    public static void setLoadingBgShowEnabled(String objectId, boolean isDisplay) {
        invokeMethod("setLoadingBgShowEnabled", new Class<?>[]{String.class, boolean.class}, new Object[]{objectId, isDisplay});
    }

    public static void setLoadingCancelled(boolean cancelled) {
        invokeMethod("setLoadingCancelled", new Class<?>[]{boolean.class}, new Object[]{cancelled});
    }

    public static void pause() {
        callVoidMethod("pause");
    }


    public static void setAutoAddShortcutEnabled(boolean enabled) {
        invokeMethod("setAutoAddShortcutEnabled", new Class<?>[]{boolean.class}, new Object[]{enabled});
    }

    public static boolean clearGameCache(String objectId) {
        // The reflected name is cleanGameCache, not clearGameCache.
        return (Boolean) invokeCocosPlayMethod("cleanGameCache", new Class<?>[]{String.class}, new Object[]{objectId}, false);
    }


    public static void resume() {
        callVoidMethod("resume");
    }

    public static void setNetworkStatusPromptEnabled(boolean enabled) {
        invokeMethod("setNetworkStatusPromptEnabled", new Class<?>[]{boolean.class}, new Object[]{enabled});
    }

    public static void closeGame() {
        callVoidMethod("closeGame");
    }

    public static void setGameModeStandAloneEnabled(boolean enabled) {
        invokeMethod("setGameModeStandAloneEnabled", new Class<?>[]{boolean.class}, new Object[]{enabled});
    }

    public static boolean destroy() {
        // Returns false both when the SDK reports false and when the call fails.
        return (Boolean) invokeNoArgMethod("destroy", false);
    }

    public static void closeAllWindows() {
        callVoidMethod("closeAllWindows");
    }

    public static String getCAppID() {
        // Failure yields the string "-1", not null.
        return (String) invokeNoArgMethod("getCAppID", "-1");
    }

    public static Context getContext() {
        // Unlike most getters here, the default is null, so callers must check for it.
        return (Context) invokeNoArgMethod("getContext", null);
    }


    public static Intent getGameIntent() {
        return (Intent) invokeNoArgMethod("getGameIntent", new Intent());
    }


    public static Activity getActivity() {
        // Null on failure, as with getContext.
        return (Activity) invokeNoArgMethod("getActivity", null);
    }


    public static String getRootPath() {
        return (String) invokeNoArgMethod("getRootPath", "");
    }

    public static boolean isShowGameBackBtnEnabled() {
        return (Boolean) invokeNoArgMethod("isShowGameBackBtnEnabled", false);
    }

    public static boolean isAutoAddShortcutEnabled() {
        return (Boolean) invokeNoArgMethod("isAutoAddShortcutEnabled", false);
    }

    public static boolean isNetworkStatusPromptEnabled() {
        return (Boolean) invokeNoArgMethod("isNetworkStatusPromptEnabled", false);
    }

    public static int getGameVersionCode() {
        // 0 is returned on failure, which callers cannot tell apart from a real value of 0.
        return (Integer) invokeNoArgMethod("getGameVersionCode", 0);
    }

    public static int getGameMode() {
        return (Integer) invokeNoArgMethod("getGameMode", 0);
    }

    public static boolean isGameModeStandAloneEnabled() {
        return (Boolean) invokeNoArgMethod("isGameModeStandAloneEnabled", false);
    }


    public static String getIncompatibleDialogContent() {
        return (String) invokeNoArgMethod("getIncompatibleDialogContent", "");
    }

    public static String getIncompatibleDialogBtnText() {
        return (String) invokeNoArgMethod("getIncompatibleDialogBtnText", "");
    }

    public static String getDemoEndedDialogContent() {
        return (String) invokeNoArgMethod("getDemoEndedDialogContent", "");
    }


    public static String getDemoEndedDialogBtnText() {
        return (String) invokeNoArgMethod("getDemoEndedDialogBtnText", "");
    }

    public static int getGameOrientation() {
        return (Integer) invokeNoArgMethod("getGameOrientation", 0);
    }

    public static boolean cleanAllGameCache() {
        return (Boolean) invokeNoArgMethod("cleanAllGameCache", false);
    }


    ///////////////////////////////////////////////////////
    //
    // private 方法部分
    //
    ///////////////////////////////////////////////////////

    private static void ensureCocosPlayLoaded() {
        // Class.forName resolves through this class's own loader, so the class must be visible
        // there on first use. After a success the cached Class is reused.
        if (cocosPlayClass == null) {
            try {
                cocosPlayClass = Class.forName(cocosPlayClassName);

            } catch (ClassNotFoundException e) {
                // Callers of every main-class method get this unchecked exception when the class
                // cannot be found.
                throw new RuntimeException(cocosPlayClassName + " not found!!!");
            }
        }
    }

    private static void ensureStubLoaded() {
        // Same lazy lookup as ensureCocosPlayLoaded, for the stub class that receives listeners
        // and the game list request.
        if (cocosPlayTinyStubClass == null) {
            try {
                cocosPlayTinyStubClass = Class.forName(cocosPlayTinyStubClassName);

            } catch (ClassNotFoundException e) {
                throw new RuntimeException(cocosPlayTinyStubClassName + " not found!!!");
            }
        }
    }

}
