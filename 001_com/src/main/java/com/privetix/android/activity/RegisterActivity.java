/*
 * Collects email, password and nickname, validates them and sends a signup request with JSON
 * metadata. Focus listeners on the three inputs are built with this activity, and
 * checkEmailAvailable and checkNicknameAvailable send availability queries whose responses go to
 * error handlers built with this activity. validateInputs blocks submission while any of the three
 * error labels holds text, so those labels carry state between the availability checks and the
 * submit step. submitRegistration then sends an encoded password and a key from buildSignKey, and
 * hands the raw email and password to the response handler.
 */
package com.privetix.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.privetix.android.R;
import com.privetix.android.base.BaseSherlockActivity;
import com.loopj.android.http.RequestParams;
import com.ralnevio.v4.http.HttpUtils;
import com.ralnevio.v4.ad.AppLauncher;
import com.ralnevio.v4.ad.KeyboardUtils;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.ad.SignatureEncoder;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseSherlockActivity implements
		OnClickListener {
	private static final String LOG_TAG = "RegisterActivity";
	private ImageButton backButton;
	private Button registerButton;
	private CheckBox agreeCheckBox;
	private TextView protocolLink;
	/**
	 * Package-visible so the focus listeners and response handlers built with this activity can
	 * reach the inputs and their error labels.
	 */
	EditText emailInput, passwordInput, nicknameInput;
	TextView emailError, passwordError, nicknameError;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		trackEnabled = false;			
		pageName = LOG_TAG;
		View contentView = View.inflate(this, R.layout.activity_register, null);
		RelativeLayout root = (RelativeLayout) findViewById(R.id.root_activity_view_container);
		// Views are looked up only after the content is added to the base class container;
		// setListeners and initActionBar rely on the fields initViews fills.
		root.addView(contentView);

		initViews();
		setListeners();
		initActionBar();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private void initActionBar() {
		final LayoutInflater inflater = LayoutInflater.from(this);
		View customBar = inflater.inflate(
				R.layout.actionbar_customview_register, null);
		backButton = (ImageButton) customBar.findViewById(R.id.ibtn_back);

		TextView titleTextView = (TextView) customBar
				.findViewById(R.id.tv_title);
		titleTextView.setText(getString(R.string.register_activity_actionbar_title));

		backButton.setOnClickListener(this);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(customBar);
	}

	private void initViews() {
		emailInput = (EditText) findViewById(R.id.et_email);
		passwordInput = (EditText) findViewById(R.id.et_password);
		nicknameInput = (EditText) findViewById(R.id.et_nickname);

		emailError = (TextView) findViewById(R.id.tv_email_error);
		passwordError = (TextView) findViewById(R.id.tv_password_error);
		nicknameError = (TextView) findViewById(R.id.tv_nickname_error);

		registerButton = (Button) findViewById(R.id.btn_register);
		agreeCheckBox = (CheckBox) findViewById(R.id.cb_aggree);
		protocolLink = (TextView) findViewById(R.id.tv_privetix_service_protocol);
	}

	private void setListeners() {
		registerButton.setOnClickListener(this);
		protocolLink.setOnClickListener(this);
		emailInput.setOnFocusChangeListener(new EmailFocusListener(this));
		passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
		nicknameInput.setOnFocusChangeListener(new NicknameFocusListener(this));
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id; ibtn_back is the id of the back button in the custom action bar.
		switch (v.getId()) {
		case R.id.ibtn_back:
			finish();
			break;

		case R.id.btn_register:
			submitRegistration();
			break;

		case R.id.tv_privetix_service_protocol:
			AppLauncher.openUrl(this,
					"http://www.videosite.example/about/srv.html");
			break;

		default:
			break;
		}
	}

	private void submitRegistration() {
		// The keyboard is hidden first so it does not cover the validation toasts.
		KeyboardUtils.hideSoftInput(this);
		if (validateInputs()) {
			// Values are trimmed, so " user " is sent as "user"; validateInputs trims the same
			// way, so a field holding only spaces fails there as empty.
			final String email = emailInput.getText().toString().trim();
			final String password = passwordInput.getText().toString().trim();
			final String nickname = nicknameInput.getText().toString().trim();
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("type", "10");
				jsonObject.put("nickname", nickname);
				jsonObject.put("password",
						SignatureEncoder.encode(password.getBytes()));
				jsonObject.put("login", email);
				jsonObject.put("key", buildSignKey(email));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The whole payload travels as one "metadata" parameter holding the JSON text, sent by
			// GET.
			RequestParams params = new RequestParams("metadata",
					jsonObject.toString());
			Logger.info(LOG_TAG,
					"http://www.videosite.example/api/mobile.php?action=signup");
			HttpUtils.get(
					"http://www.videosite.example/api/mobile.php?action=signup",
					params,
					new RegisterResponseHandler(this, email, password));
		}
	}

	/**
	 * Derives the request key from the email: encode email plus a salt, append "10", swap three
	 * pairs of characters, then encode again. Index 30 is swapped, so the first encoded string
	 * plus the suffix must be at least 31 characters or an ArrayIndexOutOfBoundsException follows.
	 * For a string starting "abcdef", swapping positions 1 and 5 gives "afcdeb"; pairs 2 and 30
	 * and 15 and 3 are then swapped the same way.
	 */
	private String buildSignKey(String email) {
		String signKey = email + "YOUR_SIGNUP_SALT";
		signKey = SignatureEncoder.encode(signKey.getBytes());
		signKey += "10";
		char[] mChars = signKey.toCharArray();
		char tmp = mChars[1];
		mChars[1] = mChars[5];
		mChars[5] = tmp;
		tmp = mChars[2];
		mChars[2] = mChars[30];
		mChars[30] = tmp;
		tmp = mChars[15];
		mChars[15] = mChars[3];
		mChars[3] = tmp;
		signKey = new String(mChars);
		signKey = SignatureEncoder.encode(signKey.getBytes());
		return signKey;
	}

	private boolean validateInputs() {
		// Checks run in a fixed order and only the first failure is toasted: empty email,
		// password, nickname, then any non-empty error label, then the agreement checkbox.
		boolean validated = false;
		String email = emailInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		String nickname = nicknameInput.getText().toString().trim();
		String emailErrorText = emailError.getText().toString();
		String passwordErrorText = passwordError.getText().toString();
		String nicknameErrorText = nicknameError.getText().toString();
		if (TextUtils.isEmpty(email)) {
			Toast.makeText(this, getString(R.string.register_activity_please_input_email), Toast.LENGTH_SHORT)
					.show();
		} else if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, getString(R.string.register_activity_please_input_password),
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(nickname)) {
			Toast.makeText(this,
					getString(R.string.register_activity_please_input_nickname), Toast.LENGTH_SHORT).show();
		} else if (!TextUtils.isEmpty(emailErrorText)) {
			Toast.makeText(this, emailErrorText, Toast.LENGTH_SHORT).show();
		} else if (!TextUtils.isEmpty(passwordErrorText)) {
			Toast.makeText(this, passwordErrorText, Toast.LENGTH_SHORT).show();
		} else if (!TextUtils.isEmpty(nicknameErrorText)) {
			Toast.makeText(this, nicknameErrorText, Toast.LENGTH_SHORT).show();
		} else if (!agreeCheckBox.isChecked()) {
			Toast.makeText(this, getString(R.string.register_activity_aggree),
					Toast.LENGTH_SHORT).show();
		} else {
			validated = true;
		}
		return validated;
	}

	protected void checkNicknameAvailable(String nickname) {
		// JSONObject.quote escapes quotes and backslashes, so a nickname like a"b becomes
		// {"nickname":"a\"b"} and stays valid JSON before URLEncoder percent-encodes it for the
		// query string.
		String url = "http://www.videosite.example/bus/urs/usercheck.php?"
				+ "metadata="
				+ URLEncoder.encode("{\"nickname\":" + JSONObject.quote(nickname) + "}");
		Logger.info(LOG_TAG, url);
		// No extra request parameters; everything is in the URL, and the result goes to a handler
		// built with this activity.
		HttpUtils.get(url, null, new NicknameErrorHandler(this));
	}

	protected void checkEmailAvailable(String email) {
		String url = "http://www.videosite.example/bus/urs/usercheck.php?"
				+ "metadata="
				+ URLEncoder.encode("{\"email\":" + JSONObject.quote(email) + "}");
		Logger.info(LOG_TAG, url);
		HttpUtils.get(url, null, new EmailErrorHandler(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.info(LOG_TAG, "onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.info(LOG_TAG, "onPause");
	}
}
