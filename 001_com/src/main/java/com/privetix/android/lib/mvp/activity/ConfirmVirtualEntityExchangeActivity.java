package com.privetix.android.lib.mvp.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.privetix.android.lib.mvp.R;
import com.privetix.android.lib.mvp.entity.MerchandiseInfo;
import com.ralnevio.v4.base.MvpBaseSherlockActivity;
import com.ralnevio.v4.common.CommonUtils;
import com.ralnevio.v4.common.DialogManager;
import com.ralnevio.v4.common.ExchangeManager;
import com.ralnevio.v4.common.ItemDetailGetter;
import com.ralnevio.v4.ad.Logger;

/**
 * 虚拟物品兑换确认 (extras "MerchandiseInfo", "appId" as StoreFragment puts them): the item, the
 * coins, and the contact to send the code or card to; a confirmed exchange goes to ExchangeManager
 * and its answer shows in a dialog that closes the screen.
 */
public class ConfirmVirtualEntityExchangeActivity extends MvpBaseSherlockActivity implements
		View.OnClickListener {
	private final String logTag = "ConfirmVirtualEntityExchangeActivity";
	MerchandiseInfo merchandiseInfo;
	String appId;
	private TextView coinCountText;
	private TextView merchandiseInfoText;
	private TextView loginTipText;
	private EditText receiverNameInput;
	private EditText receiverPhoneInput;
	private EditText addressInput;
	Button okButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_exchenge);
		actionBarView.setTitle("兑换确认");
		actionBarView.setRuleVisibility(false);
		coinCountText = (TextView) findViewById(R.id.tv_my_coin_count);
		merchandiseInfoText = (TextView) findViewById(R.id.tv_merchandise_info);
		loginTipText = (TextView) findViewById(R.id.tv_tip_login_to_see_exchange);
		receiverNameInput = (EditText) findViewById(R.id.et_receiver_name);
		receiverPhoneInput = (EditText) findViewById(R.id.et_receiver_phone);
		addressInput = (EditText) findViewById(R.id.et_address);
		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);
		Intent intent = getIntent();
		merchandiseInfo = intent.getParcelableExtra("MerchandiseInfo");
		appId = intent.getStringExtra("appId");
		loadSavedReceiver();
		if (merchandiseInfo != null && !TextUtils.isEmpty(merchandiseInfo.id)) {
			new ItemDetailGetter(merchandiseInfo.id).setListener(new VirtualEntityInfoCallback(this)).request();
		}
	}

	private void showItem() {
		if (merchandiseInfo != null) {
			merchandiseInfoText.setText("商品：" + merchandiseInfo.name + "\n类型：" + merchandiseInfo.getTypeName()
					+ "\n消耗金币：" + CommonUtils.formatNumberString(merchandiseInfo.price));
			loginTipText.setText(merchandiseInfo.tip);
		}
	}

	/** The item and the receiver saved by the last exchange. */
	void loadSavedReceiver() {
		showItem();
		receiverNameInput.setText(CommonUtils.getPref(this, "last_receiver_name", ""));
		receiverPhoneInput.setText(CommonUtils.getPref(this, "last_receiver_phone", ""));
		addressInput.setText(CommonUtils.getPref(this, "last_receiver_address", ""));
		CommonUtils.refreshData(this, coinCountText);
	}

	/** The server's item and receiver, in ItemDetailListener's order; an empty receiver field keeps the saved one. */
	void fillReceiverInfo(String balance, String deliverName, String receiverName, String receiverPhone,
			String receiverAddress) {
		loadSavedReceiver();
		if (!TextUtils.isEmpty(balance) && CommonUtils.isDigits(balance)) {
			coinCountText.setText(balance);
		}
		if (!TextUtils.isEmpty(receiverName)) {
			receiverNameInput.setText(receiverName);
		}
		if (!TextUtils.isEmpty(receiverPhone)) {
			receiverPhoneInput.setText(receiverPhone);
		}
		if (!TextUtils.isEmpty(receiverAddress)) {
			addressInput.setText(receiverAddress);
		}
	}

	/** btn_ok asks for the confirmation; the confirmation (a null view) sends the order. */
	@Override
	public void onClick(View view) {
		if (view == null) {
			submit();
		} else if (view.getId() == R.id.btn_ok) {
			if (!CommonUtils.isMobileNumber(receiverPhoneInput.getText().toString())) {
				DialogManager helper = new DialogManager(this);
				helper.setButtonTexts(new String[] { "确定" })
						.setMessages(new String[] { "请输入正确的手机号码!" })
						.setConfirmListener(new ConfirmDismissCallback(this, helper)).createDialog().show();
			} else {
				new DialogManager(this).setButtonTexts(new String[] { "确定", "返回" })
						.setMessages(new String[] { "确认兑换", merchandiseInfo.name + "，消耗金币"
								+ CommonUtils.formatNumberString(merchandiseInfo.price) })
						.setConfirmListener(new ConfirmClickCallback(this, this)).createDialog().show();
			}
		}
	}

	private void submit() {
		Logger.info(logTag, "submit");
		okButton.setEnabled(false);
		String name = receiverNameInput.getText().toString();
		String phone = receiverPhoneInput.getText().toString();
		String address = addressInput.getText().toString();
		CommonUtils.savePref(this, "last_receiver_name", name);
		CommonUtils.savePref(this, "last_receiver_phone", phone);
		CommonUtils.savePref(this, "last_receiver_address", address);
		ExchangeManager em = new ExchangeManager();
		em.setExchangeListener(new VirtualExchangeResultCallback(this));
		em.submitOrder(this, merchandiseInfo, appId, name, phone, address);
	}

	void showIncompleteDialog() {
		new DialogManager(this).setButtonTexts(new String[] { "返回" })
				.setMessages(new String[] { "资料未完善", "兑换的卡密会发到这个手机号哦!" }).createDialog().show();
	}

	/** One message and one button; closing the dialog closes the screen. */
	void showDialog(String buttonText, String message, View.OnClickListener listener) {
		View layout = View.inflate(this, R.layout.dialog_layout_one_btn_one_msg, null);
		((TextView) layout.findViewById(R.id.tv_dialog_message1)).setText(message);
		Button button = (Button) layout.findViewById(R.id.btn_dialog_comfirm);
		button.setText(buttonText);
		button.setOnClickListener(listener);
		Dialog dialog = new AlertDialog.Builder(this).setView(layout).create();
		dialog.setOnDismissListener(new FinishOnDismissListener(this));
		dialog.show();
	}

	/** The code of a virtual item: the title and prompt, the code, and a button for its link. */
	void showDialog(String title, String promptText, String displayText, String actionText) {
		View layout = View.inflate(this, R.layout.dialog_layout_two_btn_two_msg, null);
		((TextView) layout.findViewById(R.id.tv_dialog_message1)).setText(title + promptText);
		((TextView) layout.findViewById(R.id.tv_dialog_message2)).setText(displayText);
		Button action = (Button) layout.findViewById(R.id.btn_dialog_comfirm);
		Button close = (Button) layout.findViewById(R.id.btn_dialog_cancel);
		action.setText(actionText);
		close.setText("关闭");
		Dialog dialog = new AlertDialog.Builder(this).setView(layout).create();
		action.setOnClickListener(new OpenUrlDismissListener(this, displayText, dialog));
		close.setOnClickListener(new DismissDialogClickListener(this, dialog));
		dialog.setOnDismissListener(new FinishOnDismissListener(this));
		dialog.show();
	}

	void showExchangeFailure() {
		okButton.setEnabled(true);
		new DialogManager(this).setButtonTexts(new String[] { "确定" })
				.setMessages(new String[] { "提交失败", "请稍后再试" }).createDialog().show();
	}
}
