/*
 * Singleton that tracks whether the current user holds a valid no-ad right and drives the related
 * dialogs. requestNoAdRight first relies on a signed expiry cookie and otherwise asks the server,
 * whose reply NoAdRightResponseHandler writes back into noAdValid and expireTime; hasNoAdRight
 * then reads that flag. An exchange runs from the confirm dialog to exchangeNoAd to the caller's
 * ExchangeCallback, and showExchangeResultDialog can display the response. That method stores
 * resultCode, which the result dialog's button later reads. The renew button of the expiry
 * reminder calls requestSkipAdItem.
 */
package com.ralnevio.v4.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.entity.PointsInfo;
import com.ralnevio.v4.http.HttpUtils;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class NoAdManager {
	public interface NoAdRightCallback{
		void onNoAdRightChecked();
	}
	
	public interface NoAdItemCallback{
		void onItemGot(com.privetix.android.entity.PointsInfo item);
		void onItemError(String msg);
	}
	
	public interface ExchangeCallback{
		void onExchangeSuccess(Activity activity, String response);
		void onExchangeFailure(Activity activity,String errorMsg);
	}
	
	private static NoAdManager sInstance = null;
	/**
	 * The shortcut applies only when a callback is given. With a null callback, requestNoAdRight
	 * still reads the cookie and may query the server.
	 */
	boolean noAdEnabled = true; // when set, call back directly without checking no ad rights
	/**
	 * Written by requestNoAdRight, by NoAdRightResponseHandler and through setNoAdValid.
	 * hasNoAdRight also clears it when the wall config or the user is missing.
	 */
	boolean noAdValid = false;
	/**
	 * Expiry in epoch milliseconds, taken from the cookie or the server reply. It is reset to 0
	 * when the server reply throws while being applied.
	 */
	long expireTime;
	/**
	 * Set after the expiry reminder has been shown, so showExpiredNoAdDialog shows it at most once
	 * until something resets this public flag.
	 */
	public boolean expiredDialogShown = false;
	
	
	/**
	 * ResultDialogClickListener reads this when its button is clicked, so it must be set before
	 * that dialog is shown. A reply that fails to parse resets it to "-1".
	 */
	String resultCode = "-1"; // exchange request result
	
	final String logTag = "NoAdManager";

	private NoAdManager() {
	}
	
	/**
	 * 是否有有效的免广告权限
	 * @return boolean
	 */
	public boolean hasNoAdRight(){
		//首先返回可以刷广告的权限
		if(AppConfig.alwaysShowAd){
			// The always-show setting wins over any stored right and leaves noAdValid as it is.
			return false;
		}
		// Losing the wall config or the user clears the flag itself. It stays false after they
		// return, until a later check or setNoAdValid sets it again.
		if(!PrivetixApplication.getWallConfigured() || PrivetixApplication.currentUserInfo == null){
			noAdValid = false;
		}
		return noAdValid;
	}
	
	public void setNoAdValid(boolean valid){
		noAdValid = valid;
	}
	
	public static NoAdManager getInstance(){
		if(sInstance == null){
			sInstance = new NoAdManager();
		}
		
		return sInstance;
	}
	
	public void requestNoAdRight(Context context, NoAdRightCallback callback){
		Logger.info(logTag, "requestNoAdRight");
		
		//开启时直接回调，不检查免广告权限
		if(noAdEnabled && callback != null){
			callback.onNoAdRightChecked();
			return;
		}
		
		try{
			// The cookie holds an expiry in seconds and a signature joined by "-", in the form
			// seconds-signature.
			String cookie = HttpUtils.getCookieValue("xifennoad");
			Logger.info(logTag, "cookie xifennoad == " + cookie);
			
			if( !TextUtils.isEmpty(cookie) ){
				String[] str = cookie.split("-");
				
				//检查是否过期
				if(CommonUtils.isNumeric(str[0]) && !"0".equals(str[0]) ){
					// Seconds are scaled to milliseconds to compare with the clock. A non-numeric
					// or "0" first part skips the cookie and falls through to the server check.
					long expires = Long.valueOf(str[0]) * 1000;
					if(expires > System.currentTimeMillis()){ 
						Logger.info(logTag, "----------- 合法  --------------------");
						//有效
						expireTime = expires; // cache the expire time
						
						//校验签名是否一致
						String key = str[0] + "NOAD_SALT_PLACEHOLDER";
						// The expected signature is the encoded seconds text plus a fixed suffix.
						// A mismatch sets noAdValid to false but still calls back without asking
						// the server. A cookie with no "-" throws on str[1], and the catch turns
						// that into a server check.
						String md5 = SignatureEncoder.encode(key.getBytes());
						noAdValid = md5.equals(str[1]);
						
						if(callback != null){
							callback.onNoAdRightChecked();
						}

						return;
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// Reached for an empty, zero, non-numeric or expired cookie, or after any exception above.
		checkNoAdFromServer(context, callback);
	}
	
	public void checkNoAdFromServer(Context context, NoAdRightCallback callback){
		//去服务器获取免广告权限
		if( PrivetixApplication.getWallConfigured() && PrivetixApplication.currentUserInfo != null ){
			// The placeholder query values are replaced with the real bid, udid and app id by text
			// replacement. Each replace target must therefore stay exactly as written in this
			// template.
			String url = "http://m.clipshare.example/mobile/apps/jifen.php?action=checkNoad&bid=9&udid=8&appType=android&appId=0";
			url = url.replace("&bid=9", "&bid=" + PrivetixApplication.currentUserInfo.bid);
			url = url.replace("&udid=8", "&udid=" + DeviceUtils.getUdid(PrivetixApplication.getInstance()) );
			url = url.replace("&appId=0", "&appId=" + PrivetixApplication.APP_ID);
			
			HttpUtils.get(url, null, new NoAdRightResponseHandler(this, callback, context));

		}else{
			// Without wall config or a user the callback still fires, and noAdValid keeps whatever
			// value it had.
			if(callback != null){
				callback.onNoAdRightChecked();
			}
		}
	}
	
	/*
	 * 免广告的cookie永远未小于15天
	 */
	protected void saveNoAdCookie(Context context) {
		// createInstance must run before the getInstance().sync() call at the end.
		CookieSyncManager.createInstance(context);
		String url = "clipshare.example";
		String cookie = CookieManager.getInstance().getCookie(url);
		
		// The site cookie is saved again with an expiry 15 calendar days from now.
		Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, 15);
        Date date = c.getTime();
		CookieUtils.saveCookie(cookie, url, date);
		
		CookieSyncManager.getInstance().sync();
	}
	
	/*
	 * 兑换免广告特权 对话框
	 */
	public void showBuyNoAdDialog(final Activity activity, final PointsInfo item, final ExchangeCallback callback){
		Logger.info(logTag, "showBuyNoAdDialog");
		
		final Dialog dialog = new Dialog(activity, R.style.Dialog_has_dim);
		View view = View.inflate(activity, R.layout.dialog_no_ad_2_buttons, null);
		view.setBackgroundResource(R.drawable.dialog_bk);
		
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		tvTitle.setText("是否兑换" + item.name);
		
		TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
		tvTip.setText("将会消耗" + item.points + "豆豆");
		
		view.findViewById(R.id.btn_cancel_noad).setOnClickListener( new DismissDialogListener(this, dialog) );
		view.findViewById(R.id.btn_confirm_noad).setOnClickListener( new ExchangeConfirmListener(this, dialog, activity, item, callback));
		
		// The width is 90% of the stored screen width, computed in integer math; for example, 1080
		// gives 972.
		dialog.setContentView(view, new LayoutParams( (PrivetixApplication.screenWidth * 90) / 100 , LayoutParams.WRAP_CONTENT));
		dialog.show();
	}
	
		
	/**
	 * Precondition: currentUserInfo must be non-null, because its bid is read while building the
	 * URL.
	 */
	public void exchangeNoAd(Activity activity, PointsInfo item, NoAdManager.ExchangeCallback callback){
		Logger.info(logTag, "exchangeNoad");
		
		String url = null;
		url = ("http://m.clipshare.example/mobile/apps/jifen.php?action=exchangeNoad&appType=android&appId=" 
			+ PrivetixApplication.APP_ID
			+ "&udid=" 
			+ DeviceUtils.getUdid(activity) 
			+ "&bid=" 
			+ PrivetixApplication.currentUserInfo.bid 
			+ "&itemid=" 
			+ item.id );
		
		Logger.info(logTag, "exchangeNoad: url == " + url);
		
		HttpUtils.get(url, null, new ExchangeResponseHandler(this, callback, activity));
	}
	
	/**
	 * 处理返回的结果
	 * @param activity
	 * @param responseString
	 */
	public void showExchangeResultDialog(final Activity activity, String responseString){
		Logger.info(logTag, "showExchangeNoadResultDialog");
		
		// These defaults are shown when the reply is not JSON or its code matches none of the
		// listed values.
		String title = "失败了";
		String msg = "快点再试一次吧！";
		try{
			JSONObject json = new JSONObject(responseString);
			Logger.info(logTag, "json == " + json);
			
			// Stored on the manager so that the result button can choose its follow-up screen
			// after the dialog closes.
			resultCode = json.optString("code") ;
			if( "0".equals(resultCode) ){
				title = "兑换成功";
				PointsInfo adxAd = new PointsInfo(json.optJSONObject("data"));
				msg = "使用时间" + adxAd.getRemainingDays() + "天";
				
			}else if( "-1".equals(resultCode) ){
				title = "非法请求";
				msg = json.optString("msg");
				
			}else if( "26".equals(resultCode) ){
				title = "非法请求";
				msg = json.optString("msg");
				
			}else if( "27".equals(resultCode) ){
				title = "请先登录";
				msg = json.optString("msg");
				
			}else if( "23000".equals(resultCode) ){
				title = "要兑换的物品不存在";
				msg = json.optString("msg");
				
			}else if( "23001".equals(resultCode) ){
				title = "物品已兑换完";
				msg = json.optString("msg");
				
			}else if( "23002".equals(resultCode) ){
				title = "物品非上架";
				msg = json.optString("msg");
				
			}else if( "23003".equals(resultCode) ){
				title = "要兑换的key已经被抢先兑换";
				msg = json.optString("msg");
				
			}else if( "23004".equals(resultCode) ){
				title = "积分不够";
				msg = json.optString("msg");
				
			}else if( "23005".equals(resultCode) ){
				title = "兑换的数量不正确";
				msg = json.optString("msg");
				
			}else if( "23007".equals(resultCode) ){
				title = "剩余时间超过设定的天数（1天），不能兑换";
				msg = json.optString("msg");
				
			}
			
		}catch(Exception e){
			e.printStackTrace();
			resultCode = "-1";
			title = "失败了";
			msg = "快点再试一次吧！";
		}
		
		final Dialog dialog = new Dialog(activity, R.style.Dialog_has_dim);
		View view = View.inflate(activity, R.layout.dialog_no_ad_1_button, null);
		view.setBackgroundResource(R.drawable.dialog_bk);
		
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		tvTitle.setText( title );
		// The title is green for code "0" and yellow for every other code, including the defaults.
		if("0".equals(resultCode)){
			tvTitle.setTextColor(0xff00ff00);
		}else{
			tvTitle.setTextColor(0xffffff00);
		}
		
		TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
		tvTip.setText( msg );
		
		view.findViewById(R.id.btn_confirm).setOnClickListener( new ResultDialogClickListener(this, dialog, activity) );
		
		dialog.setContentView(view, new LayoutParams( (PrivetixApplication.screenWidth * 90) / 100 , LayoutParams.WRAP_CONTENT));
		dialog.show();
	}
	
	/*
	 *领取跳过广告特权
	 */
	public void requestSkipAdItem(Context context, final NoAdItemCallback callback){
		Logger.info(logTag, "skipAdProcess");
		String url = "http://m.clipshare.example/mobile/apps/jifen_action-getNoadItem_appType-android_appId-" 
			+ PrivetixApplication.APP_ID
			+ ".html";
		HttpUtils.get(url, null, new NoAdItemResponseHandler(this, callback));
	}
	
	/*
	 * 免广告到期提醒
	 */
	public void showExpiredNoAdDialog(Activity activity) {
		// The reminder shows only while a right is held and only if it has not been shown before.
		if(!noAdValid || expiredDialogShown){
			return;
		}
		
		final Dialog dialog = new Dialog(activity, R.style.Dialog_has_dim);
		View view = View.inflate(activity, R.layout.dialog_no_ad_2_buttons, null);
		view.setBackgroundResource(R.drawable.dialog_bk);
		
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		tvTitle.setText("免广告特权快过期啦");
		tvTitle.setTextColor(Color.BLACK);
		
		String time = "只剩1天";
		SpannableString ss = new SpannableString(time);
		// In "只剩1天" the "1" is at index 2 and "天" at index 3. That gives black for 0 to 2, red for
		// 2 to 3 and black for 3 to 4, so only the digit is red.
		ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, time.indexOf("1"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.RED), time.indexOf("1"), time.indexOf("天"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.BLACK), time.indexOf("天"), time.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		
		TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
		tvTip.setText(ss);
		view.findViewById(R.id.btn_cancel_noad).setOnClickListener( new CancelDialogListener(this, dialog) );
		
		Button dialogPositiveBtn = (Button) view.findViewById(R.id.btn_confirm_noad); // renew
		dialogPositiveBtn.setText("续费");
		dialogPositiveBtn.setOnClickListener( new SkipAdClickListener(this, dialog, activity) );
		
		dialog.setContentView(view, new LayoutParams( (PrivetixApplication.screenWidth * 90) / 100 , LayoutParams.WRAP_CONTENT));
		dialog.show();
		
		// Setting the flag after show keeps later calls from stacking a second reminder.
		expiredDialogShown = true;
	}
	
}
