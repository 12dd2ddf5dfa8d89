/*
 * Close button handler: dismissing the shared dialog also fires PlaqueDismissListener.
 */
package com.privetix.third.escore;

import android.view.View;

/**
 * 
 * Description: 关闭按钮点击事件
 */
class PlaqueCloseClickListener implements View.OnClickListener{

	@Override
	public void onClick(View v) {
		PlaqueAd.dialog.dismiss();
	}

}
