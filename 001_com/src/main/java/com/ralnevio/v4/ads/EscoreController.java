// The Escore ("yijifen") score-wall SDK of com.privetix.third.escore behind this wrapper.
package com.ralnevio.v4.ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.privetix.android.base.PrivetixApplication;
import com.privetix.third.escore.PS;
import com.privetix.third.escore.SS;
import com.privetix.third.escore.YS;

import org.json.JSONObject;

public class EscoreController extends OfferWallControl {

	private static EscoreController instance;

	public static synchronized EscoreController getInstance() {
		if (instance == null) {
			instance = new EscoreController();
		}
		return instance;
	}

	/** Takes the wall's configuration and, when the wall is open, starts the SDK with the app's ids. */
	@Override
	public void loadConfig(JSONObject config) {
		super.loadConfig(config);
		if (status != 0 && PrivetixApplication.getInstance() != null) {
			init(PrivetixApplication.getInstance());
		}
	}

	/** Starts the SDK with the manifest's YJF_APP_ID, YJF_APP_KEY, YJF_DEV_ID and YJF_APP_CHANNEL. */
	void init(Context context) {
		try {
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			YS.getInstance(context, null).initInstance(meta.getString("YJF_APP_ID"), meta.getString("YJF_APP_KEY"),
					meta.getString("YJF_DEV_ID"), meta.getString("YJF_APP_CHANNEL"));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/** Opens the score wall. */
	@Override
	public void showOffers(Context context) {
		SS.getInstance(context).showScoreWall();
	}

	/** Loads a plaque (pop) ad and shows it over the activity once it is loaded. */
	public void showPopAd(Activity activity) {
		PS.getInstance(activity, new EscorePopNotifier(activity)).preloadingPlaque(YS.ADIMAGE_FLAG_PLAQUE_VERTICAL);
	}
}
