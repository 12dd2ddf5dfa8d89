/*
 * Shows exchange records from an observed VideoStore. Each record is drawn either as a success
 * notice or as a voucher card with URL, number, password and expiry. An empty store yields a
 * single placeholder text row. ExchangeHistoryObserver, registered in the constructor, turns store
 * changes into notifyDataSetChanged calls wrapped by the optional ExchangeDataListener.
 */
package com.ralnevio.v4.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.entity.ExchangeHistoryInfo;
import com.privetix.android.view.DianJuanView;
import com.privetix.android.view.ExchangeSuccessView;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.data.VideoStore;

public class ExchangeHistoryAdapter extends BaseAdapter {

	ExchangeDataListener listener;
	String tag = "StaggeredAdapterForStarFragment";
	private VideoStore<ExchangeHistoryInfo> items = null;
	private DataSetObserver observer = new ExchangeHistoryObserver(this);
	public static final int TYPE_EMPTY = 0;
	public static final int TYPE_ITEM = 1;
	public static final int TYPE_OTHER = 2;

	public ExchangeHistoryAdapter(Context context,
			VideoStore<ExchangeHistoryInfo> items) {
		this.items = items;
		this.items.registerObserver(observer);
	}

	@Override
	public int getCount() {
		// Reports one row when the store is empty, so that getView can show the no-records text
		// instead of an empty list.
		return items.size() <= 0 ? 1 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return TYPE_EMPTY;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		View view = null;
		// Records whose valid field equals TYPE_EMPTY (0) get an ExchangeSuccessView, and any
		// other value gets a DianJuanView. A recycled view is reused only when it is already the
		// needed class; otherwise a new one is built.
		if (items.size() > 0) {
			final ExchangeHistoryInfo info = items.get(position);
			Logger.info(tag, "TYPE:" + info.valid);
			if (info.valid == TYPE_EMPTY) {
				ExchangeSuccessView header;
				if (convertView == null) {
					header = new ExchangeSuccessView(context);
					view = header;
				} else if (convertView instanceof ExchangeSuccessView) {
					header = (ExchangeSuccessView) convertView;
					view = header;
				} else {
					header = new ExchangeSuccessView(context);
					view = header;
				}
				header.setName(info.name);
				header.setContent("恭喜！成功兑换" + info.name + "！");
			} else {
				DianJuanView t;
				if (convertView == null) {
					t = new DianJuanView(context);
					view = t;
				} else if (convertView instanceof DianJuanView) {
					t = (DianJuanView) convertView;
					view = t;
				} else {
					t = new DianJuanView(context);
					view = t;
				}
				t.setUrlTip(info.tip);
				t.setUrl(info.url);
				t.setName(info.name);
				t.setNum(info.keyNum);
				t.setPwd(info.keyPass);
				// App id 16 shows the expiry in days, and any other id shows it in hours.
				if ("16".equals(PrivetixApplication.APP_ID)) {
					t.setEffectiveTime(info.getExpireText() + "天内有效");
				} else {
					t.setEffectiveTime(info.getExpireText() + "小时内有效");
				}

				t.setCanClick(info.canClick);
				// The card number row is hidden only when keyPass contains that substring after
				// its first character. A null keyPass, or a match at index 0, keeps the row
				// visible.
				if (info.keyPass != null && info.keyPass.indexOf("戏ID") > 0) {
					t.setCarNumVisibility(false);
				} else {
					t.setCarNumVisibility(true);
				}
			}
		} else {
			// Placeholder row that fills the parent when there are no records.
			view = new TextView(context);
			view.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			((TextView) view).setText("暂无兑换记录");
		}

		return view;
	}

	public void setListener(ExchangeDataListener listener) {
		this.listener = listener;
	}

	public interface ExchangeDataListener {
		public void onBeforeChange();

		public void onAfterChange();
	}

}
