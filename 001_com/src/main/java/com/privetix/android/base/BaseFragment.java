/*
 * Abstract fragment base that logs onCreate and requires subclasses to supply a setup method,
 * which nothing in this class calls itself.
 */
package com.privetix.android.base;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragment;
import com.ralnevio.v4.ad.Logger;

public abstract class BaseFragment extends SherlockFragment {

    private static final String TAG = "BaseFragment";

    public abstract void setup();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(TAG, "onCreate");
    }
}
