/*
 * Runs account login: it reads an account and password, validates them, and posts them with the
 * password encoded to the login endpoint through HttpUtils, with LoginResponseHandler taking the
 * reply. Password reset and the ll_qq_login path run in WebViewActivity for a result.
 * onActivityResult then either logs in again with the returned credentials or fills
 * PrivetixApplication's static user fields and enters the shared success path. handleLoginSuccess
 * uses loginFlag to choose between finishing the login (service start, activity result, no-ad
 * refresh) and first requesting the user-data page. onCreate sets up cookies and the loading
 * dialog before any click can start a request.
 */
package com.privetix.android.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.base.BaseSherlockActivity;
import com.privetix.android.entity.UserInfo;
import com.privetix.android.service.RequestUserExtraInfoService;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.ralnevio.v4.ad.Validator;
import com.ralnevio.v4.http.HttpUtils;
import com.ralnevio.v4.ad.CookieUtils;
import com.ralnevio.v4.ad.DeviceUtils;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.ad.NoAdManager;
import com.ralnevio.v4.common.CookieUtil;
import com.ralnevio.v4.ad.SignatureEncoder;

import java.util.HashMap;
import java.util.List;

import org.apache.http.cookie.Cookie;
import org.json.JSONObject;

/**
 * Acts as its own click listener; onClick dispatches on the view id, so the back button and every
 * view bound in bindListeners route through one switch.
 */
public class LoginActivity extends BaseSherlockActivity implements
		View.OnClickListener {

	EditText emailInput;
	EditText passwordInput;
	ProgressDialog progressDialog;
	Dialog loadingDialog;
	/**
	 * Chooses the branch in handleLoginSuccess: false requests the user-data page first, and true
	 * completes the login.
	 */
	boolean loginFlag = false;

	private ImageButton backButton;
	private Button loginButton;
	private LinearLayout qqLoginLayout;
	private TextView forgetPasswordView;

	private static final String TAG = "LoginActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		trackEnabled = false;
		pageName = TAG;
		// Cookie storage is initialised before any request can be made from this screen.
		CookieUtils.initCookies(this);

		/**
		 * 设置UI界面
		 */
		View contentView = View.inflate(this, R.layout.activity_login, null);
		addViewToContainer(contentView);

		// initViews must run before bindListeners, which dereferences the fields it fills; both
		// need the content view added just above so findViewById finds the inputs.
		initViews();

		// 显示自定义的actionBar
		initActionBar();

		bindListeners();

		contentView.findViewById(R.id.btn_register).setOnClickListener(
                new LoginRegisterClickListener(this));

		// Must exist before showProgress is called, since showProgress uses loadingDialog without
		// a null check.
		initLoadingDialog();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * 显示自定义的ActionBar
	 * 
	 */
	private void initActionBar() {
		View mActionBarView = LayoutInflater.from(this).inflate(
				R.layout.actionbar_customview_register, null);
		backButton = (ImageButton) mActionBarView
				.findViewById(R.id.ibtn_back);
		TextView textView = (TextView) mActionBarView.findViewById(R.id.tv_title);
		textView.setText(getString(R.string.login_activity_action_bar_title));

		backButton.setOnClickListener(this);
		ActionBar bar = getSupportActionBar();
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		bar.setCustomView(mActionBarView);
	}

	/**
	 * 初始化控件 
	 * 
	 */
	private void initViews() {
		emailInput = (EditText) findViewById(R.id.et_email);
		passwordInput = (EditText) findViewById(R.id.et_password);
		loginButton = (Button) findViewById(R.id.btn_login);
		qqLoginLayout = (LinearLayout) findViewById(R.id.ll_qq_login);
		forgetPasswordView = (TextView) findViewById(R.id.tv_forget_password);
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		emailInput.setOnClickListener(this);
		passwordInput.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		qqLoginLayout.setOnClickListener(this);
		forgetPasswordView.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.info(TAG, "onActivityResult");
		// Dispatch is on resultCode only; both web flows start with request code 201. For 103 the
		// "data" extra is either the reset marker or a JSON object, e.g.
		// {"account":"12345","password":"pw"} calls doLogin with those two values.
		if (resultCode == 103) {
			Bundle result = data.getExtras();
			if (result != null) {
				try {
					String str = result.getString("data");
					Logger.info(TAG, str);
					if ("PASSWORD_RESET".equals(str)) {
						Toast.makeText(this, "密码重置成功，请您使用新密码登录！", Toast.LENGTH_LONG)
								.show();

					} else {
						JSONObject jData = new JSONObject(str);
						// 自动登录
						doLogin(this, jData.getString("account"),
								jData.getString("password"));

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (resultCode == 102) {
			Log.e(TAG, "RESULT_CODE_FROM_WEBVIEW_NORMAL_ACTIVITY");
			Bundle result = data.getExtras();
			if (result != null) {
				String nickName = result.getString("nickName");
				String bid = result.getString("bid");
				// On result 102 the user info is built from an empty JSON object and then given
				// bid and nickname, and webLoginFlag is set before the common success path runs.
				PrivetixApplication.vipLevel = result.getString("vipLevel");

				PrivetixApplication.currentUserInfo = new UserInfo(new JSONObject());
				PrivetixApplication.currentUserInfo.bid = bid;
				PrivetixApplication.currentUserInfo.nickname = nickName;

				PrivetixApplication.webLoginFlag = true;

				handleLoginSuccess(this, nickName, bid,
						PrivetixApplication.vipLevel);

			}
		}

	}

	final void refreshUserInfo() {
		// Requests no-ad rights only when the wall is configured and a current user exists;
		// otherwise nothing happens.
		if (PrivetixApplication.getWallConfigured()) {
			if (PrivetixApplication.currentUserInfo != null) {
				NoAdManager.getInstance().requestNoAdRight(this,
                        new LoginFinishCallback(this));
			}
		}

	}

	/**
	 * 点击"登录"按钮后调用
	 * @param context
	 * @param account
	 * @param password
	 */
	private void doLogin(Context context, String account, String password) {
		// 检查账号是否合格
		if ("".equals(account)) {
			Toast.makeText(this,
					getString(R.string.slidingmenu_please_input_account), Toast.LENGTH_SHORT)
					.show();
		} else if (!TextUtils.isDigitsOnly(account) && !Validator.isValidEmail(account)) {
			Toast.makeText(this,
					getString(R.string.slidingmenu_account_error), Toast.LENGTH_SHORT)
					.show();
		} else if ("".equals(password)) {
			Toast.makeText(this,
					getString(R.string.slidingmenu_please_input_password), Toast.LENGTH_SHORT)
					.show();
		} else {

			// Shows the loading dialog, which cannot be cancelled, and clears web-view cookies
			// before the new login request is sent.
			showProgress(true);
			CookieUtil.clearWebCookies(this);

			RequestParams requestParams = new RequestParams();
			requestParams.put("user", account);
			// The server receives the password encoded by SignatureEncoder from its raw bytes.
			// LoginResponseHandler gets the plain account and password together with this activity
			// and the context.
			requestParams.put("password",
					SignatureEncoder.encode(password.getBytes()));
			
			HttpUtils
					.post("http://m.gamevideo.example/login.php?action=login&comouterTime=1&keeplogin=1",
							requestParams, new LoginResponseHandler(this, context, account, password));
		}

	}

	final void showProgress(boolean show) {

		if (show) {
			// Because the dialog cannot be cancelled, only a call with false dismisses it.
			loadingDialog.show();
		} else {
			loadingDialog.dismiss();
		}
	}

	void initLoadingDialog() {
		loadingDialog = new Dialog(this, R.style.Dialog_has_dim);
		View view = View.inflate(this, R.layout.loading_dialog, null);
		loadingDialog.setContentView(view);
		loadingDialog.setCancelable(false);
	}

	void reportLogin() {
		HashMap<String, String> eventArgs = new HashMap<>();
		// Needs currentUserInfo to be non-null; the event carries the bid and device id under the
		// keys as spelled.
		eventArgs.put("bid", PrivetixApplication.currentUserInfo.bid);
		eventArgs.put("divice_id", DeviceUtils.getDeviceId(this));
		MobclickAgent.onEvent(this, "LOGIN", eventArgs);
	}

	/**
	 * 保存账号密码到Preference
	 * @param context
	 * @param account
	 * @param password
	 */
	protected void saveAccount(Context context, String account, String password) {
		Log.i(TAG, "recordAccountToSharePre");
		// Writes to the preferences file named after the package. It stores the account and
		// password as given, marks the last session as logged in and records the time; commit
		// writes synchronously.
		SharedPreferences preferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString("login_account", account)
				.putString("login_password", password)
				.putBoolean("is_logined_last_time", true)
				.putLong("last_login_time", System.currentTimeMillis())
				.commit();
	}

	/**
	 * 同步cookies
	 * @param context
	 * @param bid
	 */
	protected void syncCookies(Context context, String bid) {
		// Hands the current HttpUtils cookie list to CookieUtils under the given bid.
		CookieUtils.saveCookies(context, bid, HttpUtils.getCookies());
	}

	/**
	 * 通过请求userInfo能否请求回来代表登陆是否成功 
	 */
	protected void handleLoginSuccess(Context context, String nickName,
			String bid, String vipLevel) {
		
		// With loginFlag set, RequestUserExtraInfoService is started with nickname, bid and
		// vipLevel. The caller then gets result 6000 carrying code 6001, a success toast is shown
		// and no-ad rights are refreshed; this activity is not finished here.
		if (loginFlag) {
			
			Intent intent = new Intent(context, RequestUserExtraInfoService.class);
			intent.putExtra("nickName", nickName);
			intent.putExtra("bid", bid);
			intent.putExtra("vipLevel", vipLevel);
			context.startService(intent);
			
			intent = new Intent();
			intent.putExtra("code", 6001);
			setResult(6000, intent);
			Toast.makeText(this,
				R.string.login_activity_success,
					Toast.LENGTH_SHORT).show();
			refreshUserInfo();
		} else {
			// Otherwise the user-data page is requested, with a name built from bid and app
			// version: bid 42 and version 3.1 give a name ending in bid-42_appver-a3.1.html.
			String url = "http://www.gamevideo.example/mobile/apps/home_action-numdata_bid-" + bid
					+ "_appver-a" + DeviceUtils.getAppVersion(context) + ".html";
			HttpUtils.get(url, null, new UserInfoResponseHandler(this));
		}
		
	}

	/**
	 * 发送一条系统广播，表示登录结果 
	 * @param loginResult
	 */
	protected void sendLoginBroadcast(boolean loginResult) {
		// Sent as a plain global broadcast, so any receiver registered for "LOGIN_ACTION" gets the
		// boolean result.
		Intent intent = new Intent("LOGIN_ACTION");
		intent.putExtra("loginResult", loginResult);
		sendBroadcast(intent);
	}

	/**
	 * 取cookie "wvp"值的最后一个字符，没有该cookie时返回"0"
	 */
	protected String getWvpSuffix(Context context) {
		List<Cookie> cookies = HttpUtils.getCookies();
		// Stays "0" when no cookie is named wvp; the first match wins, e.g. a value "ab7" yields
		// "7".
		String wvpSuffix = "0";
		for (Cookie cookie : cookies) {
			if (cookie.getName().equals("wvp")) {
				wvpSuffix = "" + cookie.getValue().charAt(cookie.getValue().length() - 1);
				break;
			}
		}
		return wvpSuffix;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.info(TAG, "onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.info(TAG, "onPause");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_back:// 返回键
			finish();
			break;
		case R.id.btn_login:
			// 登陆
			doLogin(this, emailInput.getText().toString().trim(),
					passwordInput.getText().toString().trim());
			break;
		case R.id.ll_qq_login:
			// The loggin_flag preference in QQ_LOGIN chooses the path: unset shows the choice
			// dialog, while set opens the web view directly with request code 201.
			SharedPreferences sharedPreferences = getSharedPreferences("QQ_LOGIN", MODE_PRIVATE);
			boolean isLogginQq = sharedPreferences.getBoolean("loggin_flag", false);
			if(!isLogginQq){
				showQqLoginDialog();
			} else {
				Intent intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("baseUrl",
						"http://m.gamevideo.example/login.php?action=todirect&refURL=http://m.gamevideo.example/mobile/login.php?action=qqstatus");
				intent.putExtra("title",
						getString(R.string.webview_normal_activity_qq_login));
				startActivityForResult(intent, 201);
			}
			break;
		case R.id.tv_forget_password:// 忘记密码
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("baseUrl",
					"http://www.gamevideo.example/getpass.php?from=android&privetixMobile=android");
			intent.putExtra("title",
					getString(R.string.webview_normal_activity_forget_password));
			startActivityForResult(intent, 201);
			break;
		// Clicks on the two input fields land here and do nothing.
		default:
			break;
		}
	}

	private void showQqLoginDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater layoutInflater = getLayoutInflater();
		View dlgView = layoutInflater.inflate(R.layout.dialog_loggin_alert,
				null);
		builder.setView(dlgView);
		// Both button listeners receive this dialog along with the activity.
		final Dialog dialog = builder.create();
		Button continue_qq_loggin_btn = (Button) dlgView
				.findViewById(R.id.btn_continue_qq_login);
		
		Button join_privetix_btn = (Button) dlgView
				.findViewById(R.id.btn_join_privetix);
		
		continue_qq_loggin_btn
				.setOnClickListener(new QqLoginClickListener(this,dialog));
		
		join_privetix_btn.setOnClickListener(new RegisterClickListener(this, dialog));
		
		dialog.show();
	}
}
