/*
 * Inflates the fragment_mine layout and records the host activity. It takes the activity from
 * onAttach and, if that left it null, from getActivity once the activity is created.
 */
package com.ralnevio.v4.fragment2;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privetix.android.lib.mvp.R;
import com.ralnevio.v4.ad.Logger;

public class MineFragment extends Fragment {
    private final String TAG = "MineFragment";
    private Activity activity = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fills the reference only when onAttach did not set it, so an existing value is kept.
        if (this.activity == null) {
            this.activity = getActivity();
        }
    }

}
