/*
 * Opens a server-described view inside a host RelativeLayout: openView records screen size and
 * scale in Config, builds a request URL with the common parameters, the view id and an MD5
 * checksum of that query, and, when the network is available, starts the request with a loading
 * dialog shown. The response returns through the LoadCallback methods: onSuccess parses it into
 * the data map from ViewActionBase, renders the "main" element into the container and starts the
 * app's process service, while each failure dismisses the dialog and reports a null view to the
 * listener. closeView and removeView later notify the host and detach the view.
 */
package com.ralnevio.v4.engine;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralnevio.v4.action.ActionContext;
import com.ralnevio.v4.config.Config;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.util.Bounds;
import com.ralnevio.v4.download.Md5Util;
import com.ralnevio.v4.util.CommonUtils;
import com.cyrevan.http.HttpRequest;
import com.cyrevan.http.LoadCallback;
import com.cyrevan.sdk.ViewListener;
import com.cyrevan.view.DRView;
import com.cyrevan.view.assist.ElementParser;
import com.cyrevan.view.assist.ViewAttributes;
import com.cyrevan.view.assist.ViewFactory;

import java.util.ArrayList;

public final class DREngine extends ViewActionBase implements LoadCallback {

	private static final String TAG = "DREngine";

	// 存放view的元素
	private RelativeLayout container = null;
	// 存放view的id
	private int viewId = -1;
	// 存放pageId
	private int pageId = -1;
	// 解析返回的json数据
	private ElementParser viewStore = null;
	// 用于渲染页面
	private ViewFactory viewManager = null;
	// 当前view对象
	private View currentView = null;
	// 每次数据调用时的context
	private Context context = null;
	// 加载数据时显示的进度框
	private ProgressDialog loadingDialog;

	public DREngine() {
		viewStore = new ElementParser();
		viewManager = new ViewFactory(this);
	}

	// 开启一个view
	public static void openView(int viewId, RelativeLayout view, Context context, ViewListener delegate, int pageId) {
		// A null container or listener only logs a warning and returns without any callback, so
		// the host hears nothing back.
		if (view == null) {
			Logger.warning("", " 传进来的view is not RelativeLayout 类型");
		} else if (delegate == null) {
			Logger.warning("", "delegate没有实现DRSdkInterface接口");
		} else {
			// 屏幕的宽高
			Bounds devicestrip = CommonUtils.getScreenBounds(context);
			Config.screenWidth = devicestrip.width;
			Config.screenHeight = devicestrip.height;
			// 拼接请求地址
			String rootUrl = HttpRequest.unscramble("");
			// The MD5 of this query is appended as checksum, giving rootUrl + /deep/space.do? +
			// query + &checksum= + hash.
			String url = HttpRequest.buildCommonParams(context) + "" + viewId;
			String checksum = Md5Util.md5(url);
			String urls = rootUrl + "/deep/space.do?" + url + "&checksum="
					+ checksum;
			DREngine dengine = new DREngine();
			countScale(context);
			dengine.setViewId(viewId);
			dengine.setContainer(view);
			dengine.setListener(delegate);
			dengine.setContext(context);
			dengine.setPageId(pageId);
			ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(
					Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			// With no active or available network the listener gets didViewOpen(null) at once and
			// no request is made.
			boolean isConnected = (networkInfo != null && networkInfo.isAvailable());
			if (!isConnected) {
				dengine.getListener().didViewOpen(null);
				Logger.warning("", "当前网络不可用");
			} else {
				boolean viewReload = dengine.resolveGlobal(urls);
				if (!viewReload) {
					Logger.warning("", " DREngine load view error ");
				}
			}
		}
	}

	// 获取屏幕分辨率的scale
	private static void countScale(Context context) {
		// Uses the longer screen side over a 480-pixel base for both axes, capped at 3. Example:
		// 800x480 gives 800/480 ≈ 1.67; 1920x1080 gives 4, clamped to 3.
		DisplayMetrics dm = CommonUtils.getDisplayMetrics(context);
		float scaleW = dm.widthPixels > dm.heightPixels ? dm.widthPixels : dm.heightPixels;
		float scale = scaleW / 480f;
		Config.scaleY = scale;
		Config.scaleX = scale;
		if (Config.scaleX > 3) {
			Config.scaleY = 3;
			Config.scaleX = 3;
		}
	}

	private void setViewId(int viewId) {
		this.viewId = viewId;
	}

	private void setCurrentView(View currentView) {
		this.currentView = currentView;
	}

	private void setContainer(RelativeLayout container) {
		this.container = container;
	}

	private void setViewManager(ViewFactory viewManager) {
		this.viewManager = viewManager;
	}

	/**
	 * Succeeds whenever the response is non-empty and parses, even with no children; each child is
	 * stored by its id, so a repeated id keeps the last one.
	 */
	private boolean cacheItems(Object responseString) {
		boolean isSucceed = false;
		if (!CommonUtils.isEmpty((Object) responseString)) {
			// 解析json,放在缓存中
			ViewAttributes tempViews = viewStore.parse(responseString);
			if (tempViews != null) {
				isSucceed = true;
				ArrayList<ViewAttributes> children = tempViews.getChildren();
				for (ViewAttributes e : children) {
					getDataMap().put(e.getId(), e);
				}
			}
		}
		return isSucceed;
	}

	// 发起请求并显示加载框
	private boolean resolveGlobal(String url) {
		// The request starts before the dialog is shown; true means both steps ran without
		// throwing, not that data arrived.
		boolean isSuccess = false;
		try {
			getBridge().request(url, this);
			loadingDialog = new ProgressDialog(this.context,ProgressDialog.THEME_HOLO_LIGHT);
			loadingDialog.setMessage("数据加载中，请稍后...");
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.show(); 
			isSuccess = true;
		} catch (Exception e) {
			Logger.error(TAG, " DREngine load view error:" + e);
		}
		return isSuccess;
	}

	private void setPageId(int pageId) {
		this.pageId = pageId;
	}

	private void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Starts a service through an implicit intent whose action is the package name plus
	 * .ProcessService, limited to this app's package.
	 */
	private void startProcessService() {
		Intent intent = new Intent();
		String prefix = context.getPackageName();
		String action = prefix + ".ProcessService";
		intent.setPackage(prefix);
		intent.setAction(action);
		context.startService(intent);
	}

	/**
	 * Bounds start at the container's left and top margins; a null render dismisses the dialog and
	 * reports a null view, otherwise the view is tagged with pageId, added, its "load" action
	 * context reset and the listener told before the dialog closes.
	 */
	private void addViewToContainer() {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
		Bounds currentBound = new Bounds(layoutParams.leftMargin, layoutParams.topMargin, layoutParams);
		View view = viewManager.renderView("main", (Bounds) currentBound);
		if (view == null) {
			loadingDialog.dismiss();
			getListener().didViewOpen(null);
		} else {
			setCurrentView(view);
			currentView.setTag(pageId);
			if (container != null) {
				container.addView(view);
				if (((DRView) view).getParams() != null) {
					ActionContext actionContext = (ActionContext) ((DRView) view).getParams().get("load");
					if (actionContext != null) {
						actionContext.reset();
					}
				}
				if ((getListener() != null)) {
					getListener().didViewOpen(view);
				}
			}
			loadingDialog.dismiss();
		}
	}

	private RelativeLayout getContainer() {
		return container;
	}

	// 用于渲染页面
	public ViewFactory getViewManager() {
		return viewManager;
	}

	private int getViewId() {
		return viewId;
	}

	private int getPageId() {
		return pageId;
	}

	public View getCurrentView() {
		return currentView;
	}

	public Context getContext() {
		return context;
	}

	// 解析获得的json，放到缓存中，开始渲染
	@Override
	public final void onSuccess(int statusCode, String url, Object object) {
		// Only status 200 with a body that parses gets rendered, and the process service starts
		// after the view is added; any other status or a failed parse goes to onError.
		if (statusCode == 200) {
			boolean viewItemSucessd = cacheItems(object);
			if (viewItemSucessd) {
				addViewToContainer();
				// 需要处理当前view的异步服务
				startProcessService();
			} else {
				onError(statusCode, new IllegalStateException("view items not parsed"));
			}
		} else {
			onError(statusCode, new IllegalStateException("status " + statusCode));
		}
	}

	/**
	 * Shared failure path for request errors, non-200 status and parse failure: logs, dismisses
	 * the dialog and reports a null view.
	 */
	@Override
	public final void onError(int statusCode, Throwable throwable) {
		Logger.error(TAG, "DREngine request failure:" + throwable);
		loadingDialog.dismiss();
		getListener().didViewOpen(null);
	}

	// 关闭view
	public final void closeView() {
		// Only hands the current view to the listener; detaching it is left to removeView.
		getListener().didViewClose(currentView);
	}
	
	/**
	 * Detaches the current view from whatever parent holds it, normally the container it was added
	 * to in addViewToContainer.
	 */
	public final void removeView() {
		// 将当前view从父类移除
		ViewGroup parent = (ViewGroup) currentView.getParent();
		parent.removeView(currentView);
	}
}
