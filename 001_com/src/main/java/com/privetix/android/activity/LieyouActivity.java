/*
 * Hosts a WebView page loaded from the intent's "baseUrl" extra and exposes AndroidJsBridge to its
 * scripts as the object "android". Helpers such as share, downloadFile, playVideo, openChannel,
 * openCard and openVideoDetail take JSON or id strings and start other activities, downloads, a
 * share sheet or an HTTP request. FullscreenChromeClient swaps the WebView in container for a
 * page's full-screen view and back. onKeyDown, onConfigurationChanged and the lifecycle callbacks
 * keep that state, the action bar and the WebView in step. Separate listener classes receive this
 * activity for back clicks, touches, page loads, downloads, share results and video info.
 */
package com.privetix.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.base.BaseSherlockActivity;
import com.privetix.android.view.ActionBarView;
import com.ralnevio.v4.http.HttpUtils;
import com.ralnevio.v4.ads.ShareInitializer;
import com.umeng.analytics.MobclickAgent;
import com.ralnevio.v4.ad.DeviceUtils;
import com.ralnevio.v4.ad.DownloadUtil;
import com.ralnevio.v4.ad.Logger;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LieyouActivity extends BaseSherlockActivity implements View.OnClickListener{
	
    private static final String LOG_TAG = "LieyouActivity";
    
    WebView webView;
    private RelativeLayout container;
    private RelativeLayout loadingLayout;
    private ImageView loadingImage;
    private RelativeLayout errorLayout;
    
    private Button retryButton;
    
    boolean hasLoaded;
    
    FullscreenChromeClient chromeClient;
    
    private RelativeLayout noticeBoard;
    private ImageButton closeNoticeButton;
    
    private boolean fullscreen;
    String lastUrl = null;
    String baseUrl="";//基本URL
    
    /**
     * customView is non-null exactly while a full-screen view from the page is shown in place of
     * the WebView. The chrome client and onKeyDown both depend on this.
     */
    private WebChromeClient.CustomViewCallback customViewCallback=null;
    View customView=null;
    
    boolean finishOnBack = false;
    
    ArrayList<String> history = new ArrayList<String>();
    
    boolean noGoBack = false;
    
    ActionBarView titleBar = null;
    String title = null;
    
    UMSocialService shareService;
    /**
     * Ensures ShareInitializer runs at most once per activity instance, on the first call to
     * share.
     */
    private boolean shareInitialized = false;
    
    // static bridges to the private loading helpers
    static void callToggleLoading(LieyouActivity activity, boolean visible){
    	activity.toggleLoading(visible);
    }
    
    static void callOnLoadingChanged(LieyouActivity activity, boolean loading){
    	activity.onLoadingChanged(loading);
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackEnabled=false;
        pageName=LOG_TAG;
        setContentView(R.layout.activity_lieyou);
        title = getIntent().getStringExtra("title");
        noGoBack = getIntent().getBooleanExtra("no_go_back", false);
        Log.e("LieyouActivity", "title == " + title);
        
        findViews();
        setupActionBar();
        configureWebView();
        // This runs after configureWebView has already requested baseUrl, so the saved WebView
        // state is applied on top of that load.
        if(savedInstanceState !=null){
			webView.restoreState(savedInstanceState);
		}
        
    }
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Logger.info(LOG_TAG, "onConfigurationChanged()——LANDSCAPE?:"+(Configuration.ORIENTATION_UNDEFINED == newConfig.orientation));
		WindowManager.LayoutParams params = getWindow().getAttributes();
        
        // Landscape sets the FLAG_FULLSCREEN bit with |= and hides the action bar. Any other
        // orientation clears only that bit with &= ~ and shows the bar again. Other window flags
        // are left as they were.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            fullscreen = true;
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getSupportActionBar().hide();
        }else{
            fullscreen = false;
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getSupportActionBar().show();
        }
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so that onCreate can hand the same bundle to restoreState.
		webView.saveState(outState);
	}
    
    private void setupActionBar(){
    	titleBar = new ActionBarView(this);
    	titleBar.setIbtnbackClickListener(new LieyouBackClickListener(this));
    	// Without a "title" extra, a fixed default title is shown.
    	if(title == null){
    		titleBar.setTitle("我的偶像");
    	}else{    		
    		titleBar.setTitle(title);
    	}
    	
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
    	actionBar.setCustomView(titleBar);
    }
    
	private void configureWebView(){
    	// The launching intent must carry extras; a missing "baseUrl" leaves baseUrl null for the
    	// loads below and for retry.
    	baseUrl = getIntent().getExtras().getString("baseUrl");
        Logger.info(LOG_TAG, "baseUrl:"+baseUrl);
        
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // Alpha 1 out of 255 gives a nearly transparent background.
        webView.setBackgroundColor(Color.argb(1, 0, 0, 0));

        // Page scripts can call the bridge's getDeviceId and trackEvent only because JavaScript is
        // enabled just below.
        webView.addJavascriptInterface(new AndroidJsBridge(this), "android"); //映射为JS对象名“android”
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//允许JS交互
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//JS允许开多个窗口
        settings.setDomStorageEnabled(true);//使用localStorage能力
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setPluginsEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setLoadWithOverviewMode(true); 
        settings.setUseWideViewPort(true);     
        // The app suffix is appended to the default user agent, so servers see both.
        settings.setUserAgentString(settings.getUserAgentString() + PrivetixApplication.userAgent);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setOnTouchListener(new LieyouTouchListener(this));
        
        //setWebChromClient
        chromeClient = this.new FullscreenChromeClient();
        webView.setWebChromeClient(chromeClient);
        
        webView.setWebViewClient(new LieyouWebViewClient(this));//监听webView访页面
        
        webView.setDownloadListener(new LieyouDownloadListener(this));
        // Loading starts only after all clients and listeners are attached, so events from the
        // first page reach them.
        webView.loadUrl(baseUrl);
    }
    
    /**
     * Each of the four fields falls back to "" when it is missing or JSON null; for example,
     * {"title":"A"} shares title A with empty text, link and image. Malformed JSON or a failing
     * share shows the share_exception_tip toast.
     */
    protected void share(String arg){
    	try{
			JSONObject object = new JSONObject(arg);
			String title = object.isNull("title") ? "" : object.getString("title");
			String text = object.isNull("content") ? "" : object.getString("content");
			String url = object.isNull("targetUrl") ? "" : object.getString("targetUrl");
			String imgUrl = object.isNull("imageUrl") ? "" : object.getString("imageUrl");
			shareService = PrivetixApplication.SOCIAL_SERVICE;
			if(!shareInitialized){
				ShareInitializer.init(this);
				shareInitialized = true;
			}
			// Only APP_ID 1, 4, 5 or 16 may share. Any other id gets the failure toast and nothing
			// is shared.
			if("1".equals(PrivetixApplication.APP_ID)||"4".equals(PrivetixApplication.APP_ID)||"5".equals(PrivetixApplication.APP_ID) || "16".equals(PrivetixApplication.APP_ID)){
				try {
					if("1".equals(PrivetixApplication.APP_ID)||"4".equals(PrivetixApplication.APP_ID)||"5".equals(PrivetixApplication.APP_ID)){
					}else if("16".equals(PrivetixApplication.APP_ID)){
						
					}
					DownloadUtil.share(LieyouActivity.this, text, title, imgUrl, url, shareService , shareListener, null);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(LieyouActivity.this, R.string.share_exception_tip, Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(LieyouActivity.this, R.string.share_exception_tip, Toast.LENGTH_SHORT).show();
			}
    	}catch(Exception e){
    		e.printStackTrace();
			Toast.makeText(LieyouActivity.this, R.string.share_exception_tip, Toast.LENGTH_SHORT).show();
    	}
    }
	
	/**
	 * Passed to DownloadUtil.share so that share results reach LieyouShareListener with this
	 * activity.
	 */
	private SocializeListeners.SnsPostListener shareListener = new LieyouShareListener(this);
	
	/**
	 * Lines are joined without separators, so lines "a" and "b" give "ab". Any failure to open or
	 * read returns "". The reader is closed in every case where it was created.
	 */
	protected String readAssetFile(String fileName) {
    	String Result="";
    	BufferedReader bufReader = null;
    	try {
    		InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName)); 
    		bufReader = new BufferedReader(inputReader);
    		String line="";
    		while((line = bufReader.readLine()) != null)
    			Result += line;
			Logger.info(LOG_TAG, "Result == "+Result);
    	} catch (Exception e) { 
    		e.printStackTrace(); 
    		Result = "";
    	} finally {
    		if(bufReader != null){
    			try {
    				bufReader.close();
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		}
    	}
    	return Result; 
     }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // shareService is set only once share has run, so single sign-on results are forwarded
        // only after a share attempt. The handler is looked up by requestCode and skipped when it
        // or data is null.
        if(shareService != null){
        	UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
        	if(data != null && ssoHandler != null){
        		ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        	}
        }
    }
    
	protected void playVideo(String url) {
        Intent i = new Intent(this, FullScreenVideoPlayActivity.class);
        // The same address is passed under both keys, and a missing title becomes "".
        i.putExtra("flv", url);
        i.putExtra("flv_privetix", url);
        i.putExtra("title", title == null ? "" : title);
        i.putExtra("videoIntroduction", "");
        i.putExtra("infoFile", "");
        i.putExtra("isZhanwaiVideo", true);
        startActivity(i);
	}
    
    protected void downloadFile(String str){
		Logger.info(LOG_TAG, "downloadFile str == " + str);
		try {
			// The string may arrive with quotes HTML-escaped as &quot;, which must be restored
			// before it parses as JSON.
			str = str.replaceAll("&quot;", "\"");
			JSONObject jsonObj = new JSONObject(str);
			String url = jsonObj.optString("link");
			String fileName = jsonObj.optString("fileName");
			// Without a file name, a random UUID with ".apk" is used, so each download gets a
			// distinct name.
			if(TextUtils.isEmpty(fileName)){
				fileName = UUID.randomUUID() + ".apk";
			}
			DownloadUtil.download(this, toApkUrl(url), fileName);
		}catch (JSONException e) {
			e.printStackTrace();
		}
    }
	
	/**
	 * Replaces the last path segment's name with its URL-encoded form plus ".apk". For example,
	 * "a/b/My Game.zip" gives tmpChar "My Game", which is encoded to "My+Game", turned into
	 * "My%20Game", and rebuilt as "a/b/My%20Game.apk". If no "." follows the last "/", substring
	 * throws, and the input is returned unchanged.
	 */
	String toApkUrl(String url){
		try{
			String tmpStr = null;
			String tmpChar = url.substring(url.lastIndexOf("/")+1, url.lastIndexOf("."));
			tmpStr = URLEncoder.encode(tmpChar, "utf-8").replace("+", "%20");
			url = url.substring(0, url.lastIndexOf("/")) + "/" + tmpStr + ".apk";
		}catch(Exception e){
			e.printStackTrace();
		}
		return url;
	}
	
	protected void openChannel(Context context, String str){
		try {
			// optString yields "" for missing keys, so the channel opens with an empty id or title
			// rather than failing.
			JSONObject jsonObj = new JSONObject(str);
			String gid = jsonObj.optString("gid");
			String game = jsonObj.optString("gname");
			Intent i = new Intent(context, ChannelActivity.class);
	        i.putExtra("gameId", gid);
	        i.putExtra("title", game);
	        startActivity(i);
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	final void openVideoDetail(String jsonStr){
		Logger.info(LOG_TAG, "startVideoDetailActivity()");
		// jsonStr is inserted unencoded as the id segment of the request path, and the response is
		// handled by LieyouVideoInfoHandler.
		String url = "http://www.videoportal.example/api/privetixApp_action-getCardById_key-YOUR_API_KEY_cid-"+jsonStr+".html";
		Logger.info(LOG_TAG, url);
		onLoadingChanged(true);
		HttpUtils.get(url, null, new LieyouVideoInfoHandler(this));
	}
	
	void onLoadingChanged(boolean loading){
	}
	
	final void openCard(Context context, String str){
		try {
			JSONObject jsonObj = new JSONObject(str);
			// getString throws JSONException for a missing "bid", which is caught, so no activity
			// starts. Otherwise the card page opens in a new LieyouActivity as its baseUrl.
			String bid = jsonObj.getString("bid");
			String url = "http://m.videoportal.example/mobile/home_action-card_bid-" + bid + ".html?from=android&privetixMobile=1";
			Intent i = new Intent(context, LieyouActivity.class);
	        i.putExtra("baseUrl", url);
	        startActivity(i);
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}
    
	/**
	 * Like toggleLoading, this leaves exactly one of the three panels visible.
	 */
	final void showError(){
    	loadingLayout.setVisibility(View.GONE);
    	webView.setVisibility(View.GONE);
    	errorLayout.setVisibility(View.VISIBLE);
    }
    
    void toggleLoading(boolean visible) {
    	if(visible){
    		loadingLayout.setVisibility(View.VISIBLE);
        	webView.setVisibility(View.GONE);
        	errorLayout.setVisibility(View.GONE);
    	}else{
    		loadingLayout.setVisibility(View.GONE);
        	webView.setVisibility(View.VISIBLE);
        	errorLayout.setVisibility(View.GONE);
    	}
	}
    
    private void findViews(){
    	webView =(WebView) findViewById(R.id.wv_lieyou);
    	container = (RelativeLayout)findViewById(R.id.rl_lieyou_container);
    	loadingLayout = (RelativeLayout)findViewById(R.id.network_loading);
    	loadingImage= (ImageView)loadingLayout.findViewById(R.id.loading_image);
    	errorLayout = (RelativeLayout)findViewById(R.id.network_load_error);
    	
    	noticeBoard = (RelativeLayout)findViewById(R.id.rl_notice_board);
    	closeNoticeButton = (ImageButton)findViewById(R.id.ibtn_notice_board_cancle);
    	
    	retryButton = (Button)errorLayout.findViewById(R.id.btn_retry);

    	closeNoticeButton.setOnClickListener(this);
    	retryButton.setOnClickListener(this);
    }

	@Override
	protected void onResume() {
		super.onResume();
		Logger.info(LOG_TAG, "onResume");
		// resumeTimers restarts WebView timers in case they were paused. onResume and onPause are
		// reached by reflection, so a platform without them only logs.
		webView.resumeTimers();
		invokeWebViewMethod("onResume");
		webView.requestFocus();
    	webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Logger.info(LOG_TAG, "onPause");
		invokeWebViewMethod("onPause");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		Logger.info(LOG_TAG, "onStop");
		// Pausing depends on the page defining a videoPause function; if it does not, nothing
		// happens.
		stopVideo();
	}
	
	private void stopVideo(){
		webView.loadUrl("javascript:videoPause()");
	}
	
	@Override
	protected void onDestroy() {
		// Cancels HTTP requests tied to this activity, such as the video-info request, before the
		// activity is torn down.
		HttpUtils.cancelRequests(this, true);
		super.onDestroy();
		Logger.info(LOG_TAG, "onDestroy");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Checks run in priority order. noGoBack or finishOnBack closes the activity, and an open
		// full-screen view is hidden first. When the WebView has history, the activity still
		// closes instead of navigating back, directly for APP_ID 24 and through closePage
		// otherwise. Keys other than back go to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK && noGoBack){
			finish();
		}else if(keyCode == KeyEvent.KEYCODE_BACK && finishOnBack){
			finish();
		}else if(keyCode == KeyEvent.KEYCODE_BACK && customView != null) {  
			chromeClient.onHideCustomView();
        }else if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {   
        	if("24".equals(PrivetixApplication.APP_ID)){
        		finish();
        	}else{
        		closePage();
        	}
        }else if(keyCode == KeyEvent.KEYCODE_BACK){
        	finish();
        }else{
        	return super.onKeyDown(keyCode, event);
		}
		// Returning true marks every back press as handled.
		return true;
	}
	
	void closePage(){
		finish();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ibtn_notice_board_cancle:
			noticeBoard.setVisibility(View.GONE);
			break;
		case R.id.btn_retry:
			// Retry reloads the start page, not the last page visited.
			webView.loadUrl(baseUrl);
			break;
		}
	}
	
	// calls a WebView method by reflection, e.g. onResume/onPause
	private void invokeWebViewMethod(String methodName){
		// Missing or inaccessible methods, and exceptions thrown inside them, are only logged, so
		// these lifecycle calls never fail here.
		if(webView != null){
			try {
				WebView.class.getMethod(methodName).invoke(webView);
			} catch (NoSuchMethodException e) {
				Log.i("No such method: " + methodName, e.toString());
			} catch (IllegalAccessException e) {
				Log.i("Illegal Access: " + methodName, e.toString());
			} catch (InvocationTargetException e) {
				Log.d("Invocation Target Exception: " + methodName, e.toString());
			}
		}
	}
	
	/**
	 * While a page shows full-screen content (for example video), the WebView is taken out of
	 * container and that content is put in its place.
	 */
	class FullscreenChromeClient extends WebChromeClient {
		
		private FullscreenChromeClient(){
		}
	    
	    @Override
	    public void onShowCustomView(View view, CustomViewCallback callback) {
	    	Logger.info(LOG_TAG, "onShowCustomView");
	        // If a second full-screen request arrives while one is shown, the new callback is told
	        // at once that it is hidden, and the existing view stays.
	        if (customView != null) {  
	            callback.onCustomViewHidden();  
	            return;  
	        }
	        
            view.setBackgroundColor(Color.BLACK);
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // The WebView is removed rather than hidden, so onHideCustomView must add it back.
            container.removeView(webView);
            container.addView(view);
            
            customView = view;
            customViewCallback = callback;
            getSupportActionBar().hide();
	    }
	    
	    @Override
	    public void onHideCustomView() {
	    	Logger.info(LOG_TAG, "onHideCustomView");
	        if (customView == null)
	            return;
	        
            container.removeView(customView);
            customView = null;
            container.addView(webView);
            // The callback is told after the WebView is back in container, so the page learns that
            // full-screen mode has ended.
            customViewCallback.onCustomViewHidden();
            getSupportActionBar().show();
	    }
	    
	    @Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
	        Log.d("ZR", consoleMessage.message() + " at " + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber());
			return super.onConsoleMessage(consoleMessage);
		}
	    
		@Override
		public View getVideoLoadingProgressView() {
			// A plain progress bar is shown while a full-screen video loads.
			return new ProgressBar(LieyouActivity.this);
		}
	    
	}
	
	//实现JS调用java
	public class AndroidJsBridge{
		private Context context;
		
		public AndroidJsBridge(Context context){
			this.context = context;
		}
		
		public String getDeviceId(){
			return DeviceUtils.getDeviceId(context);
		}
		
		/**
		 * Only buttonId 3 is reported as an analytics event; other ids are ignored.
		 */
		public void trackEvent(int buttonId){//界面统计
			switch(buttonId){
				case 3:
					MobclickAgent.onEvent(context, "add_idol_btn_click_count");
					break;
			}
		}
		
	}
}
