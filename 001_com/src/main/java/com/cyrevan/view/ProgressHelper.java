/*
 * Shows and hides one centred spinner inside a view group, found again by a fixed view id so
 * repeated showProgress calls add only one. The group must be a DRView whose loader is a DREngine,
 * which supplies the context. hideProgress removes the spinner from whatever parent findViewById
 * found it in.
 */
package com.cyrevan.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ralnevio.v4.engine.DREngine;

public final class ProgressHelper {
	private static int PROGRESS_ID = 1111;
	public static void showProgress(final ViewGroup view){
		View progress = view.findViewById(PROGRESS_ID);
		if(progress==null){
			DREngine loader = (DREngine)((DRView)view).getLoader();
			progress = new ProgressBar(loader.getContext());
			RelativeLayout.LayoutParams param =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			param.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
			progress.setLayoutParams(param);
			progress.setId(PROGRESS_ID);
			view.addView(progress);
			
		}
	}
	public static void hideProgress(final ViewGroup view){
		View progress = view.findViewById(PROGRESS_ID);
		if(progress!=null){
			ViewGroup parent = (ViewGroup) progress.getParent();
			parent.removeView(progress);
		}
	}
	
}
