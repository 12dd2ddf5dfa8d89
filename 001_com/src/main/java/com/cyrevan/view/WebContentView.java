/*
 * WebView whose data is an address to open. When the data changes, setData registers a JSInterface
 * under the name "drsdk", sets a light grey background, enables JavaScript and its automatic
 * window opening, then loads the address. Null data reconfigures the view but loads nothing.
 */
package com.cyrevan.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;

import com.ralnevio.v4.action.ActionContext;
import com.ralnevio.v4.engine.ViewActionBase;
import com.ralnevio.v4.util.Bounds;
import com.ralnevio.v4.util.CommonUtils;
import com.cyrevan.view.assist.JSInterface;
import com.cyrevan.view.assist.ViewAttributes;

import java.util.Map;

public final class WebContentView extends WebView implements DRView {

	/**
	 * 布局边界
	 */
	private Bounds props = new Bounds();

	/**
	 * 事件名到脚本动作的映射
	 */
	private Map params = null;

	private ViewActionBase loader = null;

	/**
	 * 要加载的地址
	 */
	private Object data = null;

	/**
	 * 最新属性
	 */
	private ViewAttributes attributes = null;

	/**
	 * 视图名称
	 */
	private String name = null;

	@Override
    public final void loadScript() {
		if (params != null) {
			ActionContext actionContext = (ActionContext) params
					.get("loadscript");
			if (actionContext != null) {
				actionContext.reset();
				return;
			}
		}
	}

	@Override
    public final void setLoader(ViewActionBase loader) {
		this.loader = loader;

	}

	@Override
    public final void setBounds(Bounds bounds) {
		this.props = bounds;
		CommonUtils.applyBounds(this, bounds);

	}

	@Override
    public final void setStyle(ViewAttributes style) {
		if (this.attributes == null || style == null
				|| !attributes.equals(style)) {
			this.attributes = style;
			CommonUtils.applyStyle(this, this.attributes);
		}

	}

	@Override
    public final void setData(Object data) {
		// Runs when either value is null or the two differ, so setting the same non-null address
		// twice does not reload the page.
		if (this.data == null || data == null || !this.data.equals(data)) {
			this.data = data;
			// Registered before loadUrl because a WebView exposes an injected object to pages only
			// from the next load onward; each change registers a new object under the same name.
			addJavascriptInterface(new JSInterface(this), "drsdk");
			setBackgroundColor(Color.parseColor("#EEEEEE"));
			getSettings().setJavaScriptEnabled(true);
			getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			if (this.data != null) {
				// The data's toString is taken as the URL.
				loadUrl(this.data.toString());
			}
		}
	}
	@Override
    public final void setName(String name) {
		this.name = name;

	}

	@Override
    public final void setParams(Map params) {
		this.params = params;

	}

	@Override
    public final Object getData() {

		return this.data;
	}

	@Override
    public final void applyBounds() {
		CommonUtils.refreshView((View) this);

	}

	@Override
    public final ViewAttributes getStyle() {

		return this.attributes;
	}

	@Override
    public final String getName() {

		return this.name;
	}

	@Override
    public final ViewActionBase getLoader() {

		return this.loader;
	}

	@Override
    public final Map getParams() {

		return this.params;
	}

	@Override
    public final Bounds getBounds() {

		return this.props;
	}

	public WebContentView(Context context) {
		super(context);
	}

}
