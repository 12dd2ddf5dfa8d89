/*
 * Declares an activity that only runs the base class onCreate and accepts clicks without acting on
 * them.
 */
package com.privetix.android.activity;

import android.os.Bundle;
import android.view.View;

import com.privetix.android.base.BaseSherlockActivity;

public class PersonSettingActivity extends BaseSherlockActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }

}
