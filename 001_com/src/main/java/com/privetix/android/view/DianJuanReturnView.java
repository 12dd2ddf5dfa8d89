/*
 * Shows a returned DianJuan entry with name, number, pwd, exchange time and url in an inflated
 * layout. Its go button opens the url through DianJuanReturnClickListener. Each constructor runs
 * init, which inflates, binds the child views and installs that listener. The setters then fill
 * text and ignore null, keeping whatever was shown before. Clicking stays off until setCanClick
 * receives "1".
 */
package com.privetix.android.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetix.android.R;

public class DianJuanReturnView extends LinearLayout {
	Context context;
	TextView name;
	TextView exchangeTime;
	TextView urlTip;
	Button gotoButton;
	ImageButton closeButton;
	String url;
	/**
	 * False by default, so the go button does nothing until setCanClick("1") is called.
	 */
	boolean canClick = false;
	TextView pwd;
	TextView num;
	RelativeLayout gotoLayout;
	
	public DianJuanReturnView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
		init(context);
	}
	
	public DianJuanReturnView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DianJuanReturnView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// Attaching to this view makes it the layout's parent; bindViews depends on this inflate
		// having run first.
		LayoutInflater.from(this.context).inflate(R.layout.dian_juan_view_return, this, true);
		bindViews();
		this.gotoLayout.setVisibility(View.VISIBLE);
		this.gotoButton.setOnClickListener(new DianJuanReturnClickListener(this));
	}
	
	public void applyStyle(){
		this.setBackgroundResource(R.drawable.dianquanbg_cf);
		this.name.setTextColor(0xffda2828);
		this.gotoButton.setTextColor(Color.WHITE);
	}

	public void setCloseListener(OnClickListener listener) {
		if(listener != null){
			this.closeButton.setOnClickListener(listener);
		}
	}

	private void bindViews() {
		this.name = (TextView) findViewById(R.id.tv_dianjuan_name);
		this.num = (TextView) findViewById(R.id.tv_number);
		this.pwd = (TextView) findViewById(R.id.tv_pwd);
		this.closeButton = (ImageButton) findViewById(R.id.ibtn_close);
		this.gotoButton = (Button) findViewById(R.id.btn_gotojcard);
		this.gotoLayout = (RelativeLayout) findViewById(R.id.rl_go_to_jcard_zone);
		this.exchangeTime = (TextView) findViewById(R.id.tv_dianjuan_exchange_time);
		this.urlTip = (TextView) findViewById(R.id.btn_gotojcard_tip);
	}

	/**
	 * The url is wrapped in underline tags and parsed by Html.fromHtml, so any markup inside it is
	 * rendered rather than shown literally; the stored url stays the raw string.
	 */
	public void setUrl(String url) {
		if(url != null){
			this.url = url;
			this.gotoButton.setText(Html.fromHtml("<u>"+url+"</u>"));
		}
	}

	public void setUrlTip(String tip) {
		if(tip != null){
			this.urlTip.setText(tip);
		}
	}

	public void setTime(String time) {
		if(time != null){
			this.exchangeTime.setText(time);
		}
	}

	public void setName(String name) {
		if(name != null){
			this.name.setText(name);
		}
	}

	public void setNum(String num) {
		if(num != null){
			this.num.setText(num);
		}
	}

	public void setPwd(String pwd) {
		if(pwd != null){
			this.pwd.setText(pwd);
		}
	}
	
	/**
	 * Only the exact string "1" enables clicks; null or any other value disables them.
	 */
	public void setCanClick(String canClick){
		this.canClick = "1".equals(canClick);
	}
}
