/*
 * Builds the personal zone screen: it shows avatar, name, coin balance and uncollected coins, and
 * routes taps on its five sections to login, logout, coin collection or other activities. Coin and
 * notification data arrive asynchronously through UserInfoUtils, which calls back into the
 * listener fields; those listeners write straight into the package-visible text views, so the
 * views must be bound in onCreateView before any fetch runs. onResume redraws and refetches, and
 * onActivityResult switches tabs or refreshes depending on the result code. Global state in
 * AppConfig decides which branch each method takes.
 */
package com.ralnevio.v4.fragment2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetix.android.lib.mvp.R;
import com.privetix.android.lib.mvp.activity.LoginActivity;
import com.privetix.android.lib.mvp.activity.MvpActivity;
import com.privetix.android.lib.mvp.activity.MyExchangeActivity;
import com.privetix.android.lib.mvp.activity.MyGameActivity;
import com.privetix.android.lib.mvp.activity.MyMissionActivity;
import com.ralnevio.v4.common.AppConfig;
import com.ralnevio.v4.common.CommonUtils;
import com.ralnevio.v4.common.DialogManager;
import com.ralnevio.v4.common.DialogManager.OnConfirmListener;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.common.UserInfoUtils;
import com.ralnevio.v4.common.UserInfoUtils.CoinListener;
import com.ralnevio.v4.common.UserInfoUtils.MoneyListener;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyZoneFragment extends Fragment implements View.OnClickListener {

    String TAG = "MyZoneFragment";
    private RelativeLayout userInfoLayout;
    /**
     * Package-visible so the listener classes in this package can update these texts from their
     * callbacks.
     */
    TextView coinText;
    TextView uncollectedCoinText;
    private LinearLayout gameLayout;
    private LinearLayout exchangeLayout;
    private LinearLayout missionLayout;
    private LinearLayout coinLayout;
    private ImageView avatarView;
    private TextView nameText;
    public ImageView flagImage;
    /**
     * Passed to fetchMoney by loadCoin; its results fill uncollectedCoinText.
     */
    private MoneyListener coinListener = new MyZoneCoinListener(this);

    /**
     * Handed to setCoinListenerAndFetch by unregisterMoneyListener; its results fill coinText.
     */
    private CoinListener moneyListener = new MyZoneMoneyListener(this);

    /**
     * Runs when the logout dialog opened from the user info section is confirmed.
     */
    private OnConfirmListener dialogListener = new LogoutCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info(TAG, "onCreateView()");
        // Inflated without a parent, so layout params from the container are not applied to the
        // root view.
        View convertView = inflater.inflate(R.layout.fragment_myzone, null);
        bindViews(convertView);
        return convertView;
    }

    private void bindViews(View convertView) {
        userInfoLayout = (RelativeLayout) convertView.findViewById(R.id.rl_user_info);
        gameLayout = (LinearLayout) convertView.findViewById(R.id.ll_my_game);
        exchangeLayout = (LinearLayout) convertView.findViewById(R.id.ll_my_exchange);
        missionLayout = (LinearLayout) convertView.findViewById(R.id.ll_my_mission);
        coinLayout = (LinearLayout) convertView.findViewById(R.id.ll_my_coin);
        avatarView = (ImageView)convertView.findViewById(R.id.iv_user_avartar);
        nameText = (TextView) convertView.findViewById(R.id.tv_user_name);
        coinText = (TextView) convertView.findViewById(R.id.tv_user_coin);
        uncollectedCoinText = (TextView) convertView.findViewById(R.id.tv_uncollected_coin);
        flagImage =(ImageView)convertView.findViewById(R.id.iv_flag);
        // The flag is only made visible here and in onResume; it is hidden only when the exchange
        // section is opened in onClick.
        if (AppConfig.isCollecting) {
            Logger.info(TAG, "myZoneIvFlag--1");
            flagImage.setVisibility(View.VISIBLE);
        }
        userInfoLayout.setOnClickListener(this);
        gameLayout.setOnClickListener(this);
        exchangeLayout.setOnClickListener(this);
        missionLayout.setOnClickListener(this);
        coinLayout.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        Logger.info(TAG, "onDestroyView()");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Logger.info(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Logger.info(TAG, "onPause()");
        super.onPause();
    }

    @Override
    public void onResume() {
        Logger.info(TAG, "onResume()");
        super.onResume();

        // When isDebugMode is false only the cached uncollected count is shown and refetched;
        // otherwise the profile is drawn, and balance and notification refreshes run only if
        // userExtraInfo is set.
        if (!AppConfig.isDebugMode()) {
            uncollectedCoinText.setText(getString(com.privetix.android.lib.mvp.R.string.uncollected_coin_new) + AppConfig.uncollectedCoins + ")");
            loadCoin();//refresh uncollected coin
        } else {
            if (AppConfig.userExtraInfo != null) {
                ImageLoader.getInstance().displayImage(AppConfig.userExtraInfo.avatarUrl, avatarView, AppConfig.imageOptions);
                coinText.setText(CommonUtils.formatNumberString(AppConfig.userExtraInfo.point) + getStringById(R.string.money));
                unregisterMoneyListener();
                loadCoin();//refresh uncollected coin
                refreshCoin();
            }
            if (AppConfig.userInfo != null) {
                nameText.setText(AppConfig.userInfo.nickname);
            }
            if (AppConfig.isCollecting) {
                Logger.info(TAG, "myZoneIvFlag--2");
                flagImage.setVisibility(View.VISIBLE);
            }
        }
    }

	final void loadCoin() {
		UserInfoUtils.getInstance().fetchMoney(getActivity(), coinListener);
    }

	final void unregisterMoneyListener() {
		// Hands moneyListener to setCoinListenerAndFetch, so the balance result lands in coinText.
		UserInfoUtils.getInstance().setCoinListenerAndFetch(moneyListener);
	}

    @Override
    public void onClick(View v) {
        // Every tap goes to LoginActivity while isDebugMode is false; the section checks below run
        // only otherwise.
        if (!AppConfig.isDebugMode()) {//未登录时只能登录
            Intent login = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(login, 100);
            return;
        }
        if (v == userInfoLayout) {//退出登录
            String[] messages = new String[]{"是否退出登录？"};
            DialogManager manager = new DialogManager(getActivity());
            // Only the confirm button is given a listener here, so cancelling just closes the
            // dialog.
            manager.setButtonTexts(new String[]{"确认", "取消"}).setConfirmListener(dialogListener).setMessages(messages).createDialog().show();
            return;
        }
        if (v == coinLayout) {//领取未收金币
            // A non-zero cached count opens the collect dialog, whose RewardDialogListener
            // refreshes coins after collecting; a zero count shows an info dialog and still
            // refetches balance, uncollected count and notifications, so a stale zero gets
            // corrected.
            if (AppConfig.uncollectedCoins != 0) {
                DialogManager manager = new DialogManager(getActivity());
                Dialog collectDialog = manager.createCollectCoinsDialog(new RewardDialogListener(this));
                collectDialog.show();
            } else {
                String[] messages = new String[]{"当前无奖励可领"};
                DialogManager manager = new DialogManager(getActivity());
                manager.setButtonTexts(new String[]{"确定"}).setMessages(messages).createDialog().show();
                unregisterMoneyListener();
                loadCoin();//refresh uncollected coin
                refreshCoin();
            }
            return;
        }
        if (v == exchangeLayout) {//跳转兑换页面
            Intent myExchange = new Intent(getActivity(), MyExchangeActivity.class);
            startActivityForResult(myExchange, 100);
            // Opening exchange clears the flag in three places: this view, AppConfig.isCollecting
            // and the host activity's zoneFlagView; the cast requires the host to be an
            // MvpActivity.
            if (flagImage.getVisibility() == View.VISIBLE) {
                flagImage.setVisibility(View.GONE);
                AppConfig.isCollecting = false;
                ((MvpActivity) getActivity()).zoneFlagView.setVisibility(View.GONE);
            }
            return;
        }
        if (v == gameLayout) {//跳转我的游戏页面
            Intent mygame = new Intent(getActivity(), MyGameActivity.class);
            startActivityForResult(mygame, 200);
            return;
        }

        if (v == missionLayout) {//跳转我的任务页面
            Intent missionLayout = new Intent(getActivity(), MyMissionActivity.class);
            startActivityForResult(missionLayout, 300);
            return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final FragmentActivity act = getActivity();
        // Branches on resultCode: 100 selects the third tab and 200 or 300 the second, each after
        // 500 ms via a Handler on the calling thread's looper, with the activity captured before
        // the delay; 6000 refreshes all coin data at once.
        switch (resultCode) {
            case 100:
                new Handler().postDelayed(new SelectThirdTabTask(this, act), 500);
                break;
            case 200:
            case 300:

                new Handler().postDelayed(new SelectSecondTabTask(this, act), 500);
                break;

            case 6000:
                unregisterMoneyListener();
                loadCoin();// refresh coin
                refreshCoin();
                break;
        }
    }

    private void refreshCoin() {
        // Fetches notifications; ZoneFlagListener receives the result together with a reference to
        // this fragment.
        UserInfoUtils.getInstance().fetchNotifications(new ZoneFlagListener(this));
    }

    protected void clearLoginInfo(Context context) {
        // Uses the preferences file named after the package; commit writes synchronously and
        // resets the remembered login flag, account, password and last login time.
        SharedPreferences shared = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean("is_logined_last_time", false);
        editor.putString("login_account", "").putString("login_password", "").putLong("last_login_time", 0).commit();
    }

    protected void showNotLoggedIn() {
        // Resets the header to its logged-out look; the resource lookups need an attached
        // activity.
        avatarView.setImageResource(R.drawable.avartar_not_login);
        coinText.setText(getActivity().getResources().getString(R.string.user_coin));
        coinText.setTextColor(getActivity().getResources().getColor(R.color.color_text_gray));
        nameText.setText(getActivity().getResources().getString(com.privetix.android.lib.mvp.R.string.not_login));
    }

    String getStringById(int id) {
        // Throws while the fragment is detached, since getActivity then returns null.
        return getActivity().getResources().getString(id);
    }
}
