/*
 * Shows a guide screen without an action bar whose two buttons either pass a package name, apk
 * file name and download URL to an external helper and log one event code twice, or close the host
 * activity. Listeners are attached in present(), where getView() already returns the inflated
 * layout.
 */
package com.privetix.xifenapp.show.fragment.paidashi;

import android.view.View;

import com.privetix.base.clean.show.b.b_2;
import com.privetix.designpattern.clean.c.a_2;
import com.privetix.universaltemplate.show.fragment.BaseFragment;
import com.privetix.xifenapp.R;

public class PaidashiGuideFragment extends BaseFragment<a_2, Object> implements View.OnClickListener {
    @Override
    protected void initView() {

    }

    @Override
    protected void present() {
        getView().findViewById(R.id.tv_use_paidashi).setOnClickListener(this);
        getView().findViewById(R.id.ibtn_cancel).setOnClickListener(this);
    }

    @Override
    public b_2<a_2, Object> getPresenter() {
        // No presenter is supplied; the fragment handles its clicks itself.
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean shouldShowActionBar() {
        return false;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_paidashi_guide;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_use_paidashi:
                com.privetix.aipaibase.apkDownload.a_2.a(context, "com.privetix.paidashi", "拍大师.apk",
                        "https://update.download.example/apps/com.privetix.paidashi/android/version/paidashi.apk", true);
                // The same event code goes to both a and b, so keep the two calls paired.
                com.privetix.base.tools.b.a_2.a("10020000011");
                com.privetix.base.tools.b.a_2.b("10020000011");
                break;
            case R.id.ibtn_cancel:
                // This finishes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            default:
                break;
        }
    }
}
