/*
 * Second confirmation screen for exchanging a physical item. It receives the merchandise and
 * receiver details as Intent extras, shows the receiver fields for editing, and submits the order
 * through ExchangeManager once OK passes validation. The receiver fields are overwritten from the
 * inputs just before submission, so the order carries whatever the user last typed here. The OK
 * button is disabled on tap and enabled again on every path that does not submit.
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
import com.ralnevio.v4.common.CommonUtils;
import com.ralnevio.v4.common.DialogManager;
import com.ralnevio.v4.common.ExchangeManager;
import com.ralnevio.v4.ad.Logger;

/**
 * @Description: 期望经纪人点击实体东西兑换后，进入到确认2次确认兑换信息的页面
 */
public class ConfirmRealEntityExchange2ndActivity extends MvpBaseSherlockActivity implements View.OnClickListener {
    private MerchandiseInfo merchandiseInfo;
    TextView tipText;
    private EditText receiverNameInput;
    EditText receiverPhoneInput;
    private EditText addressInput;
    private ImageView wrongInputFlag;
    Button okButton;
    TipIndicator tipIndicator;
    private final String logTag = "ConfirmRealEntityExchange2ndActivity";
    String receiverAddress = "";//收货人地址
    String receiverPhone = "";//收货人电话
    String receiverName = "";//收货人姓名
    private String appId = "";
    boolean phoneValid;
    long timestamp;
    TextWatcher phoneWatcher = new InputDelayWatcher(this);//收货人电话输入监听
    final int requestCode = 111;
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_confirm_exchenge_2nd);
        initTitle();
        // The extras must be read before fillInputs copies them into the fields, and findViews
        // must run before fillInputs and bindListeners touch the views.
        readIntent();
        findViews();
        fillInputs();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing focus on every input and giving it to the container means no input field is
        // focused when the screen resumes.
        receiverNameInput.clearFocus();
        receiverPhoneInput.clearFocus();
        addressInput.clearFocus();
        findViewById(R.id.ll_receiver_info_zone).requestFocus();
    }

    Handler handler = new InputCheckHandler(this);

    private void bindListeners() {
        okButton.setOnClickListener(this);
        receiverPhoneInput.addTextChangedListener(phoneWatcher);
        wrongInputFlag.setOnClickListener(new ClearInputListener(this));
    }

    private void initTitle() {
        actionBarView.setTitle("二次确认");
        actionBarView.setRuleVisibility(false);
    }

    private void fillInputs() {
        receiverNameInput.setText(receiverName);
        receiverPhoneInput.setText(receiverPhone);
        addressInput.setText(receiverAddress);
    }

    void showPhoneError(boolean showError) {
        if (showError) {//说明手机号输入有误，弹出toast
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        }
    }

    private void findViews() {
        receiverNameInput = (EditText) findViewById(R.id.et_receiver_name);
        receiverPhoneInput = (EditText) findViewById(R.id.et_receiver_phone);
        addressInput = (EditText) findViewById(R.id.et_address);
        wrongInputFlag = (ImageView) findViewById(R.id.iv_flag_wrong_input);
        okButton = (Button) findViewById(R.id.btn_ok);
        tipIndicator = (TipIndicator) findViewById(R.id.tip_indicator);
        tipText = (TextView) findViewById(R.id.tv_tip);
    }

    /**
     * getStringExtra returns null for an absent extra, so the "" defaults survive only when there
     * is no Intent. fillInputs then shows empty text for a null value.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            merchandiseInfo = intent.getParcelableExtra("MerchandiseInfo");
            Logger.info(logTag, "mMerchandiseInfo == " + merchandiseInfo);
            receiverAddress = intent.getStringExtra("receiverAddress");
            receiverPhone = intent.getStringExtra("receiverPhone");
            receiverName = intent.getStringExtra("receiverName");
            appId = intent.getStringExtra("appId");
        }

    }

    /**
     * 按钮的监听，点击确定兑换
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_ok) {//如果点了确定，弹出成功或者失败的对话框，进入兑换走流程
            // Disabling the button first stops a second tap from starting another submission. Each
            // rejected path below enables it again.
            okButton.setClickable(false);
            okButton.setEnabled(false);

            // The phone is checked before completeness, so a bad number gets the phone dialog even
            // when other fields are empty.
            phoneValid = CommonUtils.isMobileNumber(receiverPhoneInput.getText().toString());
            if (!phoneValid) {//说明用户手机号不合法
                new DialogManager(this)
                        .setButtonTexts(new String[]{"确定"})
                        .setMessages(new String[]{"请输入正确的手机号码!"})
                        .createDialog()
                        .show();
                okButton.setClickable(true);
                okButton.setEnabled(true);
            } else {//如果合法
                //判断是否用户资料完全填写
                if (isInputFilled()) {//如果输入完成，则走兑换流程
                    // On this path the button stays disabled; goExchange enables it again only
                    // when no network is available.
                    goExchange();
                } else {//如果没有完全输入，弹出提示对话框
                    showIncompleteDialog();
                    okButton.setClickable(true);
                    okButton.setEnabled(true);
                }
            }
        }
    }

    void showRetryDialog() {
        DialogManager dialog = new DialogManager(this);
        dialog.setButtonTexts(new String[]{"重试", "返回"}).setConfirmListener(new ConfirmDialogListener(this, dialog)).
                setMessages(new String[]{"提交失败", "重新试一下咯"}).createDialog().show();

    }

    /**
     * 确认兑换->点击了断定按钮
     */
    final void goExchange() {
        Logger.info(logTag, "goExchange");
        // Without a network no order is sent: the retry dialog appears and the button is enabled
        // again.
        if (!CommonUtils.isNetworkAvailable(this)) {
            showRetryDialog();

            okButton.setClickable(true);
            okButton.setEnabled(true);
        } else {
            ExchangeManager em = new ExchangeManager();
            em.setExchangeListener(new ExchangeResultCallback(this));
            // Reading the inputs here, rather than reusing the Intent values, submits any edits
            // made on this screen, and the fields then hold the submitted values.
            receiverPhone = receiverPhoneInput.getText().toString();
            receiverAddress = addressInput.getText().toString();
            receiverName = receiverNameInput.getText().toString();
            // The result is handled by the ExchangeResultCallback set on em before this call.
            em.submitOrder(this, merchandiseInfo, appId, receiverName, receiverPhone, receiverAddress);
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
     * 检查用户输入是否完全
     */
    private boolean isInputFilled() {
        try {
            // nameString and receiverNameString both read the receiver name field, so this checks
            // only name and address; the phone is covered by isMobileNumber in onClick. The
            // trimmed checks reject whitespace-only text such as "   ", which is not empty but
            // trims to "".
            String nameString = receiverNameInput.getText().toString();
            String addressString = addressInput.getText().toString();
            String receiverNameString = receiverNameInput.getText().toString();
            return !TextUtils.isEmpty(receiverNameString)
                    && !TextUtils.isEmpty(addressString)
                    && !TextUtils.isEmpty(nameString)
                    && !TextUtils.isEmpty(receiverNameString.trim())
                    && !TextUtils.isEmpty(addressString.trim())
                    && !TextUtils.isEmpty(nameString.trim());

        } catch (NullPointerException e) {
            // Any NullPointerException counts as incomplete input.
            e.printStackTrace();
            return false;
        }
    }


}
