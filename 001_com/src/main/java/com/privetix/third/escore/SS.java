/*
 * Singleton entry point for querying points, spending points and opening the points wall. Each
 * request first checks the device uuid. If it is null or empty, the request starts initialization
 * through YS, with a callback object that holds the request details. Otherwise the request runs a
 * ScoreTask on a new thread, or starts WActivity with the wall address. If initialization throws,
 * the caller's notifier gets code 2 for consume or 1 for query, with status 400.
 */
package com.privetix.third.escore;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

public class SS {
	Context context = null;
	private SharedPreferences prefs;
	Notifier updateScordNotifier = null;
	public static SS instance = null;
	private SS(){}
	public static SS getInstance(Context atcx){
		if(instance == null) instance = new SS();
		// The context and preferences are replaced on every call, so showScoreWall uses the latest
		// context.
		instance.context = atcx;
		instance.prefs = atcx.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", android.app.Activity.MODE_PRIVATE);
		return instance;
	}
	/**消耗积分的接口
	 * @param score:将要消耗的积分
	 * @param updateScoreNotifier:消耗的回调接口，将返回的数据回传给调用程序
	 * */
	public void consumeScore(Context atcx,Notifier updateScoreNotifier,int score){
		if(DeviceUtils.getUuid(atcx) == null || DeviceUtils.getUuid(atcx).equals("")){
			try {
				// ConsumeCallback keeps the notifier, context and amount for use after
				// initialization.
				YS.getInstance(atcx, new ConsumeCallback(this,updateScoreNotifier,atcx,score)).initInstance("","","","");
			} catch (Exception e) {
				if(updateScoreNotifier != null) {
					updateScoreNotifier.updateScoreFailed(2,400,"消耗失败!");
				}
			}
		}else{
			// The false flag and the amount select a consume; the work runs off the calling
			// thread.
			Thread t = new Thread(new ScoreTask(this,updateScoreNotifier,atcx,false,score));
			t.start();
		}
	}
	/**获取当前积分的接口
	 * @param updateScoreNotifier:查询积分的回调接口，将返回的数据回传给调用程序
	 * */
	public void getScore(Context atcx,Notifier updateScoreNotifier){
		if(DeviceUtils.getUuid(atcx) == null || DeviceUtils.getUuid(atcx).equals("")){
			try {
				YS.getInstance(atcx, new QueryCallback(this,updateScoreNotifier,atcx)).initInstance("","","","");
			} catch (Exception e) {
				if(updateScoreNotifier != null) {
					updateScoreNotifier.updateScoreFailed(1,400,"查询失败!");
				}
			}
		}else{
			// The true flag with amount 0 selects a query.
			Thread t = new Thread(new ScoreTask(this,updateScoreNotifier,atcx,true,0));
			t.start();
		}
	}
	/**显示积分墙的接口*/
	public void showScoreWall(){
		
		// With no network, the user gets a toast, the KEY_RECORD_7 record is cleared, and nothing
		// opens.
		if(!DeviceUtils.isNetworkAvailable(context)){
			Toast.makeText(context,"请检查您的网络！",Toast.LENGTH_SHORT).show();
			DeviceUtils.clearRecord(context, AdConfig.KEY_RECORD_7);
		}else{
			// The path comes from the "scoreUrl" preference, with a default when the key is
			// missing, and is appended to the fixed base address.
			String scoreUrl = "http://sdk.escore.example/EScore_Service/" + prefs.getString("scoreUrl","vm1/scorewall.html");
			if(DeviceUtils.getUuid(context) == null || DeviceUtils.getUuid(context).equals("")){
				try {
					YS.getInstance(context, new WallCallback(this,scoreUrl)).initInstance("","","","");
				} catch (Exception e) {
					if(updateScordNotifier != null){
						updateScordNotifier.updateScoreFailed(1, 400, "打开积分墙失败!");
					}
				}
			}else{
				Intent intent = new Intent(context,WActivity.class);
				intent.putExtra("url", scoreUrl);
				// Opens the small list layout of the wall.
				intent.putExtra("pageType", YS.PAGE_TYPE_LIST_SMALL);
				context.startActivity(intent);
			}
		}
	}
}
