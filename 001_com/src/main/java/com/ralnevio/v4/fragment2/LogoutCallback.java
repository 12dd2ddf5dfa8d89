/*
 * Runs when the logout dialog is confirmed. It turns debug mode off, clears the login fields in
 * AppConfig and the fragment's stored login, shows the logged-out view and a toast, then hides the
 * red dots.
 */
package com.ralnevio.v4.fragment2;

import android.view.View;

import com.privetix.android.lib.mvp.R;
import com.privetix.android.lib.mvp.activity.MvpActivity;
import com.ralnevio.v4.common.AppConfig;
import com.ralnevio.v4.common.DialogManager;
import com.ralnevio.v4.common.ToastView;

class LogoutCallback implements DialogManager.OnConfirmListener {
    final MyZoneFragment owner;
    LogoutCallback(MyZoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        AppConfig.setDebugMode(false);

        AppConfig.isLoggedIn = false;
        AppConfig.userInfo = null;
        AppConfig.userExtraInfo = null;
        AppConfig.isCollecting = false;
        owner.clearLoginInfo(owner.getActivity());

        owner.showNotLoggedIn();

        //显示已经退出
        ToastView.showToast(owner.getActivity(), R.string.exit_succeed);

        //隐藏红点
        if (owner.flagImage.getVisibility() == View.VISIBLE) {
            // The activity's zone flag is hidden only when the fragment's own flag was visible;
            // otherwise both are left as they are.
            owner.flagImage.setVisibility(View.GONE);
            ((MvpActivity) owner.getActivity()).zoneFlagView.setVisibility(View.GONE);
        }
    }
}
