/*
 * Handles the points-and-tasks response requested by CreditsTaskFragment.refreshPointsAndTasks. A
 * body with code 0 updates fragment.points, posts UpdatePointsRunnable and copies each wall's
 * completed count into its singleton. It then stores lastRemain and expireTip in
 * PrivetixApplication, posts RefreshViewRunnable, and rebinds all task views when any count
 * changed. Once a non-null body is handled, the finally block ends the loading display and sets
 * state to 4; an HTTP failure shows the error layout instead.
 */
package com.ralnevio.v4.fragment;

import com.privetix.android.base.PrivetixApplication;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.ads.AdwoControl;
import com.ralnevio.v4.ads.DianleController;
import com.ralnevio.v4.ads.CyrevanController;
import com.ralnevio.v4.ads.DomobController;
import com.ralnevio.v4.ads.EscoreController;
import com.ralnevio.v4.ads.LimeiOfferWall;
import com.ralnevio.v4.ads.MiDiOfferWall;
import com.ralnevio.v4.ads.WanpuManager;
import com.ralnevio.v4.ads.YoumiControl;
import com.ralnevio.v4.ads.ZhuqueControl;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class TaskInfoResponseHandler extends AsyncHttpResponseHandler {
	/**
	 * Used to write points and state and to reach the activity; both runnables read the fragment
	 * through this field.
	 */
	final CreditsTaskFragment fragment;

	TaskInfoResponseHandler(CreditsTaskFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		super.onSuccess(statusCode, headers, response);

		// A null body skips parsing and the finally block alike, leaving the view state as it was.
		if (response != null) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				Logger.info("TaskFragment2", "getCurrentPointsAndTaskData == " + jsonObject);

				// isNull is true both when code is absent and when it is JSON null; these early
				// returns still pass through finally.
				if (jsonObject.isNull("code")) {
					return;
				}

				// Any code other than 0 stops here; a non-numeric code also reads as 0 through
				// optInt.
				if (jsonObject.optInt("code") != 0) {
					return;
				}

				// 积分
				if (!jsonObject.isNull("jifen")) {
					// Stored before posting, so the runnable reads the new value.
					fragment.points = jsonObject.optInt("jifen");

					// 回到主线程执行
					if (fragment.activity != null) {
						fragment.activity.runOnUiThread(new UpdatePointsRunnable(this));
					}
				}

				// Set when any wall's count differs from the stored one; waps 5 against a stored 3
				// stores 5 and sets it.
				boolean shouldUpdateView = false;

				// Each block runs only when its key is present and non-null.
				if (!jsonObject.isNull("waps")) {
					int newCount = jsonObject.optInt("waps");
					if (newCount != WanpuManager.getInstance().completedTasks) {
						WanpuManager.getInstance().completedTasks = newCount;
						shouldUpdateView = true;
					}
				}
				if (!jsonObject.isNull("youmi")) {
					int newCount = jsonObject.optInt("youmi");
					if (newCount != YoumiControl.getInstance().completedTasks) {
						YoumiControl.getInstance().completedTasks = newCount;
						shouldUpdateView = true;
					}
				}
				if (!jsonObject.isNull("dianjoy")) {
					int newCount = jsonObject.optInt("dianjoy");
					if (newCount != DianleController.getInstance().completedTasks) {
						DianleController.getInstance().completedTasks = newCount;
						shouldUpdateView = true;
					}
				}
				if (!jsonObject.isNull("domob")) {
					int newCount = jsonObject.optInt("domob");
					if (newCount != DomobController.getInstance().completedTasks) {
						DomobController.getInstance().completedTasks = newCount;
						shouldUpdateView = true;
					}
				}
				if (!jsonObject.isNull("yijifen")) {
					int newCount = jsonObject.optInt("yijifen");
					if (newCount != EscoreController.getInstance().completedTasks) {
						EscoreController.getInstance().completedTasks = newCount;
						shouldUpdateView = true;
					}
				}
				if (!jsonObject.isNull("adwo")) {
					int newCount = jsonObject.optInt("adwo");
					if (newCount != AdwoControl.getInstance().completedTasks) {
						AdwoControl.getInstance().completedTasks = newCount;
						shouldUpdateView = true;
					}
				}
				if (!jsonObject.isNull("limei")) {
					int newCount = jsonObject.optInt("limei");
					if (newCount != LimeiOfferWall.getInstance().completedTasks) {
						LimeiOfferWall.getInstance().completedTasks = newCount;
						shouldUpdateView = true;
					}
				}

				if (!jsonObject.isNull("cyrevan")) {
					int newCount = jsonObject.optInt("cyrevan");
					Logger.info("TaskFragment2", "getCurrentPointsAndTaskData --> cyrevan == " + newCount);
					if (newCount != CyrevanController.getInstance().completedTasks) {
						CyrevanController.getInstance().completedTasks = newCount;
						shouldUpdateView = true;
					}
				}

				if (!jsonObject.isNull("miidi")) {
					int newCount = jsonObject.optInt("miidi");
					Logger.info("TaskFragment2", "getCurrentPointsAndTaskData --> miidi == " + newCount);
					if (newCount != MiDiOfferWall.getInstance().completedTasks) {
						MiDiOfferWall.getInstance().completedTasks = newCount;
						shouldUpdateView = true;
					}
				}

				if (!jsonObject.isNull("zhuque")) {
					int newCount = jsonObject.optInt("zhuque");
					if (newCount != ZhuqueControl.getInstance().completedTasks) {
						ZhuqueControl.getInstance().completedTasks = newCount;
						shouldUpdateView = true;
					}
				}

				// optInt gives 0 when lastRemain is absent, so a missing field resets the stored
				// value to 0.
				PrivetixApplication.lastRemain = jsonObject.optInt("lastRemain");
				Logger.info("TaskFragment2", "PrivetixApplication.lastRemain == " + PrivetixApplication.lastRemain);

				// Overwritten on every accepted response, with optString's default value when the
				// key is absent.
				PrivetixApplication.expireTip = jsonObject.optString("expireTip");

				if (fragment.activity != null) {
					// Posted after every accepted response, whether or not any count changed.
					fragment.activity.runOnUiThread(new RefreshViewRunnable(this));
				}

				Logger.warning("TaskFragment2", "shouldUpdateView == " + shouldUpdateView);
				if (shouldUpdateView) {
					// Called directly rather than through runOnUiThread; it rebinds every task
					// view and runs PushSetup.init again.
					fragment.initTaskViews();
				}
			} catch (JSONException e) {
				e.printStackTrace();

				fragment.showErrorState();
			} finally {
				// updateViewState(false) must run while state is still 3 so it hides the loading
				// layout; setting 4 afterwards makes later updateViewState calls do nothing until
				// the next retry.
				fragment.updateViewState(false);
				fragment.state = 4;
			}
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		error.printStackTrace();

		// state is not changed on this path.
		fragment.showErrorState();
	}
}
