/*
 * Hosts a channel web page inside a pull-to-refresh WebView and connects in-page actions back to
 * native code. onCreate reads the ChoutiInfo extra and builds the views. It configures the WebView
 * with touch, download and client listeners that are each given this activity, starts the first
 * page load, and then installs the title bar. requestCardInfo starts a background fetch through
 * the shared cardRequestTask. handleLoginResult parses a login result URL and can finish the
 * activity with result code 102, and downloadFromJson passes an APK link to DownloadUtil.
 * setLoadingState and showErrorView switch among the loading, page and error layouts, and
 * needReload asks the next onResume to reload the page.
 */
package com.privetix.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import com.privetix.android.entity.ChoutiInfo;
import com.privetix.android.entity.VideoInfo;
import com.privetix.android.view.ActionBarView;
import com.ralnevio.v4.ad.CookieUtils;
import com.ralnevio.v4.ad.DownloadUtil;
import com.ralnevio.v4.ad.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.UUID;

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

/**
 * Shows one channel page in a pull-to-refresh WebView and handles in-page login, card lookups and
 * APK downloads. The intent must carry a "choutiInfo" extra, because onCreate, the title bar and
 * updateTitle read its fields without a null check.
 */
public class GonglueActivity3 extends BaseSherlockActivity
{
    String tag = "GonglueActivity3";

    private static final String QQ_LOGIN_URL_PREFIX = "privetix-vw://qqlogin/";

    /**
     * Fallback page loaded when the ChoutiInfo has no url; unlike a supplied url, it gets no
     * from=android marker.
     */
    private String homeUrl = "http://m.privetix.com";

    boolean hasLoaded = false;
    boolean isWebLoaded = false;

    PullToRefreshWebView pullToRefreshWebView = null;

    WebView webView = null;
    /**
     * When true, the next onResume clears it and reloads the WebView once.
     */
    boolean needReload = false;

    Handler handler = new GonglueVideoHandler( this );

    public RelativeLayout networkLoadingLayout;

    public Button retryButton;

    public RelativeLayout networkErrorLayout;

    ChoutiInfo choutiInfo;

    String cardJson = null;
    /**
     * requestCardInfo sets this just before it starts a new thread on cardRequestTask.
     */
    String cardApiUrl = null;

    /**
     * A single Runnable instance, reused by every thread that requestCardInfo starts.
     */
    private Runnable cardRequestTask = new GonglueCardRequestRunnable( this );

    /**
     * The URL most recently passed to loadWebView by loadHomePage.
     */
    String currentUrl = null;

    public final static byte[] lock = new byte[0];// 对象锁

    ActionBarView titleBar = null;


    /**
     * Order matters here. choutiInfo is read before pageTitle uses it, and initViews starts the
     * first page load before initActionBar creates titleBar, which updateTitle and onKeyDown
     * need.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        readIntentExtras();
        trackEnabled = false;
        pageName = choutiInfo.name;

        View baseView = View.inflate( this, R.layout.activity_normal_web, null );

        initViews( baseView );
        addViewToContainer( baseView );

        initActionBar();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if ( needReload )
        {
            needReload = false;
            webView.reload();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        Logger.info( tag, "onPause" );
    }

    private void readIntentExtras()
    {
        choutiInfo = getIntent().getParcelableExtra( "choutiInfo" );
    }

    /**
     * Finds the loading, error and pull-to-refresh views in the inflated layout, then starts the
     * first load. btn_retry is looked up only inside the error layout. configureWebView runs
     * before loadHomePage, so the client and the download listener are in place for the first
     * request.
     */
    private void initViews( View parent )
    {
        networkLoadingLayout = (RelativeLayout) parent.findViewById( R.id.network_loading );
        networkErrorLayout = (RelativeLayout) parent.findViewById( R.id.network_load_error );
        retryButton = (Button) networkErrorLayout.findViewById( R.id.btn_retry );

        pullToRefreshWebView = (PullToRefreshWebView) parent.findViewById( R.id.ptr_webview_base );
        webView = pullToRefreshWebView.getRefreshableView();
        pullToRefreshWebView.setOnRefreshListener( new GonglueWebRefreshListener( this ) );
        configureWebView();

        loadHomePage();

    }

    // intent中的url要加上from=android做标示
    private void loadHomePage()
    {
        currentUrl = choutiInfo.url;

        if ( currentUrl == null )
        {
            currentUrl = homeUrl;
        }
        else
        {
            currentUrl = currentUrl + "?from=android";
        }
        webView.loadUrl( currentUrl );

    }

    private void configureWebView()
    {
        webView.setVerticalScrollBarEnabled( false );
        webView.setHorizontalScrollBarEnabled( false );
        // An alpha of 1 out of 255 makes the background almost fully transparent black.
        webView.setBackgroundColor( Color.argb( 1, 0, 0, 0 ) );

        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled( true );
        ws.setJavaScriptCanOpenWindowsAutomatically( true );
        ws.setDomStorageEnabled( true );
        ws.setLayoutAlgorithm( WebSettings.LayoutAlgorithm.NARROW_COLUMNS );
        ws.setPluginState( WebSettings.PluginState.ON );
        // LOAD_NO_CACHE makes every load and reload fetch from the network.
        ws.setCacheMode( WebSettings.LOAD_NO_CACHE );
        ws.setRenderPriority( WebSettings.RenderPriority.HIGH );
        ws.setBuiltInZoomControls( true );
        // Appends the application's user agent suffix to the default string, so requests carry
        // both.
        ws.setUserAgentString( ws.getUserAgentString() + PrivetixApplication.userAgent );

        webView.setOnTouchListener( new GonglueTouchListener( this ) );

        webView.setDownloadListener( new GonglueDownloadListener( this ) );

        // The client is set last, and loadHomePage runs only after this method returns, so the
        // very first load already goes through it.
        webView.setWebViewClient( new GonglueWebClient( this ) );
    }

    /**
     * The card id is everything after the last '/'. For .../card/123 the id is 123, which gives
     * ...getCardById_cid-123.html. With no '/', lastIndexOf returns -1 and the whole url becomes
     * the id. The fetch runs on a new thread because fetchUrlContent blocks.
     */
    protected void requestCardInfo( String url )
    {
        int lastSlashIndex = url.lastIndexOf( "/" );
        String cid = url.substring( lastSlashIndex + 1 );
        cardApiUrl = "http://www.privetix.com/api/privetixApp_action-getCardById_cid-" + cid + ".html";
        new Thread( cardRequestTask ).start();
    }

    /**
     * Builds a VideoInfo from element 0 of a JSON array and ignores any later elements. For null
     * input, an empty array or a JSONException, it returns the default-constructed VideoInfo
     * instead of null.
     */
    protected VideoInfo parseVideoInfo( String jsonStr )
    {
        VideoInfo v = new VideoInfo();
        JSONArray videoArray = null;
        if ( jsonStr != null )
        {
            try
            {
                videoArray = new JSONArray( jsonStr );

                if ( videoArray != null )
                {
                    if ( videoArray.length() > 0 )
                    {
                        JSONObject jsonVideo = (JSONObject) videoArray.get( 0 );
                        v = new VideoInfo( jsonVideo );
                    }
                }
            }
            catch ( JSONException e )
            {
                e.printStackTrace();
            }
        }
        return v;
    }

    /**
     * Blocking GET with 3-second connect and read timeouts. It returns the body decoded as UTF-8
     * only on status 200. On any other status or an I/O failure it returns the four-character
     * string "null", not a null reference. Newer Android versions reject network calls on the main
     * thread, so callers run it on a worker thread.
     */
    final String fetchUrlContent( String url )
    {
        String content = "null";
        BasicHttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout( httpParams, 3000 );
        HttpConnectionParams.setSoTimeout( httpParams, 3000 );
        HttpClient client = new DefaultHttpClient( httpParams );
        HttpGet get = new HttpGet( url );
        HttpResponse response;
        try
        {
            response = client.execute( get );
            if ( response.getStatusLine().getStatusCode() == 200 )
            {
                content = EntityUtils.toString( response.getEntity(), "UTF-8" );
            }
        }
        catch ( ClientProtocolException e )
        {
            e.printStackTrace();
        }
        catch ( IOException e )
        {
            e.printStackTrace();
        }
        finally
        {
            // Runs whether execute succeeded or threw, releasing the connections of the client
            // built for this one call.
            client.getConnectionManager().shutdown();
        }

        return content;

    }

    /**
     * Copies the WebView's privetix.com cookies into CookieUtils with an expiry 15 days from now.
     * createInstance must come first, because CookieSyncManager.getInstance() throws if no
     * instance exists.
     */
    protected void saveLoginCookies()
    {
        // 第三方登录后，保存cookie
        CookieSyncManager.createInstance( this );
        CookieManager cookieManager = CookieManager.getInstance();
        String cookiestr = cookieManager.getCookie( "privetix.com" );
        Calendar c = Calendar.getInstance();
        // Calendar.add carries into the month and year fields, so an expiry near year end falls in
        // the next year.
        c.add( Calendar.DAY_OF_YEAR, 15 );
        CookieUtils.saveCookie( cookiestr, "privetix.com", c.getTime() );
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Shows the generic detail title while the WebView has history to go back to, and the channel
     * name on its first page. It reads canGoBack at call time, so it gives the right result only
     * when called after navigation.
     */
    protected void updateTitle()
    {
        if ( webView.canGoBack() )
        {
            titleBar.setTitle( this.getResources().getString( R.string.detail ) );
        }
        else
        {
            titleBar.setTitle( choutiInfo.name );
        }
    }

    /**
     * In both branches the error layout is hidden. Passing false shows the WebView in place of the
     * loading layout.
     */
    public void setLoadingState( boolean isLoading )
    {
        if ( isLoading )
        {
            networkLoadingLayout.setVisibility( View.VISIBLE );
            webView.setVisibility( View.GONE );
            networkErrorLayout.setVisibility( View.GONE );
        }
        else
        {
            networkLoadingLayout.setVisibility( View.GONE );
            webView.setVisibility( View.VISIBLE );
            networkErrorLayout.setVisibility( View.GONE );
        }
    }

    public void showErrorView()
    {
        networkLoadingLayout.setVisibility( View.GONE );
        webView.setVisibility( View.GONE );
        networkErrorLayout.setVisibility( View.VISIBLE );
    }

    // init action bar or title bar
    private void initActionBar()
    {
        titleBar = new ActionBarView( this );
        // onKeyDown also triggers this listener through performBackClick when the WebView has no
        // history.
        titleBar.setIbtnbackClickListener( new GonglueBackClickListener( this ) );
        titleBar.setTitle( choutiInfo.name );
        final ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayOptions( ActionBar.DISPLAY_SHOW_CUSTOM );
        actionBar.setCustomView( titleBar );
    }

    /**
     * Treats everything after the last '/' as a URL-encoded JSON object. For example, a tail of
     * %7B%22code%22%3A1%2C%22n%22%3A%22a%22%7D decodes to {"code":1,"n":"a"}, which gives nickName
     * a, an empty bid and vipLevel 0. Any other code, or any parse failure, returns false and
     * leaves the activity open.
     */
    protected boolean handleLoginResult( String url )
    {
        String[] keyName = { "at", "t", "f", "b", "n", "wvp" };
        String[] keyValue = new String[6];
        String value;
        boolean isSuccessful = true;
        try
        {
            int index = url.lastIndexOf( "/" );
            value = url.substring( index + 1 );
            // The one-argument decode uses the platform default charset. It throws
            // IllegalArgumentException on a malformed % escape, which the second catch turns into
            // false.
            value = URLDecoder.decode( value );
            JSONObject jsonObject = new JSONObject( value );
            // optInt yields 0 when code is missing or not numeric, so such results count as
            // failure.
            int code = jsonObject.optInt( "code" );
            for ( int i = 0; i < keyName.length; i++ )
            {
                // optString yields an empty string for a missing key, so no entry of keyValue is
                // null. Only wvp (index 5) is then given a default.
                keyValue[i] = jsonObject.optString( keyName[i] );
            }

            if ( keyValue[5].equals( "" ) )
                keyValue[5] = "0";

            if ( code == 1 )
            {
                saveLoginCookies();
                Intent intent = new Intent();
                intent.putExtra( "nickName", keyValue[4] );
                intent.putExtra( "bid", keyValue[3] );
                intent.putExtra( "vipLevel", keyValue[5] );
                this.setResult( 102, intent );
                this.finish();
                return true;
            }
            else
                return false;
        }
        catch ( JSONException e )
        {
            e.printStackTrace();
            return false;
        }
        catch ( IllegalArgumentException e )
        {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Back first walks the WebView history, and only on the first page does it act like the title
     * bar's back button. Both paths report the key as handled, so the default back action does not
     * run.
     */
    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event )
    {
        boolean isKeyHandled = false;
        if ( keyCode == KeyEvent.KEYCODE_BACK )
        {
            if ( webView.canGoBack() )
            {
                webView.goBack();
            }
            else
            {
                titleBar.performBackClick();
            }
            isKeyHandled = true;
        }
        else
        {
            isKeyHandled = super.onKeyDown( keyCode, event );
        }
        return isKeyHandled;
    }

    /**
     * Percent-encodes the name between the last '/' and the last '.', then forces an .apk
     * extension. For example, a/b/My App.zip becomes a/b/My%20App.apk, because URLEncoder writes a
     * space as '+', which is then replaced with %20. If there is no '/' or '.', or the '.' comes
     * before the last '/', substring throws and the url comes back unchanged.
     */
    String buildApkUrl( String url )
    {
        try
        {
            String urlNameOld = url.substring( url.lastIndexOf( "/" ) + 1, url.lastIndexOf( "." ) );
            urlNameOld = URLEncoder.encode( urlNameOld, "utf-8" ).replace( "+", "%20" );
            url = (url
                    .substring( 0, url.lastIndexOf( "/" ) ) + "/") + urlNameOld + ".apk";
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }

        return url;
    }

    protected void downloadFromJson( String str )
    {
        Logger.info( tag, "downloadFile str == " + str );
        try
        {
            // Quotes may arrive as &quot; entities, so they are turned back into real quotes
            // before parsing.
            str = str.replaceAll( "&quot;", "\"" );
            JSONObject jsonObject = new JSONObject( str );
            String link = jsonObject.optString( "link" );
            String fileName = jsonObject.optString( "fileName" );
            // Keeps only the text after the last slash or backslash, whichever comes later. For
            // example, x/y\z.apk gives z.apk, and with neither present, max(-1, -1) + 1 = 0 keeps
            // the whole name.
            fileName = fileName.substring( Math.max( fileName.lastIndexOf( '/' ), fileName.lastIndexOf( '\\' ) ) + 1 );
            if ( TextUtils.isEmpty( fileName ) || ".".equals( fileName ) || "..".equals( fileName ) )
                fileName = UUID.randomUUID() + ".apk";

            String url = buildApkUrl( link );

            DownloadUtil.download( this, url, fileName );
        }
        catch ( JSONException e )
        {
            e.printStackTrace();
        }
    }
}
