package com.cyledor.cocosplay.tiny;

import com.cyledor.cocosplay.tiny.callback.CocosPlayRequestGameInfoListListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the game list that the SDK's CocosPlayTinyStub.requestGameInfoList answers (its
 * onSuccess(String) with the games as a JSON array, or onFailure(), called by reflection on the
 * main thread) on to the app's listener as CocosPlayGameInfo.
 */
public class GameInfoListAdapter {

	private final CocosPlayRequestGameInfoListListener listener;

	public GameInfoListAdapter(CocosPlayRequestGameInfoListListener listener) {
		this.listener = listener;
	}

	public void onSuccess(String games) {
		List<CocosPlayGameInfo> list = new ArrayList<CocosPlayGameInfo>();
		try {
			JSONArray array = new JSONArray(games);
			for (int i = 0; i < array.length(); i++) {
				JSONObject game = array.getJSONObject(i);
				CocosPlayGameInfo info = new CocosPlayGameInfo();
				info.mGameKey = game.optString("key");
				info.mGameName = game.optString("name");
				info.mGameMode = "try".equals(game.optString("mode")) ? CocosPlayGameModeEnum.TRY_FOR_2X
						: CocosPlayGameModeEnum.FULL_FOR_2X;
				info.mOrientation = game.optInt("orientation");
				info.mStar = (float) game.optDouble("star", 0);
				info.mIconLink = game.optString("icon");
				info.mDescription = game.optString("description");
				info.mPackageName = game.optString("packageName");
				list.add(info);
			}
		} catch (JSONException e) {
			onFailure();
			return;
		}
		listener.onSuccessOfRequestGameInfoList(list);
	}

	public void onFailure() {
		listener.onFailureOfRequestGameInfoList();
	}
}
