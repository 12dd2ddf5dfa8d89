/*
 * A VideoView in the DRView family that keeps the loader, bounds, style, name and params it is
 * given and treats its data as a video source. Setting new data plays that path at once. When
 * params holds a "loadscript" ActionContext, loadScript runs it by calling reset.
 */
package com.cyrevan.view;

import android.content.Context;
import android.view.View;
import android.widget.VideoView;

import com.ralnevio.v4.action.ActionContext;
import com.ralnevio.v4.engine.ViewActionBase;
import com.ralnevio.v4.util.Bounds;
import com.ralnevio.v4.util.CommonUtils;
import com.cyrevan.view.assist.ViewAttributes;

import java.util.Map;

public final class DRMediaView extends VideoView implements
		DRView {

	private Bounds bounds = new Bounds();
	private Map params = null;
	private ViewActionBase loader = null;
	private Object data = null;
	private ViewAttributes style = null;
	private String name = null;

	public DRMediaView(final Context context) {
		super(context);
	}

	@Override
	public final void loadScript() {
		if (params == null)
			return;
		ActionContext action = (ActionContext) params.get("loadscript");
		if (action != null) {
            action.reset();
        }
	}
	
	@Override
	public final void setLoader(final ViewActionBase loader) {
		this.loader = loader;
	}

	@Override
	public final void setBounds(final Bounds bounds) {
		this.bounds = bounds;
		CommonUtils.setBounds(this, bounds);
	}

	@Override
	public final void setStyle(final ViewAttributes Style) {
		// The style is only stored here; none of its attributes are applied to the video view.
		if (this.style == null || Style == null || !(this.style.equals(Style)))
			this.style = Style;
	}

	@Override
	public final void setData(final Object data) {
		// Playback restarts only when the value changes: passing the same path twice starts it
		// once, and passing null just clears the stored data without touching the current video.
		if (this.data == null || data == null || !(this.data.equals(data))) {
			this.data = data;
			if (data != null) {
				// The data's toString() is used as the path, so any object whose string form is a
				// path works.
				this.setVideoPath(data.toString());
				this.start();
			}
		}
	}

	@Override
	public final void setName(final String name) {
		this.name = name;
	}

	@Override
	public final void setParams(final Map params) {
		this.params = params;
	}

	@Override
	public final Object getData() {
		return this.data;
	}

	@Override
	public final void applyBounds(){
		CommonUtils.applyBounds((View) this);
	}
	
	@Override
	public final ViewAttributes getStyle() {
		return this.style;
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
		return this.bounds;
	}
	
}
