/*
 * First confirmation screen for exchanging a physical item. It animates the user's coin count,
 * shows the merchandise from the MerchandiseInfo extra, fills in the receiver name, phone and
 * address from saved preferences, and requests the item's details through ItemDetailGetter.
 * Tapping OK checks the phone number and that all three fields are filled. It then passes the
 * merchandise and the current receiver fields to ConfirmRealEntityExchange2ndActivity and closes
 * this screen. fillReceiverInfo refills the same views from given values, falling back to
 * preferences field by field.
 */
package com.privetix.android.lib.mvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privetix.android.lib.mvp.R;
import com.privetix.android.lib.mvp.entity.MerchandiseInfo;
import com.privetix.android.lib.mvp.views.TipIndicator;
import com.ralnevio.v4.base.MvpBaseSherlockActivity;
import com.ralnevio.v4.common.AppConfig;
import com.ralnevio.v4.common.CommonUtils;
import com.ralnevio.v4.common.DialogManager;
import com.ralnevio.v4.common.ItemDetailGetter;
import com.ralnevio.v4.ad.Logger;

/**
 * @Description: 期望经纪人点击实体东西兑换后，进入到确认兑换信息的页面
 */
public class ConfirmRealEntityExchangeActivity extends MvpBaseSherlockActivity implements View.OnClickListener {
    private TextView coinCountText;
    private TextView merchandiseInfoText;
    TextView loginTipText;
    TextView tipText;
    /**
     * Set from the Intent in readIntent and read by loadSavedReceiver, fillReceiverInfo and
     * goToSecondConfirm, which forwards it as the MerchandiseInfo extra.
     */
    MerchandiseInfo merchandiseInfo;
    private EditText receiverNameInput;
    EditText receiverPhoneInput;
    private EditText addressInput;
    private ImageView wrongInputFlag;
    private Button okButton;
    TipIndicator tipIndicator;
    private final String logTag = "ConfirmRealEntityExchangeActivity";
    boolean phoneValid;//收货人手机号判断合法
    long timestamp;
    TextWatcher phoneWatcher = new PhoneCheckWatcher(this);
    final int requestCode = 111;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_confirm_exchenge);
        initTitle();
        findViews();
        bindListeners();
        showPhoneError(false);
        // point must be a decimal integer string, otherwise parseInt throws a
        // NumberFormatException before readIntent runs.
        CommonUtils.startCosineAnimation(this, coinCountText, Integer.parseInt(AppConfig.userExtraInfo.point), 1000, 0);
        // readIntent runs after findViews because loadSavedReceiver writes into the found views;
        // it also starts the detail request.
        readIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    Handler handler = new VerifyInputHandler(this);

    private void bindListeners() {
        okButton.setOnClickListener(this);
        receiverPhoneInput.addTextChangedListener(phoneWatcher);
        wrongInputFlag.setOnClickListener(new ClearInputClickListener(this));
    }

    private void initTitle() {
        actionBarView.setTitle("兑换确认");
        actionBarView.setRuleVisibility(false);
    }

    private void findViews() {
        coinCountText = (TextView) findViewById(R.id.tv_my_coin_count);
        merchandiseInfoText = (TextView) findViewById(R.id.tv_merchandise_info);
        receiverNameInput = (EditText) findViewById(R.id.et_receiver_name);
        receiverPhoneInput = (EditText) findViewById(R.id.et_receiver_phone);
        addressInput = (EditText) findViewById(R.id.et_address);
        wrongInputFlag = (ImageView) findViewById(R.id.iv_flag_wrong_input);
        okButton = (Button) findViewById(R.id.btn_ok);
        tipIndicator = (TipIndicator) findViewById(R.id.tip_indicator);
        tipText = (TextView) findViewById(R.id.tv_tip);
        loginTipText = (TextView) findViewById(R.id.tv_tip_login_to_see_exchange);
    }

    /**
     * Only true shows a toast, so the call from onCreate with false has no visible effect.
     */
    void showPhoneError(boolean showError) {
        if (showError) {//说明手机号输入有误，弹出toast
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // merchandiseInfo stays null when there is no Intent or no such extra.
            // loadSavedReceiver allows that, but the id check below dereferences it, so the extra
            // is required.
            merchandiseInfo = intent.getParcelableExtra("MerchandiseInfo");
            Logger.info(logTag, "mMerchandiseInfo == " + merchandiseInfo);

        }
        loadSavedReceiver();
        // An empty or null id skips the server request and leaves the preference-based values in
        // place.
        if(!TextUtils.isEmpty(merchandiseInfo.id)){
            ItemDetailGetter idg = new ItemDetailGetter(merchandiseInfo.id);
            idg.setListener(new RealEntityInfoCallback(this)).request();
        }

    }

    /**
     * Fills the merchandise summary when present, with the price formatted by formatNumberString.
     * It then loads the last saved receiver from preferences, using "" for missing keys, and
     * refreshes the coin count.
     */
    final void loadSavedReceiver() {
        if (merchandiseInfo != null) {
            String merchandiseInfoTextString = "商品：" + merchandiseInfo.name + "\n类型：" + merchandiseInfo.getTypeName() + "\n消耗金币："
                    + CommonUtils.formatNumberString(merchandiseInfo.price);
            merchandiseInfoText.setText(merchandiseInfoTextString);
            loginTipText.setText(merchandiseInfo.tip);
        }
        String receiverPhone = CommonUtils.getPref(this, "last_receiver_phone", "");
        String receiverName = CommonUtils.getPref(this, "last_receiver_name", "");
        String receiverAddress = CommonUtils.getPref(this, "last_receiver_address", "");
        receiverNameInput.setText(receiverName);
        addressInput.setText(receiverAddress);
        receiverPhoneInput.setText(receiverPhone);
        CommonUtils.refreshData(this, coinCountText);
    }

    /**
     * 填充商品信息和收货人信息，收货人信息为空时使用上次保存的
     */
    protected void fillReceiverInfo(String balance, String lastDeliverName, String lastReceiverName, String lastReceiverPhone, String lastReceiverAddress) {
        // The balance parameter only decides whether to refresh: an empty or non-digit value such
        // as "12a" calls refreshData, while "120" leaves the coin count as it is.
        if (TextUtils.isEmpty(balance) || !CommonUtils.isDigits(balance)) {
            CommonUtils.refreshData(this, coinCountText);
        }
        if (merchandiseInfo != null) {
            // Unlike in loadSavedReceiver, the price is shown unformatted here.
            String merchandiseInfoTextString = "商品：" + merchandiseInfo.name + "\n类型：" + merchandiseInfo.getTypeName() + "\n消耗金币："
                    + merchandiseInfo.price;
            merchandiseInfoText.setText(merchandiseInfoTextString);
            loginTipText.setText(merchandiseInfo.tip);
        }
        // Each field is chosen separately: a non-empty argument wins, otherwise the saved
        // preference is used. For example, an empty lastReceiverPhone shows the saved phone while
        // a non-empty lastReceiverName still replaces the saved name.
        String receiverName = TextUtils.isEmpty(lastReceiverName) ? CommonUtils.getPref(this, "last_receiver_name", "") : lastReceiverName;
        String receiverAddress = TextUtils.isEmpty(lastReceiverAddress) ? CommonUtils.getPref(this, "last_receiver_address", "") : lastReceiverAddress;
        String receiverPhone = TextUtils.isEmpty(lastReceiverPhone) ? CommonUtils.getPref(this, "last_receiver_phone", "") : lastReceiverPhone;
        receiverNameInput.setText(receiverName);
        addressInput.setText(receiverAddress);
        receiverPhoneInput.setText(receiverPhone);
    }

    /**
     * 点击 确定 按钮时的动作
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_ok) {
            //如果点了确定，弹出成功或者失败的对话框，进入兑换走流程
            phoneValid = CommonUtils.isMobileNumber(receiverPhoneInput.getText().toString());
            // An invalid phone shows the same incomplete-data dialog as missing fields, not a
            // phone-specific message.
            if (!phoneValid) {//说明用户手机号不合法
                showIncompleteDialog();
            } else {//如果合法
                //判断是否用户资料完全填写
                if (isInputFilled()) {//如果输入完成，则走兑换流程
                    goToSecondConfirm();
                } else {//如果没有完全输入，弹出提示对话框
                    showIncompleteDialog();
                }
            }
        }
    }


    /**
     * 提示用户资料未完善,点击返回
     */
    private void showIncompleteDialog() {
        Logger.info(logTag, "showNotFinishInputDialog");
        new DialogManager(this)
                .setButtonTexts(new String[]{"返回"})
                .setMessages(new String[]{"资料未完善", "保证发货无误先完善资料吧!"})
                .createDialog()
                .show();
    }


    /**
     * 确认兑换->点击了断定按钮
     */
    private void goToSecondConfirm() {
        // The current input text is sent rather than the preference values, so edits made here
        // reach the second screen. No appId extra is added, so the second screen reads null for
        // it.
        String receiverPhone = receiverPhoneInput.getText().toString();
        String receiverAddress = addressInput.getText().toString();
        String receiverName = receiverNameInput.getText().toString();
        Intent intent = new Intent(this, ConfirmRealEntityExchange2ndActivity.class);
        intent.putExtra("MerchandiseInfo",merchandiseInfo);
        intent.putExtra("receiverAddress",receiverAddress);
        intent.putExtra("receiverPhone",receiverPhone);
        intent.putExtra("receiverName",receiverName);
        startActivity(intent);
        // finish() removes this screen, so Back from the second screen does not return here.
        finish();
    }

    /**
     * 检查用户输入是否完全
     */
    private boolean isInputFilled() {
        try {
            // All three fields must be non-empty after trim, so whitespace-only text such as "  "
            // fails; the phone format is checked separately by isMobileNumber in onClick.
            String phoneString = receiverPhoneInput.getText().toString();
            String addressString = addressInput.getText().toString();
            String receiverNameString = receiverNameInput.getText().toString();
            return !TextUtils.isEmpty(receiverNameString)
                    && !TextUtils.isEmpty(addressString)
                    && !TextUtils.isEmpty(phoneString)
                    && !TextUtils.isEmpty(receiverNameString.trim())
                    && !TextUtils.isEmpty(addressString.trim())
                    && !TextUtils.isEmpty(phoneString.trim());

        } catch (NullPointerException e) {
            // A NullPointerException counts as incomplete input.
            e.printStackTrace();
            return false;
        }
    }
}
