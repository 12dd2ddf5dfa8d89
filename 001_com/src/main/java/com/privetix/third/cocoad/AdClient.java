package com.privetix.third.cocoad;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * Client side of the ad service. Requests are queued and sent to the bound service.
 * Get an instance of this class via AdClient.getInstance() before calling any of its members.
 */
public class AdClient {
    static Messenger serviceMessenger = null;
    private static AdClient instance;

    private static int queueCapacity = 5;
    private Handler handler = new ClientHandler(this);
    private Messenger clientMessenger = new Messenger(handler);
    MessageQueue msgQueue = new MessageQueue(queueCapacity, new MessagePriorityComparator());
    private ArrayList connections = new ArrayList();
    boolean binding = false;
    private boolean receiverRegistered = false;
    Semaphore lock = new Semaphore(1);
    boolean restartService = false;
    private ArrayList appList = null;
    private ArrayList packageList = null;
    private BroadcastReceiver receiver = new ClientReceiver(this);
    Thread dispatchThread = null;
    Runnable dispatchRunnable = new MsgDispatcher(this);
    private StateListener listener = null;
    ServiceConnection serviceConnection = new ClientServiceConnection(this);

    Context context;
    private Handler clientHandler;
    private ActivityManager activityManager;

    private AdClient(Context ctx, Handler h) {
        Logger.d("CoCoAdSDK-PunchBoxClient", "Construct PunchBoxClient");
        context = ctx.getApplicationContext();
        clientHandler = h;
        activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        refresh();
        init();
    }
    
    /**
     * Build a Message obj with default info
     * @param connectionHashCode The value stored in the arg1 field of this message
     * @param msgWhat The What field of this message
     */
    private Message buildMessage(int connectionHashCode, int msgWhat) {
        // the message has no target, it is sent through the service messenger
        Message msg = Message.obtain(null, msgWhat);
        msg.arg1 = connectionHashCode;
        msg.replyTo = clientMessenger;
        Bundle b = new Bundle();
        b.putInt("client_version", Constants.CLIENT_VERSION);
        msg.setData(b);
        return msg;
    }

    /**
     * Let's create an instance of this class.
     * 
     * @param ctx
     *            the context through with this class will call service API, can not be NULL.
     * 
     * @return An AdClient instance, or null if ctx is null.
     */
    public synchronized static AdClient getInstance(Context ctx, Handler h) {
        Logger.d("CoCoAdSDK-PunchBoxClient", "getInstance");
        AdClient ret = null;
        if (ctx == null) {
            Logger.e("CoCoAdSDK-PunchBoxClient", "Invalid parameters, context is null");            
        } else {        
            if (instance == null) {
                instance = new AdClient(ctx, h);
            }
            ret = instance;
        }
        return ret;
    }

    // will be called by the ClientHandler.handleMessage
    void onAppListReceived(Message msg) {
        Bundle data = msg.getData();
        if (null != clientHandler && null != context) {
            data.setClassLoader(context.getClassLoader());
            appList = data.getParcelableArrayList("app_list");
            Message reportMsg = Message.obtain(null, 1);
            reportMsg.obj = appList;
            clientHandler.sendMessage(reportMsg);
            if (null != listener) {
                listener.onProgressChanged(true);
            }
        } else {
            if (null != listener) {
                listener.onProgressChanged(false);
            }
        }
    }

    final void sendReport(String url, String adInfo, int subType) {
        UrlBuilder.execute(UrlBuilder.createRequest(url, adInfo,
                ParamValues.CLIENT_PARAM, subType), context);
    }

    void bindService(boolean isAutoRestart) {
        String pkgName = findServicePackage();
        Logger.d("CoCoAdSDK-PunchBoxClient", "doBindService, packageName:" + pkgName);
        Intent intent = new Intent("com.punchbox.service");
        if (pkgName != null) {
            intent.setPackage(pkgName);
        } else {
            intent.setPackage(context.getPackageName());
        }
        if (isAutoRestart) {
            intent.putExtra("restart_by_me", true);
        }
        context.startService(intent);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    // will be called by the ClientHandler.handleMessage
    void onPackageListReceived(Message msg) {
        Bundle data = msg.getData();
        if (null != clientHandler && null != context) {
            data.setClassLoader(context.getClassLoader());
            packageList = data.getStringArrayList("package_list");
            if (null != listener) {
                listener.onAvailabilityChanged(true);
            }
        } else {
            if (null != listener) {
                listener.onAvailabilityChanged(false);
            }
        }
    }

    // will be called by the ClientHandler.handleMessage
    final void onPreDownloadReceived(Message msg) {
        Bundle data = msg.getData();
        if (null != clientHandler && null != context) {
            data.setClassLoader(context.getClassLoader());
        } else {
            return;
        }
        ArrayList preDownloadList = data.getParcelableArrayList("predown_list");
        Message reportMsg = Message.obtain(null, 2);
        reportMsg.obj = preDownloadList;
        clientHandler.sendMessage(reportMsg);
    }

    private String findServicePackage() {
        List<ActivityManager.RunningServiceInfo> svrs =
                activityManager.getRunningServices(100);
        // pick the running service with the highest pid
        RunningServiceInfo si, svrPick = null;
        Iterator it = svrs.iterator();
        while (it.hasNext()) {
            si = (RunningServiceInfo) it.next();
            if (si.service.getClassName().equals("com.punchbox.engine.PunchBoxService")) {
                if (svrPick == null || si.pid > svrPick.pid) {
                    svrPick = si;
                }
            }
        }
        String ret = null;
        if (svrPick != null) {
            Logger.d("CoCoAdSDK-PunchBoxClient", "Found a running service, bind to:"
                    + svrPick.service.getPackageName());
            ret = svrPick.service.getPackageName();
        }
        return ret;
    }

    private void dumpConnections() {
        Logger.d("CoCoAdSDK-PunchBoxClient", "============DUMP CONNECTION BEGIN===========");
        Iterator it = connections.iterator();
        while (it.hasNext()) {
            Logger.d("CoCoAdSDK-PunchBoxClient", "connection:" + it.next());
        }
        Logger.d("CoCoAdSDK-PunchBoxClient", "============DUMP CONNECTION END============");
    }

    /*
     * For debug purpose.
     */
    final void dumpQueue() {
        Iterator it = msgQueue.iterator();
        Logger.d("CoCoAdSDK-PunchBoxClient", "Queue Size:" + msgQueue.size());
        Logger.d("CoCoAdSDK-PunchBoxClient", "=============DUMP QUEUE BEGIN==============");
        while (it.hasNext()) {
            Message item = (Message) it.next();
            Logger.d("CoCoAdSDK-PunchBoxClient", "Msg:" + item.what);
        }
        Logger.d("CoCoAdSDK-PunchBoxClient", "=============DUMP QUEUE END================");
    }

    final void stopDispatch() { 
        if (dispatchThread != null) {   
            dispatchThread.interrupt();
            try {
                dispatchThread.join();
            } catch (InterruptedException e) {
                return;
            }
            dispatchThread = null;
        }
    }    
 
    /**
     * Queues a request to the service. If no external storage is mounted, the client handler
     * is notified instead.
     */
    public void init() {
        if (!DeviceUtils.isExternalStorageMounted()) {
            Message reportMsg = Message.obtain(null, 1);
            clientHandler.sendMessage(reportMsg);
        } else {
            dumpConnections();
            Message msg = buildMessage(0, 3);
            msgQueue.enqueue(msg);
        }
    }

    /**
     * Registers an object that uses this client. The first registration binds the service.
     * 
     * @see AdClient#unregister(Object)
     */
    public void register(Object objToRegister) {
        Logger.d("CoCoAdSDK-PunchBoxClient", "initialize, object:" + objToRegister 
                + ", sConnectionMap.size:" + connections.size() + ", sService:" + serviceMessenger);
        dumpConnections();
        if (!connections.contains(objToRegister)) {
            if (serviceMessenger == null && !binding && !receiverRegistered) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Constants.BOX_IS_KILLING);
                filter.addAction(Constants.BOX_REBIND_SERVICE);
                context.registerReceiver(receiver, filter);
                bindService(false);
                binding = true;
                receiverRegistered = true;
            }
            connections.add(objToRegister);
        }
    }

    /**
     * To download an ad apk from url and install it.
     * 
     * @param url The ADs download url, can not be NULL .
     * @param adInfo The ADs Info, will be used in the report. can not be NULL.
     * 
     * @note If url or adInfo is null, this API will directly report 
     * download failure.
     * 
     * @note This API just send a msg to service. This API will return before
     * any further action occurred. 
     */
    public void requestDownload(String url, String adInfo) {
        Logger.d("CoCoAdSDK-PunchBoxClient", "requestDownload, sService:" + serviceMessenger 
                + ", url:" + (null == url ? "null" : url)
                + ", adInfo:" + (null == adInfo ? "null" : adInfo));
        dumpConnections();
        if ((null == url) || (null == adInfo)) {
            sendReport(url, adInfo, 2201);//invalid parameters
        } else if (!DeviceUtils.isExternalStorageMounted()) {
            Toast.makeText(context, Strings.STORAGE_UNAVAILABLE, Toast.LENGTH_SHORT).show();
            sendReport(url, adInfo, 2205);
        } else {
            Message msg = buildMessage(0, 1);
            Bundle b = msg.getData();
            b.putString("url", url);
            b.putString("adInfo", adInfo);
            msg.setData(b);
            msgQueue.enqueue(msg);
            sendReport(url, adInfo, 2305);
        }
    }

    public void installBuiltInApp(String builtInPkgName, String apkFileName, String adInfo, String remoteFile,
            int downloadType, boolean isInnerAppInfo) {
        Logger.d("CoCoAdSDK-PunchBoxClient", "installBuiltInApp, sService:" + serviceMessenger
                + ", packageName:" + builtInPkgName);
        dumpConnections();
        if (!DeviceUtils.isExternalStorageMounted()) {
            Toast.makeText(context, Strings.STORAGE_UNAVAILABLE, Toast.LENGTH_SHORT).show();
        } else {
            Message msg = buildMessage(0, 4);
            Bundle b = msg.getData();
            b.putString("build_in_app_name", builtInPkgName);
            b.putBoolean("show_notification", false);
            b.putBoolean("isInner", isInnerAppInfo);
            b.putString("filename", apkFileName);
            b.putString("adinfo", adInfo);
            b.putString("appInfo", remoteFile);
            b.putInt("adType", downloadType);
            msg.setData(b);
            msgQueue.enqueue(msg);
        }
    }
    
    public void refresh() {
        if (!DeviceUtils.isExternalStorageMounted()) {
            Message reportMsg = Message.obtain(null, 3);
            clientHandler.sendMessage(reportMsg);
        } else {
            dumpConnections();
            Message msg = buildMessage(0, 7);
            msgQueue.enqueue(msg);
        }       
    }
    
    /**
     * Unregisters an object. When no registered object is left and the service is bound,
     * the receiver is unregistered and the service is unbound.
     * 
     * @see AdClient#register(Object)
     */
    public void unregister(Object objToUnregister) {
        Logger.d("CoCoAdSDK-PunchBoxClient", "unInitialize, object:" + objToUnregister
                + ", sConnectionMap.size:" + connections.size() + ", sService:" + serviceMessenger);
        dumpConnections();
        if (!connections.remove(objToUnregister)) {
            Logger.w("CoCoAdSDK-PunchBoxClient", "Try to remove an unknown object");
        } else {
            if (connections.isEmpty()) {
                instance = null;
            }
            if (serviceMessenger != null || binding) {
                if (connections.isEmpty()) {
                    if (receiverRegistered) {
                        Logger.d("CoCoAdSDK-PunchBoxClient", "No app need service, unbindService");
                        context.unregisterReceiver(receiver);
                        stopDispatch();
                        context.unbindService(serviceConnection);
                        context = null;
                        serviceMessenger = null;
                        instance = null;
                        binding = false;
                        receiverRegistered = false;
                    }
                }
            }
        }
    }

    /**
     * Queues a report request to the service. Nothing is sent if url or adInfo is null.
     * 
     * @param url 
     *            the report url.
     * @param adInfo
     *            the sub type of the report.
     */
    public void submitReport(String url, String adInfo) {
        Logger.d("CoCoAdSDK-PunchBoxClient", "submitReport, sService:" + serviceMessenger + ", url:" + url + ", subType:" + adInfo);
        dumpConnections();
        if ((null != url) && (null != adInfo)) {
            Message msg = buildMessage(0, 2);
            Bundle b = msg.getData();
            b.putString("url", url);
            b.putString("sub_type", adInfo);
            msg.setData(b);
            msgQueue.enqueue(msg); 
        }
    }

    public void getPreDownloadReadyAds() {
        Logger.d("CoCoAdSDK-PunchBoxClient", "getPreDownloadReadyAds");
        if (DeviceUtils.isExternalStorageMounted()) {
            dumpConnections();
            Message msg = buildMessage(0, 6);
            msgQueue.enqueue(msg);
        }
    }

    public void getPreDownloadList(String packageName, String versionCode) {
        Logger.d("CoCoAdSDK-PunchBoxClient", "getPreDownloadList");
        if (DeviceUtils.isExternalStorageMounted()) {
            dumpConnections();
            Message msg = buildMessage(0, 5);
            Bundle b = msg.getData();
            b.putString("pid", packageName);
            b.putString("appv", versionCode);
            msg.setData(b);
            msgQueue.enqueue(msg);
        }
    }
}
