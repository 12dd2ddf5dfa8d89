/*
 * Reveals the exit-dialog ad image only once the image loader reports a finished load. At that
 * point it hides the fallback tip text and makes the image clickable through AdImageClickListener,
 * which reaches the activity's exitAd and exitAdDialog through the activity field.
 */
package com.privetix.android.base;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.privetix.android.view.FilterImageView;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AdImageLoadListener extends SimpleImageLoadingListener {

    final BaseSherlockActivity activity;
    final FilterImageView adImage;
    final TextView adTipText;

    AdImageLoadListener(BaseSherlockActivity activity, FilterImageView adImage, TextView adTipText) {
        this.activity = activity;
        this.adImage = adImage;
        this.adTipText = adTipText;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        adImage.setVisibility(View.VISIBLE);
        adTipText.setVisibility(View.GONE);
        // The click handler is attached only here, so an image that fails to load stays hidden and
        // never acts on a click.
        adImage.setOnClickListener(new AdImageClickListener(this));
    }
}
