/*
 * Before each draw, scales the parent's measured size and fits it to the ad's aspect ratio through
 * scaleToFit. When the result differs from the stored size, it resizes and centers the popup's
 * container and passes the new size and density to the page through SDKsetSize. In modes 6 and 7
 * it also reloads the image for the new orientation. setParent and setScale must be called before
 * the listener is registered, because onPreDraw reads both.
 */
package com.privetix.third.cocoad;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import java.io.IOException;

class LayoutSizeListener implements ViewTreeObserver.OnPreDrawListener {

	final PopupAdView adView;

	private ViewGroup parent;

	private double scale;

	LayoutSizeListener(PopupAdView adView) {
		this.adView = adView;
	}

	public void setScale(double scale) {
		this.scale = scale;
	}

	public void setParent(ViewGroup parent) {
		this.parent = parent;
	}

	@Override
	public boolean onPreDraw() {
		if (adView.activity == null) {
			return true;
		}
		// E.g. a 1080x1920 parent with scale 0.8 gives 864x1536 before fitting.
		int parentWidth = (int) (parent.getMeasuredWidth() * scale);
		int parentHeight = (int) (parent.getMeasuredHeight() * scale);
		float density = adView.activity.getResources().getDisplayMetrics().density;
		int[] renderSize = adView.scaleToFit(parentWidth, parentHeight, density);
		int width = renderSize[0];
		int height = renderSize[1];

		// Mode 8 keeps the full scaled parent size; other modes take the fitted size.
		if (adView.mode != 8) {
			parentHeight = height;
			parentWidth = width;
		}
		// resize
		if (parentWidth != adView.contentWidth
				|| parentHeight != adView.contentHeight) {
			adView.contentWidth = parentWidth;
			adView.contentHeight = parentHeight;
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					parentWidth, parentHeight);
			int rule = RelativeLayout.CENTER_HORIZONTAL;
			layoutParams.addRule(rule, -1);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
			adView.container.setLayoutParams(layoutParams);
			if (adView.webView != null) {
				adView.webView.loadUrl("javascript:SDKsetSize(" + parentWidth
						+ "," + parentHeight + "," + density + ");");
			}
			if (adView.mode == 6
					|| adView.mode == 7)
				try {
					// Portrait is chosen when the content is narrower than it is tall.
					adView.loadImage(parentWidth < parentHeight);
				} catch (IOException e) {
					Logger.d(PopupAdView.TAG, "load local bitmap error.");
				}

		}
		return true;
	}

}
