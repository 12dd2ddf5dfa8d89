/*
 * Shows a DianJuan entry with name, card number, password, exchange and effective times and a
 * tappable url, and tints its title from the running app id. Each constructor runs init, which
 * inflates the layout, binds the children and applies the theme color. The setters then fill text
 * and skip null values. setUrl installs a DianJuanUrlClickListener that checks canClick at tap
 * time, so setCanClick may be called before or after it.
 */
package com.privetix.android.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;

public class DianJuanView extends LinearLayout {
	Context context;
	TextView name;
	TextView exchangeTime;
	TextView effectiveTime;
	TextView urlTip;
	TextView urlButton;
	TextView pwd;
	TextView num;
	RelativeLayout titleLayout;
	String url;
	private TextView cardNumber;
	private TextView cardPwd;
	final String logTag = "DianJuanView";
	/**
	 * True by default, unlike in DianJuanReturnView; a later setCanClick with anything other than
	 * "1" turns it off.
	 */
	boolean canClick = true;

	public DianJuanView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public DianJuanView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DianJuanView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(this.context).inflate(R.layout.dian_juan_view,
				this, true);
		bindViews();
        applyThemeColor();
	}

    /**
     * Only app ids "1", "4", "5", "16" and "24" get a color, written to both the name and the
     * title bar. Any other id, including null, keeps the layout's own background.
     */
    public void applyThemeColor(){
        if("1".equals(PrivetixApplication.APP_ID)){
            name.setBackgroundColor(0xff9f290a);
            titleLayout.setBackgroundColor(0xff9f290a);
        } else if("4".equals(PrivetixApplication.APP_ID)){
            name.setBackgroundColor(0xffc39e18);
            titleLayout.setBackgroundColor(0xffc39e18);
        } else if("5".equals(PrivetixApplication.APP_ID)){
            name.setBackgroundColor(0xff033681);
            titleLayout.setBackgroundColor(0xff033681);
        } else if("16".equals(PrivetixApplication.APP_ID)){
            name.setBackgroundColor(0xffc39e18);
            titleLayout.setBackgroundColor(0xffc39e18);
        } else if("24".equals(PrivetixApplication.APP_ID)){
            name.setBackgroundColor(0xff29b6f6);
            titleLayout.setBackgroundColor(0xff29b6f6);
        }
    }

	private void bindViews() {
		this.name = (TextView) findViewById(R.id.tv_dianjuan_name);
		this.num = (TextView) findViewById(R.id.tv_number);
		this.pwd = (TextView) findViewById(R.id.tv_pwd);
		this.cardNumber = (TextView) findViewById(R.id.tv_card_number);
		this.cardPwd = (TextView) findViewById(R.id.tv_card_pwd);
		this.exchangeTime = (TextView) findViewById(R.id.tv_dianjuan_exchange_time1);
		this.effectiveTime = (TextView) findViewById(R.id.tv_dianjuan_effective_time);
		this.urlTip = (TextView) findViewById(R.id.btn_gotojcard_tip);
		this.urlButton = (TextView) findViewById(R.id.btn_gotojcard);
		this.titleLayout = (RelativeLayout) findViewById(R.id.rl_dianjuan_title);
	}

	public void setEffectiveTime(String time) {
		if (time != null) {
			this.effectiveTime.setText(time);
		}
	}

	/**
	 * Shows or hides the two card labels and the number value together; the password value view is
	 * not touched.
	 */
	public void setCarNumVisibility(boolean isShow) {
		if (isShow) {
			cardNumber.setVisibility(View.VISIBLE);
			cardPwd.setVisibility(View.VISIBLE);
			num.setVisibility(View.VISIBLE);
		} else {
			cardNumber.setVisibility(View.GONE);
			cardPwd.setVisibility(View.GONE);
			num.setVisibility(View.GONE);
		}
	}

	public void setUrl(String url) {
		Log.i(logTag, "url == " + url);
		if (url != null) {
			this.url = url;
			// setPaintFlags replaces the whole flag set, leaving only underline on this text.
			this.urlButton.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
			this.urlButton.setText(url);
			// Each call attaches a fresh listener bound to this url, so the latest non-null url is
			// the one that opens.
			this.urlButton.setOnClickListener(new DianJuanUrlClickListener(this,url));
		}
	}

	public void setUrlTip(String tip) {
		Log.i(logTag, "urlTip == " + tip);
		if (tip != null) {
			this.urlTip.setText(tip);
		}
	}

	public void setTime(String time) {
		Log.i(logTag, "time == " + time);
		if (time != null) {
			try {
				// The string must parse as a long. For example, "abc" throws inside the try, the
				// stack trace is printed and the previous date text stays.
				this.exchangeTime.setText(com.ralnevio.v4.ad.TimeFormatter.formatTimestamp(Long.valueOf(time), "yyyy.MM.dd"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setName(String name) {
		if (name != null) {
			this.name.setText(name);
		}
	}

	public void setNum(String num) {
		if (num != null) {
			this.num.setText(num);
		}
	}

	public void setPwd(String pwd) {
		if (pwd != null) {
			this.pwd.setText(pwd);
		}
	}
	
	public void setCanClick(String canClick){
		// Only the exact string "1" keeps clicks enabled; null disables them.
		this.canClick = "1".equals(canClick);
	}

}
