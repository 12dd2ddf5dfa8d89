package com.privetix.android.lib.mvp.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.privetix.android.lib.mvp.R;
import com.ralnevio.v4.ad.DeviceUtils;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.ad.SignatureEncoder;
import com.ralnevio.v4.base.MvpBaseSherlockActivity;
import com.ralnevio.v4.base.UserInfoManager;
import com.ralnevio.v4.common.AppConfig;
import com.ralnevio.v4.common.HttpGetUtil;
import com.ralnevio.v4.http.HttpUtils;

/**
 * 金币商城的登录: account and password go to AppConfig.LOGIN_URL (LoginResponseHandler); on success
 * the account's coins are fetched (LoginRequestCallback), the result 6000 is set and the screen
 * closes.
 */
public class LoginActivity extends MvpBaseSherlockActivity implements View.OnClickListener {
	final String logTag = "MvpLoginActivity";
	EditText usernameInput;
	EditText passwordInput;
	Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mvp_login);
		actionBarView.setTitle("登录");
		usernameInput = (EditText) findViewById(R.id.et_username);
		passwordInput = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.btn_login).setOnClickListener(this);
		loadingDialog = new Dialog(this, com.privetix.android.R.style.Dialog_has_dim);
		loadingDialog.setContentView(View.inflate(this, com.privetix.android.R.layout.loading_dialog, null));
		loadingDialog.setCancelable(false);
	}

	@Override
	public void onClick(View v) {
		String account = usernameInput.getText().toString().trim();
		String password = passwordInput.getText().toString();
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
			Toast.makeText(this, "请输入账号和密码", Toast.LENGTH_SHORT).show();
			return;
		}
		setLoginLoading(true);
		RequestParams params = new RequestParams();
		params.put("user", account);
		params.put("password", SignatureEncoder.encode(password.getBytes()));
		HttpUtils.post(AppConfig.LOGIN_URL, params, new LoginResponseHandler(this, this, account, password));
	}

	void setLoginLoading(boolean loading) {
		if (loading) {
			loadingDialog.show();
		} else {
			loadingDialog.dismiss();
		}
	}

	/** Keeps the account for the next start, as the app's own login does. */
	void saveAccount(Context context, String account, String password) {
		SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(),
				Context.MODE_PRIVATE);
		preferences.edit().putString(AppConfig.KEY_LOGIN_ACCOUNT, account)
				.putString(AppConfig.KEY_LOGIN_PASSWORD, password)
				.putBoolean(AppConfig.KEY_IS_LOGINED_LAST_TIME, true)
				.putLong(AppConfig.KEY_LAST_LOGIN_TIME, System.currentTimeMillis()).commit();
	}

	/** Tells the pages of the mall that an account is signed in. */
	void refreshUserView() {
		UserInfoManager.getInstance().notifyUserInfo(AppConfig.userInfo, AppConfig.userExtraInfo);
	}

	/** Fetches the signed-in account's coins; LoginRequestCallback then closes the screen. */
	void onLoginSuccess(Context context, String nickname, String bid, String vipLevel) {
		Logger.info(logTag, "login " + nickname + " " + bid);
		AppConfig.userNickname = nickname;
		HttpGetUtil.getInstance().getWithCallback(AppConfig.HOME_NUM_DATA_URL + "_bid-" + bid
				+ "_appver-a" + DeviceUtils.getAppVersion(context) + ".html",
				new LoginRequestCallback(this));
	}
}
