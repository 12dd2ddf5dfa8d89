/*
 * Builds and shows the app's dialogs from inflated layouts: generic one- or two-button message
 * dialogs, an exchange order detail dialog and a collect-coins confirmation that ends in an HTTP
 * request. The generic path is a builder chain of setMessages and setButtonTexts, optional
 * listeners, then createDialog, which stores its result in currentDialog for show, dismiss and
 * onClick. The detail and collect dialogs are returned but not stored, so they close through their
 * own listener classes. Background images are sized from the screen width, and the Context must be
 * an Activity.
 */
package com.ralnevio.v4.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetix.android.lib.mvp.R;
import com.privetix.android.lib.mvp.entity.ExchangeItemInfo;

import java.net.URLDecoder;
import java.util.Arrays;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.ad.DeviceUtils;
import com.ralnevio.v4.ad.Base642;

public class DialogManager implements View.OnClickListener {

	public interface OnConfirmListener {
		void onConfirm();
	}

	public interface OnCancelListener {
		void onCancel();
	}

	/**
	 * Read directly by the callback classes in this package for their log lines.
	 */
	protected String TAG = "DialogManager";
	private String[] messages;
	private String[] buttonTexts;
	/**
	 * Set by createDialog; show, dismiss and onClick act on it and do nothing while it is null.
	 */
	Dialog currentDialog;
	Context context;
	LayoutInflater layoutInflater;
	private OnConfirmListener confirmListener;
	private OnCancelListener cancelListener;

	public DialogManager(Context context) {
		this.context = context;
		// The cast throws ClassCastException unless context is an Activity; setBackgroundSize
		// relies on the same cast.
		this.layoutInflater = ((Activity) context).getLayoutInflater();
	}

	public DialogManager setMessages(String[] messages) {
		this.messages = messages;
		return this;
	}

	public DialogManager setButtonTexts(String[] buttonTexts) {
		// A null or empty array is ignored and the previous texts stay, so createDialog still
		// needs one earlier non-empty call.
		if (buttonTexts != null && buttonTexts.length > 0)
			this.buttonTexts = buttonTexts;
		return this;
	}

	public DialogManager setCancelListener(OnCancelListener listener) {
		this.cancelListener = listener;
		return this;
	}

	public DialogManager setConfirmListener(OnConfirmListener listener) {
		this.confirmListener = listener;
		return this;
	}

	/**
	 * Both arrays must be set first: the layout is chosen from their lengths, 1 and 1, 1 and 2, 2
	 * and 1, and every other pair goes to the two-button two-message layout, which reads index 1
	 * of both arrays. Button text 0 labels the confirm button and text 1 the cancel button.
	 */
	public Dialog createDialog() {
		// check arguments length
		if (buttonTexts.length == 1 && messages.length == 1)
			currentDialog = createOneButtonOneMessageDialog();
		else if (buttonTexts.length == 1 && messages.length == 2)
			currentDialog = createOneButtonTwoMessageDialog();
		else if (buttonTexts.length == 2 && messages.length == 1)
			currentDialog = createTwoButtonOneMessageDialog();
		else
			currentDialog = createTwoButtonTwoMessageDialog();
		return currentDialog;

	}

	private Dialog createTwoButtonTwoMessageDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View itemLayout = layoutInflater.inflate(
				R.layout.dialog_layout_two_btn_two_msg, null);
		// A factor of 2 makes the background half the screen width tall, minus 50 pixels.
		setBackgroundSize(itemLayout.findViewById(R.id.iv_dialog_bg),
				2);
		TextView tv_message1 = (TextView) itemLayout
				.findViewById(R.id.tv_dialog_message1);
		TextView tv_message2 = (TextView) itemLayout
				.findViewById(R.id.tv_dialog_message2);
		Button btn_cancel = (Button) itemLayout
				.findViewById(R.id.btn_dialog_cancel);
		Button btn_confirm = (Button) itemLayout
				.findViewById(R.id.btn_dialog_comfirm);
		tv_message1.setText(messages[0]);
		tv_message2.setText(messages[1]);
		btn_confirm.setText(buttonTexts[0]);
		btn_cancel.setText(buttonTexts[1]);
		// Both buttons go to onClick, which tells them apart by view id.
		btn_cancel.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		builder.setView(itemLayout);
		return builder.create();
	}

	private Dialog createTwoButtonOneMessageDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View itemLayout = layoutInflater.inflate(
				R.layout.dialog_layout_two_btn_one_msg, null);
		setBackgroundSize(itemLayout.findViewById(R.id.iv_dialog_bg),
				2.5f);
		TextView tv_message1 = (TextView) itemLayout
				.findViewById(R.id.tv_dialog_message1);
		Button btn_cancel = (Button) itemLayout
				.findViewById(R.id.btn_dialog_cancel);
		Button btn_confirm = (Button) itemLayout
				.findViewById(R.id.btn_dialog_comfirm);
		tv_message1.setText(messages[0]);
		btn_confirm.setText(buttonTexts[0]);
		btn_cancel.setText(buttonTexts[1]);
		btn_cancel.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		builder.setView(itemLayout);
		currentDialog = builder.create();
		return currentDialog;
	}

	private Dialog createOneButtonTwoMessageDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View itemLayout = layoutInflater.inflate(
				R.layout.dialog_layout_one_btn_two_msg, null);
		setBackgroundSize(itemLayout.findViewById(R.id.iv_dialog_bg),
				2);
		TextView tv_message1 = (TextView) itemLayout
				.findViewById(R.id.tv_dialog_message1);
		TextView tv_message2 = (TextView) itemLayout
				.findViewById(R.id.tv_dialog_message2);
		Button btn_comfirm = (Button) itemLayout
				.findViewById(R.id.btn_dialog_comfirm);
		tv_message1.setText(messages[0]);
		tv_message2.setText(messages[1]);
		btn_comfirm.setText(buttonTexts[0]);
		btn_comfirm.setOnClickListener(this);
		builder.setView(itemLayout);
		currentDialog = builder.create();
		return currentDialog;
	}

	private Dialog createOneButtonOneMessageDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View itemLayout = layoutInflater.inflate(
				R.layout.dialog_layout_one_btn_one_msg, null);
		setBackgroundSize(itemLayout.findViewById(R.id.iv_dialog_bg),
				2.5f);
		TextView tv_message1 = (TextView) itemLayout
				.findViewById(R.id.tv_dialog_message1);
		Button btn_comfirm = (Button) itemLayout
				.findViewById(R.id.btn_dialog_comfirm);
		tv_message1.setText(messages[0]);
		btn_comfirm.setText(buttonTexts[0]);
		btn_comfirm.setOnClickListener(this);
		builder.setView(itemLayout);
		currentDialog = builder.create();
		return currentDialog;
	}

	/**
	 * Fills the detail layout from item and returns a dialog that is cancelable and closes on an
	 * outside touch; it is not stored in currentDialog.
	 */
	public Dialog createExchangeDetailDialog(final ExchangeItemInfo item) {
		Logger.info(TAG, "ExchangeItemInfo:" + item.toString());
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View itemLayout = layoutInflater.inflate(
				R.layout.dialog_exchange_detail, null);
		ImageView iv_item_image = (ImageView) itemLayout
				.findViewById(R.id.iv_exchange_item_img);
		ImageButton ibtn_close = (ImageButton) itemLayout
				.findViewById(R.id.ibtn_close_exchange_detail);
		TextView tv_item_name = (TextView) itemLayout
				.findViewById(R.id.tv_item_name);
		TextView tv_item_bill_number = (TextView) itemLayout
				.findViewById(R.id.tv_item_bill_number);
		TextView tv_item_cost = (TextView) itemLayout
				.findViewById(R.id.tv_item_cost);
		TextView tv_item_status = (TextView) itemLayout
				.findViewById(R.id.tv_item_status);
		TextView tv_express_name = (TextView) itemLayout
				.findViewById(R.id.tv_express_provider);
		TextView tv_express_number = (TextView) itemLayout
				.findViewById(R.id.tv_express_number);
		RelativeLayout rl_send_detail = (RelativeLayout) itemLayout
				.findViewById(R.id.rl_item_send_detail);
		LinearLayout ll_use_link = (LinearLayout) itemLayout
				.findViewById(R.id.ll_use_link);
		TextView tv_use_link = (TextView) itemLayout
				.findViewById(R.id.tv_use_link);
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(item.getPic(), iv_item_image,
				AppConfig.imageOptions);
		tv_item_name.setText(getResString(R.string.exchange_item)
				+ item.getProductName());
		tv_item_bill_number.setText(
				getResString(R.string.exchange_bill_number2)
						+ item.getId());
		tv_item_cost
				.setText(getResString(R.string.exchange_cost_coin)
						+ CommonUtils.formatNumberString(item.getPrice())
						+ item.getPointName());
		// Only status 1 hides the send-detail row; any unlisted status shows the under-control
		// text.
		String item_status = item.getStatus();
		// 0——未付款，1——待发放，2——已发放，3——发放失败，10——撤回，11——已删除
		if ("0".equals(item_status))
			tv_item_status.setText(getResString(R.string.exchange_status)
					+ getResString(R.string.exchange_not_pay));
		else if ("1".equals(item_status)) {
			tv_item_status.setText(getResString(R.string.exchange_status)
					+ getResString(R.string.exchange_wait_for_sent));
			rl_send_detail.setVisibility(View.GONE);
		} else if ("2".equals(item_status))
			tv_item_status.setText(getResString(R.string.exchange_status)
					+ getResString(R.string.exchange_has_sent));
		else if ("3".equals(item_status))
			tv_item_status.setText(getResString(R.string.exchange_status)
					+ getResString(R.string.exchange_sent_fail));
		else if ("10".equals(item_status))
			tv_item_status.setText(getResString(R.string.exchange_status)
					+ getResString(R.string.exchange_retrieve));
		else if ("11".equals(item_status))
			tv_item_status.setText(getResString(R.string.exchange_status)
					+ getResString(R.string.exchange_deleted));
		else
			tv_item_status.setText(getResString(R.string.exchange_status)
					+ getResString(R.string.exchange_under_control));

		// The equals call comes first but handles null, so null and empty both hide the link row;
		// otherwise a click on the link goes to LinkClickListener.
		if ("".equals(item.getUseUrl()) || item.getUseUrl() == null) {
			ll_use_link.setVisibility(View.GONE);
		} else {
			ll_use_link.setVisibility(View.VISIBLE);
			tv_use_link.setText(item.getUseUrl());
			tv_use_link.setOnClickListener(new LinkClickListener(this, item));
		}

		// A null express stays null and is decoded only when present; null or an empty decoded
		// value falls back to the card number and password.
		String express = item.getExpress() == null ? null : URLDecoder.decode(item.getExpress());
		Logger.info(TAG, "express:" + express);
		if (express == null || "".equals(express)) {
			String card_number = item.getKeyNum();
			String card_password = item.getKeyPass();
			// With no card number either, the two lines show the thanks text and blank padding.
			if (card_number == null || "".equals(card_number)) {
				tv_express_name
						.setText(getResString(R.string.exchange_thanks));
				tv_express_number.setText("   ");
			} else {
				// Only card numbers longer than 16 characters shrink both lines to size 12;
				// shorter ones keep the layout's size.
				if (card_number.length() > 16) {
					tv_express_name.setTextSize(12);
					tv_express_number.setTextSize(12);
				}
				tv_express_name
						.setText(getResString(R.string.exchange_card_num)
								+ card_number);
				tv_express_number
						.setText(getResString(R.string.exchange_card_pwd)
								+ card_password);
			}
		} else {
			// carrier|number; a missing or empty number is null or "" here
			String[] exs = Arrays.copyOf(express.split("\\|", -1), 2);
			Logger.info(TAG, "express array:" + Arrays.toString(exs));
			if(exs[0] != null && !"".equals(exs[0])){
				tv_express_name.setText(exs[0]);
			} else {
				tv_express_name.setText("  ");
			}
			
			if(exs[1] != null && !"".equals(exs[1])){
				tv_express_number.setText(exs[1]);
			} else {
				tv_express_number.setText("   ");
			}
			Logger.info(TAG, "" + exs[0]);
			Logger.info(TAG, "" + exs[1]);

		}
		builder.setView(itemLayout);
		final Dialog dialog = builder.create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		// The close button dismisses this dialog itself, since DialogManager.dismiss only reaches
		// currentDialog.
		ibtn_close.setOnClickListener(new CloseDialogListener(this, dialog));
		return dialog;
	}

	/**
	 * Reads AppConfig.uncollectedCoins and AppConfig.userInfo at build time, so both must be
	 * current and userInfo non-null; the count shown does not change while the dialog is open.
	 */
	public Dialog createCollectCoinsDialog(OnCollectListener listener) {
		View itemLayout = layoutInflater.inflate(
				R.layout.dialog_confrim_to_collect_coins, null);
		TextView tv_uncollected_coins = (TextView) itemLayout
				.findViewById(R.id.tv_uncollected_coin_count);
		TextView tv_user_name = (TextView) itemLayout
				.findViewById(R.id.tv_user_name);
		// On a 1080-pixel-wide screen, factor 1.7 gives 1080 / 1.7 = 635 after the int cast, so
		// the background is 585 pixels tall.
		setBackgroundSize(itemLayout.findViewById(R.id.iv_dialog_bg),
				1.7f);
		Button btn_confirm = (Button) itemLayout
				.findViewById(R.id.btn_confirm_collect);
		Button btn_cancel = (Button) itemLayout
				.findViewById(R.id.btn_cancel_collect);
		tv_uncollected_coins.setText(getResString(R.string.confirm_collect)
				+ CommonUtils.formatNumber(AppConfig.uncollectedCoins)
				+ getResString(R.string.money));
		tv_user_name.setText(AppConfig.userInfo.nickname);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(itemLayout);
		final Dialog dialog = builder.create();
		btn_cancel.setOnClickListener(new CancelDialogListener(this, dialog));
		btn_confirm.setOnClickListener(new CollectConfirmListener(this, dialog, listener));
		return dialog;
	}

	/**
	 * Builds the request from the device id and the current time in milliseconds, with a token
	 * derived from their concatenation, and sends it through HttpGetUtil; CollectCoinsCallback
	 * parses the reply and calls listener.onCollected on success.
	 */
	public void collectCoins(Context context, final OnCollectListener listener) {
		String deviceId = DeviceUtils.getDeviceId(context);
		long time = System.currentTimeMillis();
		String token = generateSign("" + deviceId + ""
				+ time + "");
		String url = "http://m.portal.example/play/apps/user.php?action=sendPoint2User&deviceId="
				+ deviceId
				+ "&logid=0&time="
				+ time
				+ "&token="
				+ token;
		Logger.info(TAG, "url:" + url);
		HttpGetUtil.getInstance().getWithCallback(url,
				new CollectCoinsCallback(this, listener, context));
	}

	/**
	 * Returns Base642.encode of the string's bytes in the platform default charset.
	 */
	private String generateSign(String data) {
		return Base642.encode(data.getBytes());
	}
	
	public static interface OnCollectListener {
		public void onCollected(int coins);
	}

	private String getResString(int id) {
		return context.getResources().getString(id);
	}

	/**
	 * Sets the view to the full screen width and to width / factor - 50 pixels tall; width 1080
	 * and factor 2.5 give 432 - 50 = 382.
	 */
	private void setBackgroundSize(View view, float factor) {
		int width = CommonUtils.getScreenWidth((Activity) context);
		int height = (int) (width / factor);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height - 50);
		view.setLayoutParams(lp);
	}
	
	public void show() {
		if (currentDialog != null)
			currentDialog.show();
	}

	public void dismiss() {
		if (currentDialog != null)
			currentDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		// The cancel id triggers the cancel listener; any other clicked view, including every
		// confirm button, triggers the confirm listener. Dismissal happens before either listener
		// runs.
		if (v.getId() == R.id.btn_dialog_cancel) {
			dismiss();
			if (cancelListener != null)
				cancelListener.onCancel();
		} else {
			dismiss();
			if (confirmListener != null)
				confirmListener.onConfirm();
		}

	}
}
