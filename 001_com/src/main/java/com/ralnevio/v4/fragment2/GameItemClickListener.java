/*
 * Responds to picking a game in the dropdown list by marking it selected, switching the store to
 * its items and requesting their next page, then hiding the list and labelling the gift tab.
 */
package com.ralnevio.v4.fragment2;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.privetix.android.lib.mvp.R;

class GameItemClickListener implements AdapterView.OnItemClickListener {
	final StoreFragment outer;

	GameItemClickListener(StoreFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		outer.selectedGame = outer.games.get(position);
		outer.gameAdapter.notifyDataSetChanged();
		outer.appId = outer.selectedGame.appId;
		outer.category = "game";
		outer.requestData();
		outer.setCoverVisible(false);
		// An empty app name falls back to the default gift tab label.
		outer.setGiftTabText(TextUtils.isEmpty(outer.selectedGame.appName) ? "游戏礼包"
				: outer.selectedGame.appName);
		outer.checkedId = R.id.rbtn_game_gift_package;
	}
}
