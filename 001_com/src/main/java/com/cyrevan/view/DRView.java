/*
 * The contract shared by the views that ViewFactory builds. The factory calls setLoader, setStyle,
 * setBounds, setName and setParams in that order. The params map carries ActionContext entries
 * such as "loadscript", "click" and "viewload", which the views run by calling reset.
 */
package com.cyrevan.view;

import com.ralnevio.v4.engine.ViewActionBase;
import com.ralnevio.v4.util.Bounds;
import com.cyrevan.view.assist.ViewAttributes;

import java.util.Map;

public interface DRView {
	
	public abstract void loadScript();

	public abstract void setLoader(final ViewActionBase loader);

	public abstract void setBounds(final Bounds bounds);

	public abstract void setStyle(final ViewAttributes Style);

	public abstract void setData(final Object data);

	public abstract void setName(final String name);

	public abstract void setParams(final Map params);

	public abstract Object getData();

	public abstract void applyBounds();

	public abstract ViewAttributes getStyle();

	public abstract String getName();

	public abstract ViewActionBase getLoader();

	public abstract Map getParams();

	public abstract Bounds getBounds();
	
}
