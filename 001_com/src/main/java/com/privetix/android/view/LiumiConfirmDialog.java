/*
 * Untitled confirmation dialog with a fixed 300dp width, four text views and confirm and cancel
 * buttons. Both buttons go through onClick to the ConfirmDialogListener, which receives the dialog
 * so the caller decides what happens next.
 */
package com.privetix.android.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.privetix.android.R;
import com.ralnevio.v4.ad.CommonUtils;

/**
 * <p> 申请流量的确认框 </p>
 */
public class LiumiConfirmDialog extends Dialog implements View.OnClickListener{

	private TextView phoneNumberText;
	
	private TextView operatorText;
	
	private TextView rechargeText;
	
	private TextView consumeText;
	
	private Button confirmButton;
	
	private Button cancelButton;
	
	private ConfirmDialogListener listener;
	
	public void setConfirmDialogListener(ConfirmDialogListener listener){
		this.listener=listener;
	}
	public LiumiConfirmDialog(Context context) {
		super(context);
		initViews(context);
	}
	
	private void initViews(Context context){
		// requestWindowFeature must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Touching outside does not close the dialog.
		setCanceledOnTouchOutside(false);
		View v=View.inflate(context, R.layout.liumi_comfirm_dialog, null);
		setContentView(v);
		// The width is converted from 300dp to pixels, and the height wraps the content.
		getWindow().setLayout(CommonUtils.dpToPx(context, 300.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
		
		phoneNumberText=(TextView)v.findViewById(R.id.liumi_text_phone_number);
		operatorText=(TextView)v.findViewById(R.id.liumi_text_operator);
		rechargeText=(TextView)v.findViewById(R.id.liumi_text_recharge_liuliang);
		consumeText=(TextView)v.findViewById(R.id.liumi_text_consume_doudou);
		confirmButton=(Button)v.findViewById(R.id.liumi_btn_comfirm);
		cancelButton=(Button)v.findViewById(R.id.liumi_btn_cacel);
		
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// Neither branch dismisses the dialog, and with no listener set a click does nothing.
		switch (v.getId()) {
		case R.id.liumi_btn_cacel:
			if(listener!=null){
				listener.onCancel(this);
			}
			break;
		case R.id.liumi_btn_comfirm:
			if(listener!=null){
				listener.onConfirm(this);
			}
			break;
		}
	}

	public interface ConfirmDialogListener{
		public void onConfirm(LiumiConfirmDialog dialog);
		public void onCancel(LiumiConfirmDialog dialog);
	}
	
}
