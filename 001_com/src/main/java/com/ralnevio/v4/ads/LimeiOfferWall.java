// The Limei ad network: its offer wall (third.ad's LmWebActivity) and its points (ScoreManager).
package com.ralnevio.v4.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.privetix.android.base.PrivetixApplication;
import com.privetix.third.ad.LmWebActivity;
import com.privetix.third.ad.ScoreManager;

import java.util.Hashtable;

public class LimeiOfferWall extends OfferWallControl {

	/** The app's Limei ad unit. */
	static final String AD_UNIT = "privetix_wall";

	private static LimeiOfferWall instance;

	/** The user's points on the Limei wall, as the last score query answered. */
	public int points;

	public static synchronized LimeiOfferWall getInstance() {
		if (instance == null) {
			instance = new LimeiOfferWall();
		}
		return instance;
	}

	/** Asks the Limei server for the user's points (the signed-in account, else the device). */
	public void refreshWall(Activity activity) {
		ScoreManager.getScore(AD_UNIT, activity, new LimeiScoreListener(this), account());
	}

	/** Opens the Limei wall. */
	@Override
	public void showOffers(Context context) {
		Intent intent = new Intent(context, LmWebActivity.class);
		intent.putExtra("adunit", AD_UNIT);
		intent.putExtra("accountname", account().get("accountname"));
		context.startActivity(intent);
	}

	private static Hashtable<String, String> account() {
		Hashtable<String, String> account = new Hashtable<String, String>();
		if (PrivetixApplication.currentUserInfo != null && !TextUtils.isEmpty(PrivetixApplication.currentUserInfo.bid)) {
			account.put("accountname", PrivetixApplication.currentUserInfo.bid);
		}
		return account;
	}
}
