/*
 * Dismiss callback set on the plaque dialog. It reports code 1002 as a success to the notifier
 * passed to getPlaque, for every dismissal, whether from close, download or an image click.
 */
package com.privetix.third.escore;

import android.content.DialogInterface;

/**
 * 
 * Description: 插屏隐藏回调
 */
class PlaqueDismissListener implements DialogInterface.OnDismissListener{
	final PlaqueShowTask outer;
	
	private final Notifier notifier;
	
    PlaqueDismissListener(PlaqueShowTask outer,Notifier notifier){
		this.outer = outer;
		this.notifier = notifier;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		if(notifier != null)
			notifier.updateScoreSuccess(5, 1002, 0, "插屏关闭!");
		}
}
