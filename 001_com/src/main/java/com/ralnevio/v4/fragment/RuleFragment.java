/*
 * Shows PrivetixApplication.ruleText in a single TextView whose text colour depends on
 * PrivetixApplication.APP_ID.
 */
package com.ralnevio.v4.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.base.TrackedFragment;
import com.ralnevio.v4.ad.Logger;

/**
 * @description 规则说明
 */
public class RuleFragment extends TrackedFragment {

    private static final String TAG = "RuleFragment";
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // pageName comes from the frag_name_rule string resource, which needs the fragment
        // attached, as it is during onCreate.
        pageName = getResources().getString(R.string.frag_name_rule);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info(TAG, "onCreateView");
        rootView = inflater.inflate(R.layout.fragment_rule, container,false);
        TextView ruleTextView = (TextView)this.rootView.findViewById(R.id.tv_rule);
        // IDs 1 and 5 get 0xFF6E6E6E, IDs 4 and 16 get 0xFF947509, and ID 24 gets 0xFF333333; the
        // FF alpha byte makes each colour fully opaque. Any other ID keeps the colour from the
        // layout. For example, APP_ID "16" fails three tests and matches the fourth branch.
        if ("1".equals(PrivetixApplication.APP_ID)) {
            ruleTextView.setTextColor(0xFF6E6E6E);
        }else if("4".equals(PrivetixApplication.APP_ID)){
            ruleTextView.setTextColor(0xFF947509);
        }else if("5".equals(PrivetixApplication.APP_ID)) {
            ruleTextView.setTextColor(0xFF6E6E6E);
        }else if("16".equals(PrivetixApplication.APP_ID)) {
            ruleTextView.setTextColor(0xFF947509);
        }else if("24".equals(PrivetixApplication.APP_ID)) {
            ruleTextView.setTextColor(0xFF333333);
        }
        ruleTextView.setText(PrivetixApplication.ruleText);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(TAG, "onResume");

    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.info(TAG, "onPause");
    }

}
