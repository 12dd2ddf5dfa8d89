/*
 * Shows an H5 page in a pull-to-refresh WebView. Its title and start address come from the
 * launching Intent's "title" and "firstUrl" extras. onCreate reads the extras first, because
 * initViews loads firstUrl (or the site's home page when it is absent) and initTitleBar shows the
 * title. The refresh, touch, page and download listeners are all constructed with this activity.
 * downloadFile and buildApkUrl turn a JSON download description into a DownloadUtil request, and
 * buildUrl normalizes the from and ver query parameters.
 */
package com.privetix.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.base.BaseSherlockActivity;
import com.privetix.android.view.ActionBarView;
import com.ralnevio.v4.ad.CookieUtils;
import com.ralnevio.v4.ad.DownloadUtil;
import com.ralnevio.v4.ad.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一般H5页面显示
 */
public class NormalWebActivity extends BaseSherlockActivity{
	private static final String QQ_LOGIN_PREFIX = "videosite-vw://qqlogin/";
	final String tag = "NormalWebActivity";
	String title = null;
	String firstUrl = null;
    boolean refreshing = false; 
    boolean hasLoaded = false;
    
    /** 
     * loading or error layout 
     */
	public Button retryButton;
	public RelativeLayout loadingLayout,errorLayout;
	
	PullToRefreshWebView pullWebView = null;
	
	WebView webView = null;
	boolean needsReload = false;

    /*
     * Title
     */
    ActionBarView titleBar = null;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.info(tag, "onCreate()");

		super.onCreate(savedInstanceState);
		super.trackEnabled = false;
        super.pageName = tag;

        // Extras must be read before initViews and initTitleBar, which use firstUrl and title.
        readExtras();

		View root = View.inflate(this, R.layout.activity_normal_web, null);
		initViews(root);
		addViewToContainer(root);

		initTitleBar();
    }

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before reloading, so one request produces exactly one reload.
		if (needsReload) {
			needsReload = false;
			webView.reload();
		}		
	}

    @Override
    protected void onPause() {
        super.onPause();
    }

 /**
  * 读取Intent中的标题和首页地址
  */
	private void readExtras() {
		Intent intent = getIntent();
        title = intent.getStringExtra("title");
        firstUrl = intent.getStringExtra("firstUrl");
	}

    /**
     * 构建正确的Url地址
     */
    final String buildUrl(String url){
        String res = null;
        // A null url returns the home address, without the ver parameter.
        if(url==null){
            res = "http://m.videosite.example";
        }else{
            if(url.indexOf("from=android")<0){
                if(url.indexOf("from=lieyou")<0){
                    if(url.indexOf("?")>0){
                        url += "&from=android";
                    }else{
                        url += "?from=android";
                    }
                }else{
                    url = url.replace("from=lieyou", "from=android");
                }
            }
            res = url+"&ver=500";
        }
        return res;
    }

	/** 
	 * initViews
     * 网络加载loading和错误反馈 
	 */
	private void initViews(View root) {
		loadingLayout = (RelativeLayout)root.findViewById(R.id.network_loading);
		errorLayout = (RelativeLayout)root.findViewById(R.id.network_load_error);
		retryButton = (Button)errorLayout.findViewById(R.id.btn_retry);

		pullWebView = (PullToRefreshWebView)root.findViewById(R.id.ptr_webview_base);
		webView = pullWebView.getRefreshableView();
		pullWebView.setOnRefreshListener(new PullRefreshListener(this));
		
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setBackgroundColor(Color.argb(1, 0, 0, 0));
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setDomStorageEnabled(true); 
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The app's userAgent text is appended directly to the WebView default, with no separator
        // added here.
        settings.setUserAgentString(settings.getUserAgentString()+PrivetixApplication.userAgent);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		
		webView.setOnTouchListener(new TouchFocusListener(this));
		webView.setWebViewClient(new NormalWebViewClient(this));
		webView.setDownloadListener(new DownloadStartListener(this));
		
		// firstUrl is loaded as given. It is not passed through buildUrl here.
		if (firstUrl == null){
			// 首页地址
			webView.loadUrl("http://m.videosite.example");
		}else {
			webView.loadUrl(firstUrl);
		}
	}
	
	protected void openExternal(String url) {
		Intent intent = new Intent();        
		// A VIEW intent lets another app handle the address. startActivity throws
		// ActivityNotFoundException when no app can.
		intent.setAction("android.intent.action.VIEW");    
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);  
		startActivity(intent);
	}

	/**
	 * 下载文件
     */
	protected void downloadFile(String str) {
		Logger.info(tag,"downloadFile str == " + str);
		try {
            // Turns HTML-escaped quotes back into real ones, so text like {&quot;link&quot;:...}
            // parses as JSON.
            str = str.replaceAll("&quot;", "\"");
			JSONObject json = new JSONObject(str);
			String downLink = json.optString("link");
            String fileName = json.optString("fileName");
            // A missing or empty fileName gets a random UUID name with an ".apk" suffix.
            if(TextUtils.isEmpty(fileName)){
                fileName = UUID.randomUUID()+".apk";
            }
			DownloadUtil.download(this, buildApkUrl(downLink), fileName);
		}catch (JSONException e){
			e.printStackTrace();
		}
	}

	/**
     * 构建正确的Apkurl地址
     */
	String buildApkUrl(String url){
        String res = url;
        try{
        	String fName = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
            String newName = URLEncoder.encode(fName,"utf-8").replace("+", "%20");
            res = url.substring(0,url.lastIndexOf("/"))+"/"+newName+".apk";
        }catch(Exception e){
            e.printStackTrace();
        }
        return res;
    }

	protected void saveCookies() {
		// createInstance has to precede getInstance below. The copy passed to CookieUtils expires
		// 14 days from now.
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		String cookie = cookieManager.getCookie("videosite.example");

		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_YEAR, 14);

		CookieUtils.saveCookie(cookie, "videosite.example", cal.getTime());
		CookieSyncManager.getInstance().sync();
	}	

    /**
     * 修改Title
     */
	protected void updateTitle(String newTitle) {
        // titleBar exists only after initTitleBar, the last step of onCreate. A null title shows
        // the fallback "详情".
        if(newTitle==null){
            titleBar.setTitle("详情");
        }else{
            titleBar.setTitle(newTitle);
        }
	}

    /**
     * showLoading
     */
	public void showLoading(boolean loading){
		// Each branch leaves exactly one of the loading panel, the WebView and the error panel
		// visible.
		if (loading){
			loadingLayout.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
		}else {
			loadingLayout.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
		}
	}

    /**
     * showError
     */
	public void showError(WebView webView){
		loadingLayout.setVisibility(View.GONE);
		// The parameter shadows the webView field, so the view hidden here is the one passed in.
		webView.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
	}

	private void initTitleBar() {
        titleBar = new ActionBarView(this);
        titleBar.setIbtnbackClickListener(new ActionBarView.onClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        // title is null when the Intent had no "title" extra.
        titleBar.setTitle(title);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(actionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(titleBar);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)){
			if(webView.canGoBack()){
				webView.goBack();
			}else{
                // RESULT_OK is set only on this path, when the page history is used up. Closing
                // through the title-bar back button leaves the default result.
                setResult(RESULT_OK);
                finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
