package com.ralnevio.v4.common;

import android.content.Context;
import android.util.Base64;

import com.ralnevio.v4.ad.CommonUtils;
import com.ralnevio.v4.ad.DeviceUtils;
import com.ralnevio.v4.http.HttpUtils;

import java.util.HashMap;

/**
 * The user's coins, uncollected coins, notifications and points on the coin server. Replies go to
 * the listeners set here, through the response handlers of this package.
 */
public class UserInfoUtils {

	public interface CoinListener {
		void onResult(int code, String data);
	}

	public interface MoneyListener {
		void onResult(int code, String data);
	}

	public interface NotifyListener {
		void onNotify(HashMap<String, String> notify);
	}

	public interface LoginListener {
		void onLoggedIn(int code);
	}

	public interface SendPointListener {
		void onResult(int point);
	}

	public static final String TAG = "UserInfoUtils";
	static final String USER_URL = "http://m.portal.example/play/apps/user.php?action=";

	private static UserInfoUtils instance;

	CoinListener coinListener;
	MoneyListener moneyListener;
	LoginListener loginListener;

	public static UserInfoUtils getInstance() {
		if (instance == null) {
			instance = new UserInfoUtils();
		}
		return instance;
	}

	public void setLoginListener(LoginListener listener) {
		loginListener = listener;
	}

	public void setCoinListenerAndFetch(CoinListener listener) {
		coinListener = listener;
		HttpGetUtil.getInstance().getWithCallback(userUrl("getPoint"),
				new CoinResponseHandler(this));
	}

	public void fetchMoney(Context context, MoneyListener listener) {
		moneyListener = listener;
		HttpGetUtil.getInstance().getWithCallback(
				userUrl("getUncollectedPoint") + "&deviceId=" + DeviceUtils.getDeviceId(context),
				new UnCollectedCoinHandler(this));
	}

	public void fetchNotifications(NotifyListener listener) {
		HttpGetUtil.getInstance().getWithCallback(userUrl("getNotify"),
				new NotifyResponseHandler(this, listener));
	}

	/**
	 * Loads the extra info of the signed-in user; loginListener then hears 2.
	 */
	public void autoLogin(Context context) {
		if (AppConfig.userInfo == null) {
			return;
		}
		HttpUtils.get(AppConfig.HOME_NUM_DATA_URL + "_bid-" + AppConfig.userInfo.bid + "_appver-a"
				+ CommonUtils.getAppVersion(context) + ".html", null, new UserExtraInfoHandler(this));
	}

	public void sendPoint(Context context, SendPointListener listener) {
		String deviceId = DeviceUtils.getDeviceId(context);
		long time = System.currentTimeMillis();
		String token = Base64.encodeToString((deviceId + time).getBytes(), Base64.NO_WRAP);
		HttpGetUtil.getInstance().getWithCallback(
				USER_URL + "sendPoint2User&deviceId=" + deviceId + "&logid=0&time=" + time
						+ "&token=" + token,
				new PointResponseHandler(this, listener, context.getApplicationContext()));
	}

	public void recordGameStart(Context context, String appId) {
		HttpGetUtil.getInstance().getWithCallback(
				userUrl("gameStart") + "&appId=" + appId + "&deviceId="
						+ DeviceUtils.getDeviceId(context),
				new NoopResponseHandler(this));
	}

	String userUrl(String action) {
		String bid = AppConfig.userInfo == null ? "" : AppConfig.userInfo.bid;
		return USER_URL + action + "&bid=" + bid;
	}
}
