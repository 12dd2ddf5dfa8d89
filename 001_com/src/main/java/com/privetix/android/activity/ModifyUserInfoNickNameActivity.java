/*
 * Edits the nickname. The field opens with the current nickname and avatar from shared state, and
 * input is capped at 16 characters. The action bar's save text hands off to
 * NickNameSaveClickListener. saveNickname posts the new name while a progress dialog is up and
 * passes this activity and the name to NickNameSaveResponseHandler.
 */
package com.privetix.android.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.base.BaseSherlockActivity;
import com.privetix.android.view.ActionBarView;
import com.ralnevio.v4.http.HttpUtils;

public class ModifyUserInfoNickNameActivity extends BaseSherlockActivity {
	protected static final String TAG = "ModifyUserInfoNickNameActivity";
	/**
	 * LengthFilter drops input past 16 characters and applies to setText too, so a longer stored
	 * nickname appears cut to 16, and a 20-character paste into an empty field keeps only the
	 * first 16.
	 */
	private static final int MAX_NICKNAME_LENGTH = 16;

	EditText nicknameEdit;
	private ImageView headImage;
	ImageView clearButton;
	private Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.pageName = getResources().getString(R.string.modify_user_nickname);
		initActionBar();
		initViews();
		// Must run after initViews, since it fills nicknameEdit and headImage, which are
		// created there.
		showUserInfo();
	}

	private void initViews() {
		View view = View.inflate(this, R.layout.modify_user_info_nickname,
				null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);
		addViewToContainer(view);
		clearButton = (ImageView) findViewById(R.id.modify_nickname_edit_clear);
		nicknameEdit = (EditText) findViewById(R.id.modify_nickname_edit);
		headImage = (ImageView) findViewById(R.id.modify_nickname_user_head_image);
		nicknameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				MAX_NICKNAME_LENGTH) });
		nicknameEdit.addTextChangedListener(new NickNameTextWatcher(this));
		clearButton.setOnClickListener(new NickNameClearClickListener(this));
	}

	/**
	 * Forces the soft keyboard only when the input method manager reports no active view;
	 * otherwise it does nothing.
	 */
	void showInputMethod(EditText ed) { // show keyboard
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (!imm.isActive()) {
			System.out.println("打开输入法");
			imm.showSoftInput(ed, InputMethodManager.SHOW_FORCED);
		}
	}

	/**
	 * Runs only for a configured user. The avatar uses userExtraInfo.avatarUrl and falls back to
	 * avatar48 only if that call throws; with no userExtraInfo no avatar is loaded.
	 */
	private void showUserInfo() {
		if (PrivetixApplication.getWallConfigured()) {
			nicknameEdit.setText(PrivetixApplication.currentUserInfo.nickname);
			if (PrivetixApplication.userExtraInfo != null) {
				try {
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
							PrivetixApplication.userExtraInfo.avatarUrl, headImage,
									PrivetixApplication.userPicOptions);
				} catch (Exception e) {
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
							PrivetixApplication.currentUserInfo.avatar48, headImage,
									PrivetixApplication.userPicOptions);
				}
			}
		}
	}

	/**
	 * The title reuses the user info page string, while pageName uses the nickname string; the
	 * right-hand text is the save action.
	 */
	private void initActionBar() {
		ActionBarView abv = new ActionBarView(this);
		abv.setVersion("3_right_text");
		abv.setLeftIcon(R.drawable.actionbar_back_btn_selector);
		abv.setIbtnbackClickListener(new NickNameCloseListener(this));
		abv.setTitle(this.getResources().getString(R.string.modify_user_info));
		ActionBar ab = getSupportActionBar();
		ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		ab.setCustomView(abv);
		abv.setRightText(this.getResources().getString(R.string.save));
		abv.setRightTextClickListener(new NickNameSaveClickListener(this));
	}

	/**
	 * 保存昵称
	 */
	void saveNickname(String nickname) {
		// The dialog goes up before posting and nothing here hides it; the response handler
		// receives this activity and the nickname that was sent.
		showProgress(true);
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("sub", "saveNickname");
		params.put("nickname", nickname);
		HttpUtils.post("https://www.videosite.example/apps/updateUserInfo.php", params, new NickNameSaveResponseHandler(this,nickname));
	}

	/**
	 * Lazily builds one non-cancelable dialog and reuses it; hiding when it is not showing does
	 * nothing.
	 */
	void showProgress(boolean isShow) {
		if (loadingDialog == null) {
			loadingDialog = new Dialog(this, R.style.Dialog_has_dim);
			View view = View.inflate(this, R.layout.loading_dialog, null);
			loadingDialog.setContentView(view);
			loadingDialog.setCancelable(false);
		}
		if (isShow) {
			loadingDialog.show();
		} else {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}
	
	final void showToast(String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * Resolves the id to text first, then shows it like the String overload.
	 */
	void showToast(int strId) {
		Toast toast = Toast.makeText(this, this.getResources()
				.getString(strId), Toast.LENGTH_SHORT);
		toast.show();
	}
}
