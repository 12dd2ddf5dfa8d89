/*
 * Shows a site page in a WebView under a custom action bar with refresh, back and search buttons.
 * InfomationDetailWebViewClient drives the screen: it calls setLoading when a page starts and
 * finishes, and showErrorState on a load error, switching between the loading, web and error
 * layouts. reloadMode is set by the refresh and retry buttons and makes the next load spin the
 * refresh icon until the page finishes or fails. initViews and initActionBar fill the view fields
 * that initWebView and the client callbacks use, so they run first.
 */
package com.privetix.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.privetix.android.R;
import com.privetix.android.base.BaseSherlockActivity;
import com.ralnevio.v4.ad.CookieUtils;
import com.ralnevio.v4.ad.Logger;

import java.util.Calendar;

public class InfomationDetailActivity extends BaseSherlockActivity
  implements View.OnClickListener
{
  private WebView webView;
  private RelativeLayout loadingLayout;
  private RelativeLayout errorLayout;
  private Button retryButton;
  private ImageButton refreshButton;
  private ImageButton backButton;
  private ImageButton searchButton;
  private static final String TAG = "InfomationDetailActivity";
	private static final String QQ_LOGIN_URL_PREFIX = "privetix-vw://qqlogin/";
  private String baseUrl;
  /**
   * Set by the refresh and retry buttons; while true, a starting page load animates the refresh
   * icon. It is cleared when loading finishes or fails.
   */
  boolean reloadMode = false;
  /**
   * Set by the web view client whenever a page finishes loading.
   */
  boolean pageFinished;
  /**
   * Rotation for the refresh icon, built once in onCreate and reused for every reload.
   */
  Animation loadingAnimation = null;
	protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    trackEnabled = false;
    pageName = "InfomationDetailActivity";
    setContentView(R.layout.activity_detail_infomation);
    loadingAnimation = createRotateAnimation();
    initViews();
    initActionBar();
    initWebView();
		// The saved WebView state is restored after initWebView has already begun loading the base
		// URL.
		if (savedInstanceState != null)
			webView.restoreState(savedInstanceState);
  }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the WebView's back/forward history in the bundle so that onCreate can restore it
		// after the activity is recreated.
		webView.saveState(outState);
	}

  private void initWebView()
  {
	baseUrl = "http://m.videosite.example";
    Logger.info("InfomationDetailActivity", "baseUrl:" + baseUrl);
    webView.setVerticalScrollBarEnabled(false);
    webView.setHorizontalScrollBarEnabled(false);
    // An alpha of 1 out of 255 gives an almost fully transparent black background.
    webView.setBackgroundColor(Color.argb(1, 0, 0, 0));
    WebSettings settings = this.webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    settings.setDomStorageEnabled(true);
    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    settings.setPluginState(WebSettings.PluginState.ON);
    // LOAD_NO_CACHE makes every load go to the network instead of the WebView cache.
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    this.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
    // The touch listener gives the WebView focus on press and release; the client tracks loading
    // state and intercepts URLs.
    this.webView.setOnTouchListener(new InfomationDetailTouchListener(this));
    this.webView.setWebViewClient(new InfomationDetailWebViewClient(this));
    this.webView.loadUrl(baseUrl);
  }

  private Animation createRotateAnimation()
  {
    // One full turn around the view's centre (pivot at half its own width and height), one second
    // per turn, repeated indefinitely at constant speed.
    RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    LinearInterpolator interpolator = new LinearInterpolator();
    rotateAnimation.setDuration(1000L);
    rotateAnimation.setRepeatCount(Animation.INFINITE);
    rotateAnimation.setInterpolator(interpolator);
    return rotateAnimation;
  }

  /**
   * Copies the WebView cookie for the site domain into CookieUtils storage with an expiry 14 days
   * from now, then syncs. CookieSyncManager.createInstance must come before getInstance, which
   * otherwise throws.
   */
  protected void saveCookies()
  {
    CookieSyncManager.createInstance(this);
    String cookie = CookieManager.getInstance().getCookie("videosite.example");
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DAY_OF_YEAR, 14);
    CookieUtils.saveCookie(cookie, "videosite.example", calendar.getTime());
    CookieSyncManager.getInstance().sync();
  }

  /**
   * Hides the loading and web layouts, shows the error layout and stops the refresh spin.
   * reloadMode is cleared so that a later load does not spin unless a button sets it again.
   */
  final void showErrorState()
  {
    loadingLayout.setVisibility(View.GONE);
    webView.setVisibility(View.GONE);
    errorLayout.setVisibility(View.VISIBLE);
    reloadMode = false;
    refreshButton.clearAnimation();
  }

  /**
   * true shows only the loading layout and spins the refresh icon when the load came from refresh
   * or retry; false shows only the WebView and ends reload mode.
   */
  final void setLoading(boolean loading)
  {
    if (loading)
    {
      loadingLayout.setVisibility(View.VISIBLE);
      webView.setVisibility(View.GONE);
      errorLayout.setVisibility(View.GONE);
      if (reloadMode)
        refreshButton.startAnimation(loadingAnimation);
    }
    else
    {
      loadingLayout.setVisibility(View.GONE);
      webView.setVisibility(View.VISIBLE);
      errorLayout.setVisibility(View.GONE);
      reloadMode = false;
      refreshButton.clearAnimation();
    }
  }

  private void initActionBar()
  {
    ActionBar actionBar = getSupportActionBar();
    View view = LayoutInflater.from(this).inflate(R.layout.actionbar_detai_infomation, null);
    this.refreshButton = (ImageButton)view.findViewById(R.id.ibtn_refresh);
    this.backButton = (ImageButton)view.findViewById(R.id.ibtn_back);
    this.searchButton = (ImageButton)view.findViewById(R.id.ibtn_search);
    this.refreshButton.setOnClickListener(this);
    this.backButton.setOnClickListener(this);
    this.searchButton.setOnClickListener(this);
    actionBar.setDisplayShowHomeEnabled(false);
    actionBar.setDisplayHomeAsUpEnabled(false);
    // Shows only the custom view inflated above, with no home icon or up arrow.
    actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
    actionBar.setCustomView(view);
  }

  private void initViews()
  {
    webView = (WebView)findViewById(R.id.mWebView);
    loadingLayout = (RelativeLayout)findViewById(R.id.network_loading);
    errorLayout = (RelativeLayout)findViewById(R.id.network_load_error);
    retryButton = (Button)errorLayout.findViewById(R.id.btn_retry);
    retryButton.setOnClickListener(this);
  }

  protected void onResume()
  {
    super.onResume();
    Logger.info("InfomationDetailActivity", "onResume");
  }

  protected void onPause()
  {
    super.onPause();
    Logger.info("InfomationDetailActivity", "onPause");
  }

  /**
   * Back walks the WebView history first and closes the activity only when there is none,
   * consuming the event either way; other keys go to the superclass.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean result = true;

    if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView.canGoBack()))
      webView.goBack();
    else if (keyCode == KeyEvent.KEYCODE_BACK)
      finish();
    else
      result = super.onKeyDown(keyCode, event);

    return result;
  }

public void onClick(View v) {
	final int id = v.getId();
	switch (id) {
	// Refresh and retry set reloadMode before reloading, so the resulting onPageStarted spins the
	// refresh icon.
	case R.id.ibtn_refresh:
		this.reloadMode = true;
		webView.reload();
		break;

	// Behaves like the hardware back key: page history first, then finish.
	case R.id.ibtn_back:
		if (this.webView.canGoBack())
			this.webView.goBack();
		else {
			finish();
		}
		break;
	case R.id.ibtn_search:
		Intent searchIntent = new Intent(this, SearchKeyWordActivity.class);
		startActivity(searchIntent);
		break;

	case R.id.btn_retry:

		this.reloadMode = true;
		this.webView.reload();

		break;
	}
}
}
