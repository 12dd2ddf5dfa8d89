/*
 * Click listener that moves the WebView with view id 101 in the given LmWebActivity one page
 * forward in its history.
 */
package com.privetix.third.ad;

import android.view.View;
import android.webkit.WebView;

class ForwardClickListener implements View.OnClickListener {
	final LmWebActivity  activity;

	ForwardClickListener(LmWebActivity activity) {
	this.activity = activity;
	}

        	   public void onClick(View v) {
	     	((WebView)activity.findViewById(101)).goForward();
        	   }
	       }
