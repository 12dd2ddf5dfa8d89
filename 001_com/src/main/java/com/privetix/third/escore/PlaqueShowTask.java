/*
 * Runs on the UI thread to show the built plaque in a translucent dialog. The dialog cannot be
 * cancelled, so only the close button or a click handler can dismiss it. After showing, it resets
 * the preload flags so one preload gives one display, and then it attaches the dismiss listener.
 */
package com.privetix.third.escore;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;

class PlaqueShowTask implements Runnable{
	private final Context context;
	private final LinearLayout layout;
	private final Notifier notifier;
	
	PlaqueShowTask(Context context,LinearLayout layout,Notifier notifier){
		this.context = context;
		this.layout = layout;
		this.notifier = notifier;
	}
	
	@Override
	public void run() {
			PlaqueAd.dialog = new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar);//透明黑色背景为半透明效果而设定
			PlaqueAd.dialog.setContentView(layout);
			PlaqueAd.dialog.setCancelable(false);
			PlaqueAd.dialog.show();
			// Resetting to 0 means another getPlaque call answers "loading" until a new preload
			// succeeds.
			PlaqueAd.preloadingStatus = 0;
			PlaqueAd.isShowPlaque = true;
			if(notifier != null)
				notifier.updateScoreSuccess(5, 1001, 0, "插屏加载成功!");
			PlaqueAd.dialog.setOnDismissListener(new PlaqueDismissListener(this,notifier));					
	}
}
