package com.cyravio.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.GridView;

/**
 * Shows a download's progress ("NN%", in obj; the ad's id in arg1) in place of the app's name in
 * its cell of the box.
 */
class BoxHandler extends Handler {

	static final int DOWNLOAD_PROGRESS = 0x10089;
	private static final int ID_GRIDVIEW = 0x10088;

	final BoxDActivityLogic logic;

	BoxHandler(BoxDActivityLogic logic) {
		super(Looper.getMainLooper());
		this.logic = logic;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != DOWNLOAD_PROGRESS || logic.list == null || logic.boxRl == null) {
			return;
		}
		GridView grid = (GridView) logic.boxRl.findViewById(ID_GRIDVIEW);
		for (int i = 0; i < logic.list.size(); i++) {
			if (logic.list.get(i).getAdId().intValue() == msg.arg1) {
				View cell = grid.getChildAt(i - grid.getFirstVisiblePosition());
				if (cell == null) {
					continue;
				}
				AppWallViewHolder holder = (AppWallViewHolder) cell.getTag();
				holder.title.setText((String) msg.obj);
			}
		}
	}
}
