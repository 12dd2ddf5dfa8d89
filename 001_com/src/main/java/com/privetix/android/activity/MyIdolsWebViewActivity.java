/*
 * Shows the current user's idols in a pull-to-refresh staggered grid driven by IdolsWebAdapter,
 * which is given a per-user mobile page URL. The URL is built in onCreate before initGridView so
 * the adapter gets it. Refresh is delegated to IdolsRefreshListener, and the back key is routed to
 * the adapter.
 */
package com.privetix.android.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.base.BaseSherlockActivity;
import com.privetix.android.view.ActionBarView;
import com.ralnevio.v4.adapter.IdolsWebAdapter;
import com.ralnevio.v4.ad.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.origamilabs.library.views.StaggeredGridView;

public class MyIdolsWebViewActivity extends BaseSherlockActivity {

	String tag = "MyIdolsWebViewActivity";
	String idolUrl = "";
	PullToRefreshStaggeredGridView pullRefreshView;
	private StaggeredGridView gridView;
	IdolsWebAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.trackEnabled = false;
		this.pageName = "MyIdolsWebViewActivity";

		// Adds bid, fixed client flags and t, the current time in seconds from CommonUtils, so
		// launches in different seconds yield different URLs.
		this.idolUrl = "http://m.videosite.example/mobile/home.php?action=idol&bid=" + PrivetixApplication.currentUserInfo.bid
				+ "&from=android&privetixMobile=1&t=" + CommonUtils.currentTimeSeconds();
		Log.i(tag, "idolUrl == " + this.idolUrl);

		RelativeLayout view = (RelativeLayout) View.inflate(this,
				R.layout.activity_gonglue2, null);
		this.initGridView(view);
		this.addViewToContainer(view);
		initActionBar();
	}

	private void initActionBar() {
		ActionBarView abv = new ActionBarView(this);
		abv.setTitle(getResources().getString(R.string.my_idol)); // 设置Title

		ActionBar ab = getSupportActionBar();
		ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		ab.setCustomView(abv);
	}

	private void initGridView(RelativeLayout view) {
		pullRefreshView = (PullToRefreshStaggeredGridView) view
				.findViewById(R.id.ptr_staggereGridView_base);
		gridView = pullRefreshView.getRefreshableView();
		// Zero margin and padding plus a transparent selector let cells sit edge to edge with no
		// press highlight.
		gridView.setItemMargin(0); // set the GridView margin

		gridView.setPadding(0, 0, 0, 0);
		gridView.setSelector(getResources().getDrawable(
				android.R.color.transparent));
		adapter = new IdolsWebAdapter(this, idolUrl);
		gridView.setAdapter(adapter);
		pullRefreshView
				.setOnRefreshListener(new IdolsRefreshListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed: the adapter gets the event and super never sees it, so this
		// activity does not finish on back by itself.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			adapter.onKeyDown(keyCode, event);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
