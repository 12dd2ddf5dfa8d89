/*
 * Plays a looping frame animation cut from one horizontal strip image. setData splits its data
 * string into an address, a frame count and a frame duration, stores the last two, and asks the
 * loader's bridge to fetch the address with this view as the callback. onSuccess then slices the
 * bitmap into equal-width frames and runs them as the background. The loader must be set before
 * setData, and applyBounds repeats the whole load.
 */
package com.cyrevan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.ralnevio.v4.action.ActionContext;
import com.ralnevio.v4.engine.ViewActionBase;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.util.Bounds;
import com.ralnevio.v4.util.CommonUtils;
import com.cyrevan.http.LoadCallback;
import com.cyrevan.view.assist.FrameHolder;
import com.cyrevan.view.assist.ViewAttributes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AnimationView extends ImageView implements LoadCallback, DRView {
	
	
	private static final String TAG = "DRAnimationView";

	/** data 按逗号拆分后的内容：图片地址、帧数、每帧时长 */
	private String[] parts = null;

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
	 * 视图数据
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

	/**
	 * Kept in fields because the bitmap arrives later in onSuccess, which reads them.
	 */
	private int frameDuration;

	private int frameCount;

	private AnimationDrawable animation;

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

	/**
	 * 把图集分割成小图集
	 * 
	 * @param bitmap
	 */
	private void buildFrames(Bitmap bitmap, int fc, int fd) {
		List<FrameHolder> frames = new ArrayList<FrameHolder>(fc);
		int wt = bitmap.getWidth();
		int hei = bitmap.getHeight();
		// Frame width is rounded down: a 100-pixel strip with 3 frames gives 33-pixel frames at x
		// = 0, 33 and 66, leaving column 99 unused.
		int w = wt / fc;
		// Each load builds a new drawable rather than adding frames to the old one; stopAnimation
		// acts on the latest.
		animation = new AnimationDrawable();
		// 把图集分割
		for (int i = 0; i < fc; i++) {
			FrameHolder holder = new FrameHolder();
			holder.bitmap = Bitmap.createBitmap(bitmap, w * i, 0, w, hei);
			frames.add(holder);
			Bitmap src = frames.get(i).bitmap;
			BitmapDrawable drawable = new BitmapDrawable(src);
			animation.addFrame(drawable, fd);
		}
		animation.setOneShot(false);
		setBackgroundDrawable(animation);
		animation.start();

	}

	@Override
	public final void onSuccess(final int statusCode, String url, Object result) {
		// Only a 200 status with a non-null result is used, and the result must be a Bitmap.
		if (statusCode == 200 && result != null) {
			buildFrames((Bitmap) result, frameCount, frameDuration);
		}
	}

	@Override
	public final void onError(int statusCode, Throwable e) {
		Logger.error(TAG, "DRAnimationView set image failure" + e);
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

	@Override
	public final void setData(Object data) {
		this.source = data;
		try {
			// Example: "strip.png,4,120" gives the address strip.png, 4 frames and 120 ms per
			// frame.
			parts = source.toString().split(",");
			// Parsed before the load starts, since the callback needs them. Null data, too few
			// parts, a non-number or a null loader throws in this block and is only logged, with
			// no load started.
			frameDuration = Integer.parseInt(parts[2], 10);
			frameCount = Integer.parseInt(parts[1], 10);
			String url = parts[0];
			loader.getBridge().loadImage(url.toString(), this);
		} catch (Exception e) {
			Logger.error(TAG, "DRAnimationView set image failure" + e);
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
	public final void setParams(Map params) {
		this.params = params;

	}

	@Override
	public final void applyBounds() {
		CommonUtils.refreshView((View) this);
		// Reloads and rebuilds the frames after the refresh.
		setData(this.source);

	}

	public AnimationView(Context context) {
		super(context);

	}

	public final void stopAnimation() {
		if (animation != null) {
			animation.stop();
		}
	}

}
