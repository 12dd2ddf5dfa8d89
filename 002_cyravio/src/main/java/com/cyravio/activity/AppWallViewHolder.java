/*
 * Keeps one app wall row's title and icon views, so AppWallAdapter can rebind a recycled row
 * without rebuilding it.
 */
package com.cyravio.activity;

import android.widget.TextView;

import com.loopj.android.image.SmartImageView;

class AppWallViewHolder {
    final AppWallAdapter adapter;
    TextView title;
    SmartImageView image;

    AppWallViewHolder(AppWallAdapter adapter) {
        this.adapter = adapter;
    }
}
