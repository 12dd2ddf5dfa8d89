/*
 * Shows a two-tab list of offers fetched from a server. onCreate builds the title bar and notice
 * area, then either shows a no-SIM notice or starts OffersWallTask with an action-1 request. The
 * task fills the shared appInfos map in the background, first from local data and then with an
 * action-2 request for only the ids that failed to load locally. onPostExecute then either calls
 * initOffersWall to bind both lists and tabs, or shows the network error notice. The back image
 * and the back key both go through showConfirmDialog, which is where the activity can finish.
 */
package com.dalvorio.android.offerswall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabWidget;
import android.widget.TextView;

import com.dalvorio.Utils.MResource;
import com.dalvorio.Utils.DalvorioUtils;
import com.dalvorio.android.UI.AdAdapter;
import com.dalvorio.datalayer.AppInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class OffersWall extends Activity {
	
	private RelativeLayout noticeLayout;

	private TextView mTextView;

	private ProgressBar loadingBar;
	
	private TabHost mtTabHost;

	/**
	 * Set in onCreate so the dialog's button listener can finish this activity.
	 */
	Activity mThis;
	
	/**
	 * Keyed by listInfoId; written by the background task and read on the UI thread only after
	 * onPostExecute, and a repeated id in the response overwrites the earlier entry.
	 */
	ArrayMap<Integer, AppInfo> appInfos;
	
	/**
	 * Ends with "action=", so each request appends an action number and then its query parameters.
	 */
	private String wallAddress="http://owall.offers.example/owall/offers_wall.php?action=";
	
	/**
	 * Kept so onDestroy can cancel it; it stays null when the no-SIM branch skips the request.
	 */
	private OffersWallTask task;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mThis=this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout and every view id are looked up by name at runtime through MResource, so
		// these names must match the packaged resources.
		setContentView(MResource.getIdByName(getApplication(), "layout", "dalvorio_offers_wall"));
		
		initTitleView();
		
		appInfos=new ArrayMap<Integer, AppInfo>();
		
		//提示信息
		noticeLayout=(RelativeLayout)findViewById(MResource.getIdByName(getApplication(), "id", "wall_notice_layout"));
		noticeLayout.setBackgroundDrawable(new BitmapDrawable(DalvorioUtils.getImageFromAssetsFile(this, "images/frame_top.png")));
		
		//提示文字
		mTextView=(TextView)findViewById(MResource.getIdByName(getApplication(), "id", "wall_notice"));
		
		//loading动画
		loadingBar=(ProgressBar)findViewById(MResource.getIdByName(getApplication(), "id", "wall_loading_pb"));	
		
		mtTabHost=(TabHost)findViewById(MResource.getIdByName(getApplication(), "id", "myTabHost"));	
		
		if(DalvorioUtils.isSimEmpty()){
			noticeLayout.setVisibility(View.VISIBLE);
			mTextView.setText(Constant.NO_SIM);
			mTextView.setVisibility(View.VISIBLE);
			loadingBar.setVisibility(View.GONE);
			mtTabHost.setVisibility(View.INVISIBLE);
		}
		else{
			noticeLayout.setVisibility(View.VISIBLE);
			mTextView.setText(Constant.LOADING);
			mTextView.setVisibility(View.VISIBLE);
			loadingBar.setVisibility(View.VISIBLE);
			mtTabHost.setVisibility(View.INVISIBLE);
			// The request is wallAddress + "1&app_id=<id>&sdk_ver=<ver>", where action 1 returns
			// the list of offer ids.
			task=new OffersWallTask(this);
			task.execute(wallAddress + "1"+
					"&app_id=" + DalvorioUtils.getAppId()+
					"&sdk_ver=" + DalvorioUtils.getSdkVer());
		}
	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(task!=null){
			// A cancelled AsyncTask does not get onPostExecute, so the views are not touched after
			// the activity is destroyed.
			task.cancel(true);
		}
	}

	/**
	 * Colours the current tab's title black and all others gray; it depends on each default
	 * indicator having an android.R.id.title text view, which setIndicator(String) provides.
	 */
	final void setTabTextStyle() {		
		TabHost tabHost = (TabHost) findViewById(MResource.getIdByName(getApplication(), "id", "myTabHost"));
		int currentTab = tabHost.getCurrentTab();
		TabWidget tabWidget = tabHost.getTabWidget();
		TextView tab = (TextView) tabWidget.getChildTabViewAt(currentTab)
				.findViewById(android.R.id.title);
		tab.setTextColor(Color.BLACK);

		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			if (i != currentTab) {
				tab = (TextView) tabWidget.getChildTabViewAt(i).findViewById(
						android.R.id.title);
				tab.setTextColor(Color.GRAY);
			}
		}
	}
	
	/**
	 * Wires the back image to the confirm dialog rather than finishing directly, matching the back
	 * key behaviour.
	 */
	private void initTitleView(){
		ImageView btn_back=(ImageView)findViewById(MResource.getIdByName(getApplication(), "id", "wall_btn_back"));
		btn_back.setImageBitmap(DalvorioUtils.getImageFromAssetsFile(this, "images/btn_back.png"));
		btn_back.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				showConfirmDialog();
			}
		});
		
		TextView wall_title=(TextView)findViewById(MResource.getIdByName(getApplication(), "id", "wall_title"));
		wall_title.setBackgroundDrawable(new BitmapDrawable(DalvorioUtils.getImageFromAssetsFile(this, "images/frame_top.png")));
		wall_title.setText(Constant.WALL_TITLE);
	}
	
	/**
	 * Must run only after the task succeeded, since both lists are built from appInfos.
	 */
	private void initOffersWall(){
		TabHost mTabHost =(TabHost)findViewById(MResource.getIdByName(getApplication(), "id", "myTabHost"));	
		mTabHost.setVisibility(View.VISIBLE);
		
		ListView wall_list_view1=(ListView)findViewById(MResource.getIdByName(getApplication(), "id", "wall_list_view1"));
		wall_list_view1.setAdapter(new AdAdapter(this, DalvorioUtils.getWallData(this,appInfos)));
		// The second tab (追加奖励) lists the offers that carry an added reward (addStr).
		final ArrayMap<Integer, AppInfo> addInfos = new ArrayMap<Integer, AppInfo>();
		// Keeps the same keys as appInfos; for example, ids 3 with add "x" and 5 with add "" leave
		// only id 3 in the second tab.
		for (int i = 0; i < appInfos.size(); i++) {
			if (appInfos.valueAt(i).add != null && appInfos.valueAt(i).add.length() > 0) {
				addInfos.put(appInfos.keyAt(i), appInfos.valueAt(i));
			}
		}
		final ListView wall_list_view2=(ListView)findViewById(MResource.getIdByName(getApplication(), "id", "wall_list_view2"));
		wall_list_view2.setAdapter(new AdAdapter(this, DalvorioUtils.getWallData(this,addInfos)));
		// One listener serves both lists, so it picks the map by the clicked list; the second row
		// of tab 2 is addInfos.valueAt(1), not appInfos.valueAt(1). This relies on getWallData
		// producing rows in the map's index order.
		OnItemClickListener openDetails = new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(OffersWall.this, Details.class);
				Bundle mBundle = new Bundle();
	            mBundle.putSerializable("DalvorioAppInfo", (parent == wall_list_view2 ? addInfos : appInfos).valueAt(position));
	            intent.putExtras(mBundle);
				OffersWall.this.startActivity(intent);
			}
		};
		wall_list_view1.setOnItemClickListener(openDetails);
		wall_list_view2.setOnItemClickListener(openDetails);
			
		/* 建立Tab标签 */
		mTabHost.setup();

		mTabHost.setOnTabChangedListener(new OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				setTabTextStyle();
			}
		});

		/*
		 * 建立具有指示器（indicator）的标签，采用TabSpec加入TabHost中
		 */
		mTabHost.addTab(mTabHost.newTabSpec("tab1")
				.setIndicator(Constant.WALL_TAB1_TITLE)
				.setContent(MResource.getIdByName(getApplication(), "id", "wall_list_view1")));
	
		// The tab contents are the two list views bound above, matched by resource id.
		mTabHost.addTab(mTabHost.newTabSpec("tab3")
				.setIndicator(Constant.WALL_TAB2_TITLE)
				.setContent(MResource.getIdByName(getApplication(), "id", "wall_list_view2")));		
		
		// Called explicitly once both tabs exist, because any listener call made while only the
		// first tab was added could not grey the second.
		setTabTextStyle();
	}

	/**
	 * The dismiss-only negative button needs no action; finishing happens only through the
	 * positive button.
	 */
	final void showConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(Constant.WALL_CONFIRM_TITLE)
		.setMessage(Constant.WALL_CONFIRM_MSG)
		.setPositiveButton(Constant.WALL_CONFIRM_BACK, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int i) {
				mThis.finish();
			}
		})
		.setNegativeButton(Constant.WALL_CONFIRM_OK, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int i) {
			}
		});
		builder.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retval;
		// The back key is routed to the confirm dialog and not passed to the superclass handler,
		// so the dialog decides whether the activity closes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showConfirmDialog();
			retval=false;
		} else {
			retval = super.onKeyDown(keyCode, event);
		}
		return retval;
	}
	
	
	
	private class OffersWallTask extends AsyncTask<String, Void, Boolean> {

		private Context oContext;

		public OffersWallTask(Context context) {
			oContext=context;			
		}

		@Override
		protected Boolean doInBackground(String... params) {
			DalvorioUtils.debugLog(params[0]);
			// DalvorioUtils.post returning an empty string is treated as a failed connection.
			String result=DalvorioUtils.post(params[0], null);
			if (result.equals("")) {
				return false;
			} 
			else {
				try {
					JSONArray jsonArray = new JSONArray(result);
					int adId=0;
					// Collects comma-terminated ids that need server data; for example, local
					// failures for ids 7 and 9 give "7,9,".
					String newAdsId="";
					for(int i=0;i<jsonArray.length();i++){
						JSONObject jsonObj=(JSONObject) jsonArray.get(i);
						adId=jsonObj.optInt("listInfoId");
						AppInfo appInfo=new AppInfo(
								adId,
								jsonObj.optString("appVersion"),
								jsonObj.optInt("dirtyItem"));
						if(appInfo.loadLocalAppInfo()==AppInfo.LOAD_FAILED){//本地读取失败，请求新的广告
							newAdsId+=adId+",";
						}
						// Each entry goes into the map even when its local load failed, so the
						// second pass can find it by id and fill it in.
						appInfos.put(adId, appInfo);
					}	
					//请求本地没有的广告数据
					
					DalvorioUtils.debugLog(newAdsId);
					// Skips the second request when every offer loaded from local data.
					if(!newAdsId.equals("")){
						result=DalvorioUtils.post(wallAddress + "2"+
								"&info_id_list="+newAdsId+
								"&app_id=" + DalvorioUtils.getAppId()+
								"&sdk_ver=" + DalvorioUtils.getSdkVer(),
								null);
						if(result.equals("")){
							return false;
						}
						else {
							jsonArray = new JSONArray(result);
							for(int i=0;i<jsonArray.length();i++){
								JSONObject jsonObj=(JSONObject) jsonArray.get(i);
								adId= jsonObj.optInt("listInfoId");
								AppInfo appInfo = appInfos.get(adId);
								// A single entry rejected by setAppInfo aborts the whole load, and
								// the user sees the network error notice.
								if(appInfo.setAppInfo(jsonObj)==AppInfo.LOAD_FAILED){
									//json数据中有字段不符合要求，请求错误应用数据。
									return false;
								}
							}
						}
					}
					return true;					
				} 
				catch (JSONException e) {
					e.printStackTrace();
					return false;
				}
				
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Runs on the UI thread, so switching visibility and building the lists here is
			// allowed.
			if (result) {
				noticeLayout .setVisibility(View.GONE);
				mTextView.setVisibility(View.GONE);
				loadingBar.setVisibility(View.GONE);	
				mtTabHost.setVisibility(View.VISIBLE);
				initOffersWall();				
			} 
			else {
				// On failure the tabs stay hidden and only the notice with NO_INTERNET is shown,
				// with no retry.
				noticeLayout .setVisibility(View.VISIBLE);
				mTextView.setText(Constant.NO_INTERNET);
				mTextView.setVisibility(View.VISIBLE);
				loadingBar.setVisibility(View.GONE);	
				mtTabHost.setVisibility(View.INVISIBLE);
			}
		}
	}

}
