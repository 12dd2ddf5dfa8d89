/*
 * Shows a pull-to-refresh list of one user's idol videos, fetched by a VideoLoader whose request
 * address ends with the intent's "user" extra. onCreate wires the views, action bar and loader. It
 * then either starts a first load behind a full loading layout or restores the list saved by
 * onSaveInstanceState. The list view, videoList and loader are shared with IdolVideoAdapter.
 * loadState picks what updateLoadingState drives: 3 the full loading layout, 1 a spinning refresh
 * button, 4 nothing. Load results go to loadListener, and the static call* methods forward to
 * instance methods for code that holds only an activity reference.
 */
package com.privetix.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.privetix.android.R;
import com.privetix.android.base.BaseSherlockActivity;
import com.privetix.android.entity.VideoInfo;
import com.ralnevio.v4.adapter.IdolVideoAdapter;
import com.ralnevio.v4.data.VideoStore;
import com.ralnevio.v4.http.VideoLoader;
import com.umeng.analytics.MobclickAgent;
import com.ralnevio.v4.net.DataLoader;
import com.ralnevio.v4.ad.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IdolActivity extends BaseSherlockActivity implements View.OnClickListener{
	private final static String LOG_TAG = "IdolActivity";

	PullToRefreshListView refreshListView;//刷新listView
	ListView listView;
	
	private RelativeLayout loadingLayout;//加载布局
	private RelativeLayout errorLayout;//加载错误布局
	
	private ImageButton backButton;
	private ImageButton refreshButton;
	private ImageButton searchButton;
	private Button retryButton;
	
	VideoLoader loader;//加载器
	VideoStore<VideoInfo> videoList;;//存储list 
	/**
	 * Load phase that starts at 4. updateLoadingState ignores 4, and onClick requires it before a
	 * manual refresh. It is set to 3 for a first load or a retry, and to 1 for a refresh from the
	 * button.
	 */
	int loadState=4;//1: 刷新中, 3: 首次加载中
	/**
	 * Created during field initialisation, so it already exists when initLoader registers it with
	 * the loader.
	 */
	protected DataLoader.ResponseListener loadListener = new IdolResponseHandler(this);
	
	// static bridges to the private helpers below
	static ArrayList<VideoInfo> callParseVideos(IdolActivity activity, JSONArray array) {
		return activity.parseVideos(array);
	}
	
	static void callUpdateLoadingState(IdolActivity activity, boolean loading) {
		activity.updateLoadingState(loading);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		trackEnabled=false;
		pageName=getResources().getString(R.string.idol_activity_actionbar_title);
		setContentView(R.layout.activity_idol);
		findViews();
		
		initActionBar();
		// initLoader must run before the load below and before initAdapter, because both use the
		// loader and videoList it creates.
		initLoader();
		
		// On recreation no request is made: the saved list is added back and loadState stays 4, so
		// the refresh button works at once if that list is non-empty.
		if (savedInstanceState == null) {//首次加载
			loadState = 3;
	    	updateLoadingState(true);
	    	loader.load(true);
		}else{
			ArrayList<VideoInfo> preList = savedInstanceState.getParcelableArrayList(KEY_VIDEOS);
			videoList.addAll(preList);
		}
		// The adapter gets the same videoList instance, so items added to the store are the ones
		// the list shows.
		initAdapter();
	}
	
	private void initAdapter(){
		IdolVideoAdapter adapter = new IdolVideoAdapter(this, videoList, loader);
		listView.setAdapter(adapter);
	}
	
	private final static String KEY_VIDEOS="IdolActivity.mVideoList";
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Logger.info(LOG_TAG, "onSaveInstanceState");
		// Copied into a plain ArrayList because putParcelableArrayList takes an ArrayList of
		// Parcelable items.
		ArrayList<VideoInfo> parcelables = new ArrayList<VideoInfo>();
		parcelables.addAll(videoList);
		outState.putParcelableArrayList(KEY_VIDEOS, parcelables);
	}
	
	private void initLoader(){
		// The launching intent must carry extras with a "user" string, which is appended to the
		// endpoint as is.
		String loaderUrl = "http://m.videoportal.example/mobile/apps/video_action-idolVideo_user-"+ this.getIntent().getExtras().getString("user");
		loader = new VideoLoader(this, loaderUrl);
		videoList = new VideoStore<VideoInfo>();//存放加载的list
		loader.setResponseListener(loadListener);
	}
	
	private void findViews(){
		refreshListView=(PullToRefreshListView)findViewById(R.id.ptr_idol_work_list);
		listView =(ListView)refreshListView.getRefreshableView();
		
		loadingLayout = (RelativeLayout)findViewById(R.id.network_loading);
		errorLayout = (RelativeLayout)findViewById(R.id.network_load_error);
		retryButton = (Button)errorLayout.findViewById(R.id.btn_retry);
		retryButton.setOnClickListener(this);
	
        // The proxy without arguments sets the release and refreshing labels. The (false, true)
        // proxy sets the pull label on the footer end only.
        refreshListView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.release_label));
        refreshListView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.refreshing_label));
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.footer_views_pull_label));
        refreshListView.setOnRefreshListener(new IdolPullToRefreshListener(this));
	}
	
	private void initActionBar(){
    	View customView = LayoutInflater.from(this).inflate(R.layout.actionbar_customview_channel, null);
    	backButton =(ImageButton)customView.findViewById(R.id.ibtn_back);
    	refreshButton =(ImageButton)customView.findViewById(R.id.ibtn_refresh);
    	searchButton =(ImageButton)customView.findViewById(R.id.ibtn_search);
    	backButton.setOnClickListener(this);
    	refreshButton.setOnClickListener(this);
    	searchButton.setOnClickListener(this);
    	TextView title =(TextView)customView.findViewById(R.id.tv_title);
    	title.setText(getString(R.string.idol_activity_actionbar_title));
    	ActionBar actionBar = getSupportActionBar();
    	actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
    	actionBar.setCustomView(customView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
    }

	final void showErrorView(){
		loadingLayout.setVisibility(View.GONE);
		refreshListView.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Only loadState 3 and 1 have an effect. Any other value, including the initial 4, leaves
	 * every view as it is.
	 */
	void updateLoadingState(boolean loading){
		switch(loadState){
		// Full-screen phase: while loading, the list and error panel are hidden behind the loading
		// layout; when done, the list is revealed.
		case 3:
			if(loading){
				loadingLayout.setVisibility(View.VISIBLE);
				refreshListView.setVisibility(View.GONE);
				errorLayout.setVisibility(View.GONE);
			}else{
				loadingLayout.setVisibility(View.GONE);
				refreshListView.setVisibility(View.VISIBLE);
				errorLayout.setVisibility(View.GONE);
			}
			break;
		// Refresh phase: the list stays visible and only the refresh button spins or stops.
		case 1:
			if(loading){
				refreshButton.startAnimation(createRotateAnimation());
			}else {
				refreshButton.clearAnimation();
			}
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Logger.info(LOG_TAG, "onResume");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Logger.info(LOG_TAG, "onPause");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ibtn_back:
			finish();
			break;
		case R.id.ibtn_more2:
			openOptionsMenu();
			break;
		case R.id.ibtn_refresh:
			// A refresh is allowed only from the idle state 4 and with something already listed,
			// so it cannot overlap a first load. An empty list has to be reloaded through the
			// retry button.
			if (loadState == 4 && videoList.size() != 0) {
				loadState = 1;
				updateLoadingState(true);
				loader.load(true);
			}
			break;
		case R.id.ibtn_search:
			Intent i = new Intent(IdolActivity.this, SearchKeyWordActivity.class);
			startActivity(i);
			break;
		// Retry goes back to the full-screen phase, the same as a first load.
		case R.id.btn_retry:
			loadState = 3;
	    	updateLoadingState(true);
	    	loader.load(true);
			break;
		}
	}
	
	private Animation createRotateAnimation() {
		// One full turn about the view's centre (0.5 of its own width and height), 1000 ms per
		// turn, repeated until clearAnimation. The linear interpolator keeps the speed constant.
		RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
		        Animation.RELATIVE_TO_SELF, 0.5f);
		LinearInterpolator lin = new LinearInterpolator();
		rotateAnimation.setDuration(1000);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setInterpolator(lin);
		return rotateAnimation;
    }

	/**
	 * Returns null, not an empty list, for a null or empty array or when reading an element throws
	 * JSONException, so callers must check for null. Otherwise each element becomes one VideoInfo,
	 * kept in array order.
	 */
	ArrayList<VideoInfo> parseVideos(JSONArray array){
		try {
			if(array==null || array.length()<=0)
				return null;
			ArrayList<VideoInfo> list = new ArrayList<VideoInfo>(array.length());
			for(int i=0; i<array.length(); i++){
				JSONObject itemData = (JSONObject)array.get(i);
				VideoInfo video = new VideoInfo(itemData);
				list.add(video);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
