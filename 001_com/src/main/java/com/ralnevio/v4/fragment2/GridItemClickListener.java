/*
 * Handles a tap on a store grid item. With debug mode on and user info loaded, it takes the item's
 * MerchandiseInfo and starts the exchange through goConfirmExchange; otherwise it shows a
 * two-button dialog whose confirm action, LoginDialogListener, opens the login screen.
 */
package com.ralnevio.v4.fragment2;

import android.view.View;
import android.widget.AdapterView;

import com.privetix.android.lib.mvp.R;
import com.privetix.android.lib.mvp.entity.MerchandiseInfo;
import com.ralnevio.v4.common.AppConfig;
import com.ralnevio.v4.common.DialogManager;
import com.ralnevio.v4.ad.Logger;

class GridItemClickListener implements AdapterView.OnItemClickListener {
	final StoreFragment outer;

	GridItemClickListener(StoreFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logger.info(outer.TAG, "mGridView --> onItemClick");
		if (AppConfig.isDebugMode() && AppConfig.userInfo != null) {
			View iconImg = view.findViewById(R.id.iv_merchandise);
			// The item's image view must carry its MerchandiseInfo as its tag, or this cast fails;
			// no lookup by position is needed.
			MerchandiseInfo merchandiseInfo = (MerchandiseInfo) iconImg
					.getTag();

			Logger.info(outer.TAG, "mGridView --> onItemClick:  mMerchandiseInfo.shortName == "
					+ merchandiseInfo.shortName);
			outer.goConfirmExchange(merchandiseInfo);
		} else {
			new DialogManager(outer.getActivity())
					.setButtonTexts(
							new String[] {
									outer.getStringRes(R.string.login_now),
									outer.getStringRes(R.string.back) })
					.setMessages(
							new String[] {
									outer.getStringRes(R.string.please_login),
									outer.getStringRes(R.string.waite_for_you) })
					.setConfirmListener(new LoginDialogListener(this))
					.createDialog().show();
		}
	}
}
