/*
 * Lets the user report missing points against one of the offer walls whose status is nonzero.
 * onCreate runs initAdNames before the views are built, because fillOptions turns each collected
 * wall name into a radio button. The check listener and the commit listener are separate classes
 * given this activity. submitComplaint rejects the complaint when no wall is chosen (thirdId is
 * null) or the text is empty. Otherwise it posts the form asynchronously to complaintUrl, and
 * ComplainResponseCallback receives the reply.
 */
package com.privetix.android.activity;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.base.BaseSherlockActivity;
import com.privetix.android.view.ActionBarView;
import com.ralnevio.v4.ad.DeviceUtils;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.ads.AdwoControl;
import com.ralnevio.v4.ads.DianleController;
import com.ralnevio.v4.ads.DomobController;
import com.ralnevio.v4.ads.EscoreController;
import com.ralnevio.v4.ads.LimeiOfferWall;
import com.ralnevio.v4.ads.WanpuManager;
import com.ralnevio.v4.ads.YoumiControl;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ralnevio.v4.http.HttpUtils;

import java.util.ArrayList;

public class ComplainActivity2 extends BaseSherlockActivity {
	private static final String TAG = "ComplainActivity2";

	View contentView;

	RadioGroup optionGroup;

	Button commitButton;

	EditText contentEdit;

	TextView tipView;

	ProgressBar progressBar;

	/**
	 * Both lists are filled together by initAdNames, so index i in each belongs to the same
	 * provider.
	 */
	ArrayList<String> adNames = new ArrayList<String>();
	ArrayList<String> adIds = new ArrayList<String>();

	// A variable to save the id(third) of ad agent in android client
	String thirdId = null;
	final String complaintUrl = "http://m.video-site.example/mobile/apps/jifen.php?action=complaint";

	private View.OnClickListener commitListener = new CommitClickListener(this);

	/**
	 * Holds a submit-in-progress flag; this class itself never reads or writes it after
	 * initialisation.
	 */
	boolean submitting = false;

	private AsyncHttpResponseHandler responseCallback = new ComplainResponseCallback(this);
	private RadioGroup.OnCheckedChangeListener checkListener = new OptionCheckListener(this);

	/**
	 * Checks seven provider singletons in a fixed order and keeps those whose status is nonzero.
	 * For example, if only YoumiControl and DianleController are nonzero, adIds becomes their two
	 * wallNames, in that order.
	 */
	void initAdNames() {
		Logger.debug(TAG, "initAdNames");
		adIds.clear();
		if (WanpuManager.getInstance().status != 0) {
			adIds.add(WanpuManager.getInstance().wallName);
			adNames.add(WanpuManager.getInstance().adName);
		}
		if (YoumiControl.getInstance().status != 0) {
			adIds.add(YoumiControl.getInstance().wallName);
			adNames.add(YoumiControl.getInstance().adName);
		}
		if (EscoreController.getInstance().status != 0) {
			adIds.add(EscoreController.getInstance().wallName);
			adNames.add(EscoreController.getInstance().adName);
		}
		if (DomobController.getInstance().status != 0) {
			adIds.add(DomobController.getInstance().wallName);
			adNames.add(DomobController.getInstance().adName);
		}
		if (DianleController.getInstance().status != 0) {
			adIds.add(DianleController.getInstance().wallName);
			adNames.add(DianleController.getInstance().adName);
		}
		if (AdwoControl.getInstance().status != 0) {
			adIds.add(AdwoControl.getInstance().wallName);
			adNames.add(AdwoControl.getInstance().adName);
		}
		if (LimeiOfferWall.getInstance().status != 0) {
			adIds.add(LimeiOfferWall.getInstance().wallName);
			adNames.add(LimeiOfferWall.getInstance().adName);
		}
		TextView bv=new TextView(this);
		bv.setBackground(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		trackEnabled = false;
		pageName = getResources().getString(R.string.activity_name_complain);
		// This must precede setupViews, since fillOptions builds its radio buttons from adIds.
		initAdNames();
		initActionBar();

		// The layout is inflated before setupViews because bindViews looks every child up in
		// contentView.
		contentView = View.inflate(this, R.layout.activity2_complain, null);

		setupViews();

		addViewToContainer(contentView);
	}

	private void initActionBar() {
		ActionBarView actionBar = new ActionBarView(this);
		actionBar.setVersion("3");
		actionBar
				.setIbtnbackClickListener(new ComplainBackClickListener(this));

		String title = getResources().getString(R.string.no_points_given);
		actionBar.setTitle(title);
		ActionBar ab = getSupportActionBar();
		ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		ab.setCustomView(actionBar);
	}

	private void setupViews() {
		bindViews();

		fillOptions();

		commitButton.setOnClickListener(commitListener);
	}

	/**
	 * thirdId is checked first and then the text. Only when both are present does it build the
	 * form of appType, appId, udid, content and third, and send it.
	 */
	protected void submitComplaint() {
		if (thirdId == null) {
			showNoSelectionTip();
		} else {
			String content = null;
			Editable editS = contentEdit.getEditableText();
			if (editS != null) {
				content = editS.toString();
			}

			// Only a null or zero-length text is rejected; text made only of spaces passes and is
			// sent.
			if (content == null || "".equals(content)) {
				showContentEmptyTip();
			} else {
				RequestParams params = new RequestParams();
				params.put("appType", "android");
				params.put("appId", PrivetixApplication.APP_ID);
				params.put("udid", DeviceUtils.getDeviceId(this));
				params.put("content", content);
				params.put("third", thirdId);
				// The progress bar is shown as the asynchronous POST starts; this method never
				// hides it again.
				progressBar.setVisibility(View.VISIBLE);
				HttpUtils.post(complaintUrl, params, responseCallback);
			}
		}
	}

	private void showContentEmptyTip() {
		Toast.makeText(ComplainActivity2.this, R.string.complain_tip5, Toast.LENGTH_LONG)
				.show();
	}

	private void showNoSelectionTip() {
		Toast.makeText(ComplainActivity2.this, R.string.complain_tip4, Toast.LENGTH_LONG)
				.show();
	}

	/**
	 * Each radio button's id is its index in adIds, so a checked id of 2 maps back to
	 * adIds.get(2); the label shown is the wall name.
	 */
	private void fillOptions() {
		for (int i = 0; i < adIds.size(); i++) {
			RadioButton radio = new RadioButton(this);
			radio.setText(adIds.get(i));
			radio.setId(i);
			optionGroup.addView(radio);

		}
		// The listener is attached after all the buttons are added, so building the group fires no
		// callbacks.
		optionGroup.setOnCheckedChangeListener(checkListener);
	}

	private void bindViews() {
		optionGroup = (RadioGroup) contentView.findViewById(R.id.frg);
		commitButton = (Button) contentView.findViewById(R.id.btn_commit);
		contentEdit = (EditText) contentView.findViewById(R.id.et_in_complain_act);
		progressBar = (ProgressBar) contentView.findViewById(R.id.pb_committing);
		tipView = (TextView) contentView.findViewById(R.id.tv_complain_tip3);
	}
}
