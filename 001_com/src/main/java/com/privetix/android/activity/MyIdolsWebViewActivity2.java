/*
 * Shows the signed-in user's idol list page from the video site in a pull-to-refresh WebView, with
 * its own title bar and loading and error panels. onCreate builds the page URL from the current
 * user's bid. initViews then configures the WebView and starts loading it before initTitleBar
 * runs. The WebView client, the touch and pull listeners, the handler and the card runnable are
 * all constructed with a reference to this activity. loadCard sets cardUrl and starts a background
 * thread on the shared runnable. httpGet, parseVideoInfo, saveCookies, updateTitle, showLoading,
 * showError and handleLoginCallback are not called from within this class itself.
 */
package com.privetix.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.base.BaseSherlockActivity;
import com.privetix.android.entity.VideoInfo;
import com.privetix.android.view.ActionBarView;
import com.ralnevio.v4.ad.CommonUtils;
import com.ralnevio.v4.ad.CookieUtils;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyIdolsWebViewActivity2 extends BaseSherlockActivity {
    String tag = "MyIdolsWebViewActivity2";//进入活动时使用
    String title = "我的偶像";//活动顶部Title显示
    String idolUrl = null;//偶像列表在线地址
	boolean refreshing = false;

	/** 
	 * loading or error layout 
	 */
	public Button retryButton;
	public RelativeLayout loadingLayout,errorLayout;
	boolean hasLoaded = false;

	PullToRefreshWebView pullRefreshWebView = null;
	
	WebView webView = null;
	Handler handler = new VideoInfoHandler(this);
	
	String cardResponse = null;
	String cardUrl = null;
	private static final String QQ_LOGIN_PREFIX = "videosite-vw://qqlogin/";
	public static final byte[] LOCK = new byte[0];

	/**
	 * One runnable instance is shared by every thread that loadCard starts.
	 */
	private Runnable fetchCardRunnable = new LoadVideoRunnable(this);

    /**
     * 顶部标题引用变量
     */
    ActionBarView titleBar = null;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		trackEnabled=false;
		super.pageName = "MyIdolsWebViewActivity2";
		//获取制定UID的偶像列表页面地址及参数
		idolUrl = "http://m.videosite.example/mobile/home.php?action=idol&bid="+PrivetixApplication.currentUserInfo.bid+"&from=android&privetixMobile=1"+"&t=" + CommonUtils.currentTimeSeconds();
		Log.i(tag, "idolUrl == "+idolUrl);
		// Views are inflated only after idolUrl is set, because initViews loads it at once.
		// Building it reads PrivetixApplication.currentUserInfo, which must be non-null when this
		// activity is created.
		View root = View.inflate(this, R.layout.activity_normal_web, null);
		initViews(root);
		addViewToContainer(root);
        initTitleBar();
    }

	/** 
	 * initViews 
	 */
	private void initViews(View root) {
		loadingLayout = (RelativeLayout)root.findViewById(R.id.network_loading);
		errorLayout = (RelativeLayout)root.findViewById(R.id.network_load_error);
		retryButton = (Button)errorLayout.findViewById(R.id.btn_retry);
		
		pullRefreshWebView = (PullToRefreshWebView)root.findViewById(R.id.ptr_webview_base);
		webView = pullRefreshWebView.getRefreshableView();
		pullRefreshWebView.setOnPullEventListener(new WebViewPullEventListener(this));
		
		
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		// Alpha 1 out of 255 makes a black that is almost fully transparent, so what lies behind
		// the WebView shows through until the page draws.
		webView.setBackgroundColor(Color.argb(1, 0, 0, 0));
		//webview配置
		WebSettings settings = webView.getSettings();
		//设置JavaScript是否使能
		settings.setJavaScriptEnabled(true);
		//设置javascript允许弹出窗
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		//enable dom storage
		settings.setDomStorageEnabled(true);
		//页面布局算法用户自定义
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		
		//Flash插件状态
		settings.setPluginState(WebSettings.PluginState.ON);
		//不使用缓存
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		//插件支持
		settings.setPluginsEnabled(true);
		//是否支持访问文件(in system)
		settings.setAllowFileAccess(true);
		//自适应屏幕大小
		settings.setLoadWithOverviewMode(true);
		//适应屏宽布局
		settings.setUseWideViewPort(true);
		//是否支持缩放
		settings.setSupportZoom(true);
		//显示缩放按钮
		settings.setBuiltInZoomControls(true);
		//渲染优先级
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setOnTouchListener(new WebViewTouchListener(this));
		webView.setWebViewClient(new MyIdolsWebViewClient(this));
		// From onCreate, idolUrl is always set before this runs, so the home-page branch is taken
		// only if idolUrl is null.
		if (idolUrl == null){
			//首页地址
			webView.loadUrl("http://m.videosite.example");
		}else{
			//偶像列表地址
			webView.loadUrl(idolUrl);
		}
	}
	
	protected void loadCard(String url) {
		// Example: a url ending in ".../card/8812" gives an offset just past the last slash and
		// the id "8812". A url with no slash gives lastIndexOf -1, offset 0, and the whole string
		// as the id.
		int offset = url.lastIndexOf("/") + 1;
		String id = url.substring(offset);
		
		cardUrl = "http://www.videosite.example/api/app_action-getCardById_cid-" + id + ".html";
		// The URL is passed through the cardUrl field, not as an argument. Each call overwrites
		// that field and starts a fresh Thread on the same runnable.
		new Thread(fetchCardRunnable).start();
	}

	protected VideoInfo parseVideoInfo(String response) {
		/* get first video */
		VideoInfo info = new VideoInfo();
		// A null response, text that is not a JSON array, an empty array and invalid JSON all
		// leave the empty VideoInfo built above, so the method never returns null.
		if (response != null) {
			try {
				JSONArray array = new JSONArray(response);
				if (array != null && array.length() > 0) {
					// Only the first element is used. For "[{...},{...}]" the second object is
					// ignored.
					JSONObject json = (JSONObject)array.get(0);
					info = new VideoInfo(json);
				}				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return info;
	}
	
	final String httpGet(String get) {
		BasicHttpParams httpParameters = new BasicHttpParams();
        // The connect timeout and the read timeout are both 3000 ms, so a stalled server ends the
        // attempt after about three seconds in either phase.
        HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
        HttpConnectionParams.setSoTimeout(httpParameters, 3000);
        HttpClient httpclient = new DefaultHttpClient(httpParameters);
        HttpGet httpget = new HttpGet(get);
        // Callers get the four-letter text "null", not a null reference, when the status is not
        // 200 or the request throws. They must test for that text.
        String html = "null";
        try {
                HttpResponse response = httpclient.execute(httpget);
                if (response.getStatusLine().getStatusCode() == 200) {
                        html = EntityUtils.toString(response.getEntity(), "UTF-8");
                }
        } catch (ClientProtocolException e) {
                e.printStackTrace();
        } catch (IOException e) {
                e.printStackTrace();
        } finally {
                // Each call builds its own client, so shutting down its connection manager in
                // finally releases the connections whether the request succeeded or threw.
                httpclient.getConnectionManager().shutdown();
        }
        return html;    
  	}	

    /**
     * 设置cookie方法
     */
    protected void saveCookies(){
        // createInstance has to come before CookieSyncManager.getInstance() below, which throws
        // IllegalStateException if no instance exists.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie("videosite.example");

        Calendar cal = Calendar.getInstance();
        // The copy passed to CookieUtils expires 14 days from now. For example, a call on day 100
        // of the year gives day 114.
        cal.add(Calendar.DAY_OF_YEAR, 14);

        CookieUtils.saveCookie(cookie, "videosite.example", cal.getTime());
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 更新Title方法
     */
    protected void updateTitle(String newTitle){
        // titleBar is created in initTitleBar, the last step of onCreate, so this must run only
        // after onCreate has finished. A null title shows the fallback "详情".
        if(newTitle==null){
            titleBar.setTitle("详情");
        }else{
            titleBar.setTitle(newTitle);
        }
    }

    /**
     * 网络请求loading显示状态控制
     */
	public void showLoading(boolean loading){
		// Each branch leaves exactly one of the loading panel, the WebView and the error panel
		// visible.
		if (loading){
			loadingLayout.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
		}else {//success
			loadingLayout.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
		}
	}

    /**
     * 网络请求error显示状态控制
     */
	public void showError(WebView webView){
		//错误
		loadingLayout.setVisibility(View.GONE);
		// The parameter shadows the webView field, so the view hidden here is the one passed in.
		webView.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
	}

    /**
     * 初始化顶部标题栏
     */
    private void initTitleBar() {
        titleBar = new ActionBarView(this);
        titleBar.setIbtnbackClickListener(new ActionBarView.onClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        titleBar.setTitle(title);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(actionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(titleBar);
    }

    /**
     * 监控返回键方法onKeyDown
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first and closes the activity only when no history is
        // left. Returning true in both cases stops the default back handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)){
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理登录回调
     */
	protected boolean handleLoginCallback(String url) {
		boolean result = true;
		try {
			// The payload is the text after the last slash, URL-decoded and parsed as a JSON
			// object. For example, a decoded payload {"code":1,"n":"nick","b":"42"} gives nickName
			// "nick" and bid "42". Because wvp is absent, vipLevel becomes "0".
			int offset = url.lastIndexOf("/");
			String data = url.substring(offset + 1);
			JSONObject obj = new JSONObject(URLDecoder.decode(data));
			int code = obj.optInt("code");
			// params keeps the order of item, so params[3] is b, params[4] is n and params[5] is
			// wvp. optString yields an empty string for any missing key.
			String item[] = {"at", "t", "f", "b", "n", "wvp"};
			String params[] = new String[item.length];
			for (int i = 0; i < item.length; ++i) {
				params[i] = obj.optString(item[i]);
			}
			/* wvp for vip level */
			if (params[5].equals("")) params[5] = "0";
			
			// Only code 1 returns true, after copying cookies and finishing with result code 102.
			// Any other code, or a JSON parse failure, returns false and the activity stays open.
			if (code == 1) {
				//登录成功
				saveCookies();
				Intent intent = new Intent();
				intent.putExtra("nickName", params[4]);
				intent.putExtra("bid", params[3]);
				intent.putExtra("vipLevel", params[5]);//会员等级，缺省为0
				setResult(102, intent);
				finish();
				return result;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
	
}
