/*
 * Shows one remote image fetched through the loader's bridge, with this view as the load callback.
 * The data is either an address, loaded as given, or a map whose "himage" or "vimage" entry is
 * picked by the display mode, falling back to "image". Any earlier bitmap is cleared as soon as
 * new data arrives, and applyBounds reloads the stored data.
 */
package com.cyrevan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ralnevio.v4.action.ActionContext;
import com.ralnevio.v4.engine.DREngine;
import com.ralnevio.v4.engine.ViewActionBase;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.util.Bounds;
import com.ralnevio.v4.util.CommonUtils;
import com.cyrevan.http.LoadCallback;
import com.cyrevan.view.assist.ViewAttributes;

import java.util.Map;

public class RemoteImageView extends ImageView implements LoadCallback, DRView {
	private static final String TAG = RemoteImageView.class.getCanonicalName();

	private int width;
	private int height;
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
	 * 图片地址，或含 image/himage/vimage 的映射
	 */
	private Object source = null;
	/**
	 * 最新属性
	 */
	private ViewAttributes attributes = null;
	/**
	 * 视图名称
	 */
	private String name = null;

	public RemoteImageView(Context context) {
		super(context);
	}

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
	public void onSuccess(int statusCode, String url, Object result) {
		if (statusCode == 200 && result != null) {
			// For an address, a reply is applied only if its url still equals the current source,
			// so a slower reply for older data cannot replace the newer image; a map source
			// accepts any reply.
			if (source instanceof String) {
				if (source.equals(url)) {
					setImageBitmap((Bitmap) result);
				}
			} else if (source instanceof Map) {
				setImageBitmap((Bitmap) result);
			}
		}

	}

	@Override
	public void onError(int statusCode, Throwable e) {
		Logger.error(TAG, "DRImageView set image failure:" + e);
	}

	@Override
	public final ViewActionBase getLoader() {
		return loader;
	}

	@Override
	public final void setLoader(ViewActionBase loader) {
		this.loader = loader;

	}

	@Override
	public final Bounds getBounds() {
		return this.props;
	}

	@Override
	public final void setBounds(Bounds bounds) {
		this.props = bounds;
		CommonUtils.applyBounds(this, props);

	}

	@Override
	public final ViewAttributes getStyle() {

		return this.attributes;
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
	public final Object getData() {
		return this.source;
	}

	/**
	 * 设置图片地址；为映射时按显示模式选取 himage 或 vimage，缺省用 image
	 */
	@Override
	public final void setData(Object data) {
		this.source = data;
		// Cleared first, so the view stays empty until the new load succeeds, or for good if no
		// address is found.
		setImageBitmap(null);
		if (source instanceof Map) {
			try {
				Map imageData = (Map) source;
				// The loader must be a DREngine. Mode 1 tries "himage" and mode 0 tries "vimage",
				// each falling back to "image"; any other mode starts no load. Example: in mode 0
				// with only "image" set, that address is loaded.
				if (CommonUtils.getDisplayMode(((DREngine) this.loader).getContext()) == 1) {
					String imageUrl = (String) imageData.get("himage");
					if (CommonUtils.isEmpty((Object) imageUrl)) {
						imageUrl = (String) imageData.get("image");
						if (CommonUtils.isEmpty((Object) imageUrl)) {
							Logger.error(TAG,
									"DRImageView set image failure : image url is null");
							// Neither key holds an address, so nothing is loaded and the view
							// stays cleared.
							return;
						}
					}
					loader.getBridge().loadImage(imageUrl, this);
				} else if (CommonUtils.getDisplayMode(((DREngine) this.loader)
						.getContext()) == 0) {
					String imageUrl = (String) imageData.get("vimage");
					if (CommonUtils.isEmpty((Object) imageUrl)) {
						imageUrl = (String) imageData.get("image");
						if (CommonUtils.isEmpty((Object) imageUrl)) {
							Logger.error(TAG,
									"DRImageView set image failure : image url is null");
							return;
						}
					}
					loader.getBridge().loadImage(imageUrl, this);
				}
			} catch (Exception e) {
				Logger.error(TAG, "DRImageView set image failure:" + e);
			}
		} else {
			try {

				// A null source throws on toString and is only logged.
				loader.getBridge().loadImage(
						source.toString(), this);
			} catch (Exception e) {
				Logger.error(TAG, "DRImageView set image failure:" + e);
			}
		}
	}

	@Override
	public final String getName() {

		return this.name;
	}

	@Override
	public final void setName(String name) {
		this.name = name;
	}

	@Override
	public final Map getParams() {
		return params;
	}

	@Override
	public final void setParams(Map map) {
		this.params = map;
	}

	@Override
	public final void applyBounds() {
		CommonUtils.refreshView((View) this);
		// Reloads the image after the refresh, clearing it in between.
		setData(this.source);
	}

}
