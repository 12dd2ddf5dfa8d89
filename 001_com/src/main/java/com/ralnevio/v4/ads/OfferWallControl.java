package com.ralnevio.v4.ads;

import android.content.Context;
import android.widget.Toast;

import com.privetix.android.R;

import org.json.JSONObject;

/**
 * The state that the credits screen and the complaint screen read from one offer wall: its place
 * in the server's wall list, its names, its task counts and whether it is open (status 0 = closed).
 */
public abstract class OfferWallControl {

	/** Share of the random pop ads, in percent. */
	public int rate;

	/** Position of this wall in the "third" array of the wall configuration. */
	public int configIndex;

	/** Tasks done, as the points server counts them. */
	public int completedTasks;

	public int taskCount;

	public int status;

	/** The name the user sees. */
	public String wallName;

	/** The wall's id in the configuration ("waps", "youmi", ...). */
	public String adName;

	/**
	 * Takes the wall's entry of the "third" array: adname, name, status and taskCount.
	 */
	public void loadConfig(JSONObject config) {
		adName = config.optString("adname");
		wallName = config.optString("name");
		status = config.optInt("status");
		taskCount = config.optInt("taskCount");
	}

	/**
	 * Tells the user that the wall cannot be opened: no offer-wall network is joined.
	 */
	public void showOffers(Context context) {
		Toast.makeText(context, R.string.offer_wall_unavailable, Toast.LENGTH_SHORT).show();
	}
}
