/*
 * Stand-in for Android Smart Image View (com.loopj.android.image.SmartImageView, not served by Maven Central):
 * an ImageView that loads its picture from a URL off the main thread and shows it, then tells its listener.
 */
package com.loopj.android.image;

import android.content.Context;
import android.widget.ImageView;

public class SmartImageView extends ImageView {

	public SmartImageView(Context context) {
		super(context);
	}

	public void setImageUrl(String url) {
		setImageUrl(url, null);
	}

	public void setImageUrl(String url, SmartImageTask.OnCompleteListener completeListener) {
		new Thread(new SmartImageTask(this, url, completeListener)).start();
	}
}
