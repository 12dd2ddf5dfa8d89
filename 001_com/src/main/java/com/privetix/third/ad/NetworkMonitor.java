package com.privetix.third.ad;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.Vector;

public class NetworkMonitor{
	private Vector listeners = new Vector();
	private NetworkReceiver receiver;
	private IntentFilter intentFilter;
	private String tag = this.getClass().getSimpleName();
	private Context context;
	private int networkType;
	
	public NetworkMonitor(Context context){
		this.context = context;
	}

	public int getNetworkType(){
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo info = cm.getActiveNetworkInfo();
				if (info != null&& info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED) {
					networkType = 1;
					return networkType;
				}
			}
		} catch (Exception e) {
			Log.v("error", e.toString());
		}
		networkType = 0;
		return 0;
	}
	
	/**
	 * 为NetworkMonitor添加监听器,注意:防止添加多个相同的监听器,建议全局使用一个监听器来设置多个监听器的Tag
	 * 
	 * @param lis
	 */
	public void addListener(NetworkChangeListener lis,String tag) {
		for(int i=0;i<listeners.size();i++){
			if(((ListenerEntry)listeners.get(i)).getListener() == lis){
				return;
			}
		}
		ListenerEntry entry = new ListenerEntry(this);
		entry.setListener(lis);
		entry.setTag(tag);
		listeners.add(entry);
	}

	/**
	 * 注册广播和过滤器
	 */
	public void registerReceiver(){
		receiver = new NetworkReceiver(this);
		intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		context.registerReceiver(receiver, intentFilter);
	}

	/**
	 * 反注册广播和清空过滤器
	 */
	public void unregisterReceiver(){
		// 反注册broadcast
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
		receiver = null;
		intentFilter = null;
	}

	/**
	 * 网络状态变化通知接口方法
	 * 
	 */
	public void onNetworkChanged2() {

		LogUtil.logInfo(tag, "onNetworkChanged() ");

		// 获取当前网络类型
		int type = getNetworkType();

		// 通知上层监听器
		if (listeners != null) {

			LogUtil.logInfo(tag, "onNetworkChanged() -- the listerners size is:"
					+ listeners.size());

			for (int i = 0; i < listeners.size(); i++) {
				NetworkChangeListener lis = ((ListenerEntry) listeners.get(i))
						.getListener();
				if (lis != null) {

					LogUtil.logInfo(tag, "onNetworkChanged() -- the lis is:"
							+ lis);

					lis.networkChange(type,((ListenerEntry)listeners.get(i)).getTag());
				}
			}
			
			/**
			 * 当网络状态变为正常时,清空监听器
			 */
			if(type == 1){
				listeners.clear();
			}

		}
	}
}
