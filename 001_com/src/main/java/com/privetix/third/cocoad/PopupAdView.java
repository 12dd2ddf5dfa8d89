/*
 * Popup ad view that shows either a web page or a local image inside an inner container, placed in
 * a window panel or in a given parent. Callers load content with loadAdData or setPreDownloadAd,
 * then call showInWindow or showInGroup, and end with hide or destroy. The integer mode drives
 * layout: modes other than 1 to 4 register LayoutSizeListener to follow the parent's size and add
 * close controls per closeMode, except mode 8, which fills its parent without controls. User and
 * page events leave this class only as messages on the shared handler.
 */
package com.privetix.third.cocoad;

import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopupAdView extends RelativeLayout implements Serializable {

	final static String TAG = PopupAdView.class.getName();

	/**
	 * These statics are shared by all instances; scaleToFit overwrites them from the current
	 * instance's size on each call.
	 */
	private static int minSide = 600;

	private static int maxSide = 900;

	/**
	 * loadAdData stores the fitted ad size here in fixed-size modes.
	 */
	private static int baseWidth = 640;

	private static int baseHeight = 100;

	/**
	 * Replaced by showInWindow; while null, loadAdData and getCloseButton return early.
	 */
	Activity activity = null;

	/**
	 * Shared with the web view and every listener; close and click events are messages on it.
	 */
	Handler handler = null;

	private Drawable bgDrawable = null;

	private Drawable placeholderDrawable = null;

	private String cachedPath = null;

	private String landscapeImagePath = null;

	private String portraitImagePath = null;

	AdData adData = null;

	private Drawable closeDrawable = null;

	private DisplayMetrics displayMetrics = null;

	private String extraInfo = null;

	/**
	 * Selects layout, image source and close controls; see isFixedSizeMode.
	 */
	int mode = 1;

	/**
	 * Last size applied to the container by LayoutSizeListener; zero forces the next pre-draw to
	 * resize.
	 */
	int contentWidth = 0;

	int contentHeight = 0;

	/**
	 * Created lazily by loadAdData and destroyed by releaseWebView.
	 */
	AdWebView webView = null;

	private ImageView imageView = null;

	RelativeLayout container = null;

	ImageView closeButton = null;

	CountdownView countdownView = null;

	private RelativeLayout.LayoutParams fullLayoutParams = null;

	/**
	 * Ad size in pixels, set from the response size, a loaded bitmap or fitToScreen; the show
	 * methods use it for the container's layout params.
	 */
	private int width = 640;

	private int height = 100;

	private EventReporter adManager = null;

	// 1: close button, 2: countdown, 3: close button and countdown
	private int closeMode = 1;

	/**
	 * Countdown seconds; setDisplayTime turns negatives into 15.
	 */
	private int displayTime = 15;

	/**
	 * Passed to the web view only when loadAdData creates it; later changes do not reach an
	 * existing web view.
	 */
	private int orientation = Configuration.ORIENTATION_UNDEFINED;

	/**
	 * Written by CloseButtonMeasureListener and read by RoundRectBackgroundShape to size the
	 * button background.
	 */
	int closeButtonWidth = 50;

	int closeButtonHeight = 50;

	/**
	 * One listener instance is reused; attachPreDraw resets its parent and scale on each show.
	 */
	private LayoutSizeListener preDrawListener = new LayoutSizeListener(this);

	View.OnKeyListener keyListener = new BackKeyListener(this);

	View.OnClickListener closeClickListener = new CloseClickListener(this);

	Shape roundRectShape = new RoundRectBackgroundShape(this);

	/**
	 * The inner container uses the application context, and the view starts transparent.
	 */
	public PopupAdView(Activity activity, int mode, Handler handler) {
		super(activity);
		this.activity = activity;
		this.mode = mode;
		this.handler = handler;
		adManager = EventReporter.getInstance(this.activity);
		container = new RelativeLayout(this.activity.getApplicationContext());
		fullLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * Stores the ad size. In fixed-size modes, an ad narrower than twice the screen's shorter side
	 * is scaled so its width equals that side. E.g. 640x100 on 1080x1920: minLength is 1080,
	 * height becomes (int)(1080/640*100) = 168, and width becomes 1080.
	 */
	private void fitToScreen(int adW, int adH) {
		width = adW;
		height = adH;
		if (isFixedSizeMode()) {
			int minLength = Math.min(activity.getResources()
					.getDisplayMetrics().heightPixels,
					activity.getResources().getDisplayMetrics().widthPixels);
			if (width != minLength && width < minLength * 2) {
				height = (int) ((double) minLength / width * height);
				width = minLength;
			}
		}
	}

	/**
	 * The listener is registered only while the observer is alive. Its parent and scale are set
	 * first because onPreDraw reads them.
	 */
	private void attachPreDraw(ViewGroup parent, double scale) {
		preDrawListener.setParent(parent);
		preDrawListener.setScale(scale);
		ViewTreeObserver viewTreeObserver = parent.getViewTreeObserver();
		if (viewTreeObserver.isAlive()) {
			viewTreeObserver.addOnPreDrawListener(preDrawListener);
		}
	}

	/**
	 * Needs webView set, and closeButton set when alignRight is false, because their ids position
	 * the countdown. It is right-aligned when shown alone, otherwise placed left of the button.
	 */
	private void showCountdown(boolean alignRight) {
		countdownView = new CountdownView(getContext());
		countdownView.setTime(this.displayTime);
		countdownView
				.setOnTimeoutListener(new CountdownTimeoutListener(this));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if (alignRight) {
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		} else {
			lp.addRule(RelativeLayout.LEFT_OF, closeButton.getId());
		}
		lp.addRule(RelativeLayout.ALIGN_TOP, webView.getId());
		lp.setMargins(0, 3, 0, 5);
		container.addView(countdownView, lp);
		countdownView.start();
	}

	/**
	 * Shrinks one side of the given box so its long-to-short ratio matches the ad's, keeping the
	 * result inside the box. E.g. ad 640x100 (ratio 6.4) in a 1000x500 box: 2.0 is not above 6.4,
	 * so height becomes (int)(1000/6.4) = 156, giving 1000x156.
	 */
	final int[] scaleToFit(int width, int height, float density) {
		// reset minSide, maxSide
		maxSide = Math.max(this.width, this.height);
		minSide = Math.min(this.width, this.height);
		if (width > height) {
			double scale = (double) maxSide / minSide;
			if ((double) width / height > scale) {
				width = (int) (scale * height);
			} else {
				height = (int) (width / scale);
			}
		} else {
			double scale = (double) maxSide / minSide;
			if ((double) height / width > scale) {
				height = (int) (scale * width);
			} else {
				width = (int) (height / scale);
			}
		}
		return new int[] { width, height };
	}

	/**
	 * The int cast truncates; e.g. 30dp at density 2.0 gives 60px.
	 */
	private int dpToPx(int dp) {
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int px = (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
						displayMetrics);
		return px;
	}

	/**
	 * Picks the image by mode: asset banner for mode 3, asset e5 or df by orientation for mode 6,
	 * otherwise the downloaded file for the orientation, which needs both paths set. On success
	 * the bitmap's size becomes the ad size. Returns false when nothing decodes.
	 */
	boolean loadImage(boolean isPortrait) throws IOException {
		if (imageView == null) {
			imageView = new ImageView(activity);
		}

		if (!isFixedSizeMode()) {
			container.setFocusable(true);
			setFocusable(true);
			imageView.setFocusable(true);
		}

		InputStream inputStream = null;

		if (mode == 3) {
			inputStream = activity.getAssets().open("banner");

		} else if (mode == 6) {
			if (isPortrait) {
				inputStream = activity.getAssets().open("e5");
			} else {
				inputStream = activity.getAssets().open("df");
			}
		} else {
			if (landscapeImagePath != null && portraitImagePath != null) {
				inputStream = openLocalFile(isPortrait);
			} else {
				return false;
			}
		}
		// A missing local file leaves the stream null; decodeStream then returns null, and so does
		// this method's bitmap check.
		Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
		if (inputStream != null) {
			inputStream.close();
		}
		if (bitmap == null) {
			return false;
		}
		imageView.setImageBitmap(bitmap);
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		return true;
	}

	/**
	 * Returns null when the file is missing, and loadImage then returns false.
	 */
	private InputStream openLocalFile(boolean isPortrait) {
		InputStream inputStream = null;
		String targetImagePath = isPortrait ? portraitImagePath
				: landscapeImagePath;
		File targetImageFile = new File(targetImagePath);
		try {
			inputStream = new FileInputStream(targetImageFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	/**
	 * The web view is detached from its parent before being destroyed. Dropping the reference
	 * makes loadAdData build a new one.
	 */
	private void releaseWebView() {
		if (webView != null) {
			webView.stopLoading();
			ViewGroup parent = (ViewGroup) webView.getParent();
			if (parent != null) {
				parent.removeView(webView);
			}
			webView.destroy();
			webView = null;
		}
	}

	private void clearContainer() {
		if (container != null) {
			container.removeAllViews();
		}
	}

	/**
	 * The fixed id lets showCountdown place the countdown left of the button. The button is 30dp
	 * high, its width wraps the bitmap, and it is aligned to the container's right edge.
	 */
	private void addCloseButton() {
		closeButton = new ImageView(activity);
		closeButton.setId(123456);
		closeButton.getViewTreeObserver().addOnPreDrawListener(
				new CloseButtonMeasureListener(this));
		closeButton.setBackgroundDrawable(createCloseBackground());
		closeButton.setImageBitmap(getCloseButton());
		closeButton.setOnClickListener(closeClickListener);
		RelativeLayout.LayoutParams buttonLayout = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, dpToPx(30));
		buttonLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				LayoutParams.FILL_PARENT);
		buttonLayout.setMargins(5, 3, 5, 5);
		container.addView(closeButton, buttonLayout);
	}

	private Drawable createCloseBackground() {
		ShapeDrawable drawable = new ShapeDrawable();
		drawable.setShape(roundRectShape);
		return drawable;
	}

	/**
	 * Picks a density bucket by dpi (at most 120, 160, 240 or 320, else the largest); e.g. 480 dpi
	 * loads the xxh file. Returns null if the asset cannot be opened or decoded.
	 */
	private Bitmap getCloseButton() {
		if (activity == null) {
			return null;
		}
		AssetManager assets = activity.getAssets();
		int dpi = activity.getResources().getDisplayMetrics().densityDpi;
		InputStream inputStream = null;
		Bitmap bitmap = null;
		try {
			if (dpi <= 120) {
				inputStream = assets.open("punchbox_close_btn_l.png");
			} else if (dpi <= 160) {
				inputStream = assets.open("punchbox_close_btn_m.png");
			} else if (dpi <= 240) {
				inputStream = assets.open("punchbox_close_btn_h.png");
			} else if (dpi <= 320) {
				inputStream = assets.open("punchbox_close_btn_xh.png");
			} else {
				inputStream = assets.open("punchbox_close_btn_xxh.png");
			}
		} catch (IOException e) {
			Logger.d(TAG, "get close button failed.");
		}
		if (inputStream != null) {
			bitmap = BitmapFactory.decodeStream(inputStream);
			try {
				inputStream.close();
			} catch (IOException e) {
				Logger.d(TAG, "close button inputstream error");
			}
		}
		return bitmap;
	}

	// modes 1 to 4 keep their own size and get no close button or resizing
	private boolean isFixedSizeMode() {
		return mode == 1 || mode == 3
				|| mode == 2
				|| mode == 4;
	}

	/**
	 * Stops any countdown and detaches the container, then detaches this view. A ViewGroup parent
	 * removes it directly, and another non-null parent is left through the activity's window
	 * manager. With no parent, only visibility and the countdown change.
	 */
	public void hide() {
		setVisibility(View.INVISIBLE);
		if (countdownView != null) {
			countdownView.stop();
			countdownView = null;
		}
		ViewGroup parent = (ViewGroup) container.getParent();
		if (parent != null) {
			parent.removeView(container);
		}
		ViewParent viewGroup = getParent();
		if (viewGroup instanceof ViewGroup) {
			((ViewGroup) viewGroup).removeView(this);
		} else if (viewGroup != null) {
			activity.getWindowManager().removeView(this);
		}
	}

	/**
	 * Clears the container and loads the image for the current orientation, stopping quietly on an
	 * I/O error or a missing bitmap. In fixed-size modes fitToScreen then scales the bitmap's
	 * size. Clicks on the image go through AdCloseClickListener.
	 */
	public void showImage(int mode) {
		clearContainer();
		boolean result = true;
		try {
			result = loadImage(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
		} catch (IOException e) {
			Logger.d(TAG, "get local image failed." + e.getMessage());
			return;
		}
		if (!result) {
			return;
		}
		if (isFixedSizeMode()) {
			fitToScreen(width, height);
		}

		imageView.setOnClickListener(new AdCloseClickListener(this));
		container.addView(imageView, fullLayoutParams);
	}

	/**
	 * hide() runs first, so showing again detaches any earlier placement. Zeroing the content size
	 * makes the first pre-draw resize. This view is added as an application panel centered in the
	 * activity's window.
	 */
	public void showInWindow(Activity activity, double containerWidthScale) {
		this.activity = activity;
		hide();

		contentWidth = 0;
		contentHeight = 0;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				this.width, this.height);
		lp.setMargins(0, 0, 0, 0);
		if (mode == 8) {
			addView(container, fullLayoutParams);
		} else {
			addView(container, lp);
		}

		WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
		wlp.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
		wlp.format = PixelFormat.TRANSPARENT;
		wlp.gravity = Gravity.CENTER;
		activity.getWindowManager().addView(this, wlp);
		setVisibility(View.VISIBLE);
		if (!isFixedSizeMode()) {
			attachPreDraw(this, containerWidthScale);
			if (mode == 8) {
				return;
			}
			// closeMode 1 adds the button, 2 a right-aligned countdown, and 3 both with the
			// countdown left of the button; any other value adds no control.
			if (closeMode == 1) {
				addCloseButton();
			} else if (closeMode == 2) {
				showCountdown(true);
			} else if (closeMode == 3) {
				addCloseButton();
				showCountdown(false);
			}
		}
	}

	/**
	 * Empties the parent first. Fixed-size modes sit in the parent at the ad size; others fill it
	 * and use scale 1.0 for the pre-draw size.
	 */
	public void showInGroup(ViewGroup parent) {
		parent.removeAllViews();
		hide();
		contentWidth = 0;
		contentHeight = 0;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				this.width, this.height);
		lp.setMargins(0, 0, 0, 0);
		if (mode == 8) {
			this.addView(container, fullLayoutParams);
		} else {
			this.addView(container, lp);
		}

		if (isFixedSizeMode()) {
			parent.addView(this, lp);
		} else {
			parent.addView(this, fullLayoutParams);
		}
		setVisibility(View.VISIBLE);
		parent.setVisibility(View.VISIBLE);
		if (!isFixedSizeMode()) {
			attachPreDraw(parent, 1.0);
			if (mode == 8) {
				return;
			}
			if (closeMode == 1) {
				addCloseButton();
			} else if (closeMode == 2) {
				showCountdown(true);
			} else if (closeMode == 3) {
				addCloseButton();
				showCountdown(false);
			}
		}
	}

	/**
	 * Reuses an existing web view. A size string such as 640x100 sets the ad size through
	 * fitToScreen, and one without x or with non-digits throws. With no size the ad size becomes
	 * -1x-1. Only the first data item is loaded. Mode 5 centers the web view at its wrapped size,
	 * and other modes fill the container.
	 */
	public void loadAdData(AdDataResponse response) {
		if (activity == null) {
			Logger.d(TAG, "context has been destroyed。");
			return;
		}
		if (webView == null) {
			webView = new AdWebView(activity, handler, mode);
			webView.setOrientation(this.orientation);
		}
		if (!isFixedSizeMode()) {
		}
		String size = response.getSize();
		if (!TextUtils.isEmpty(size)) {
			String[] sizeArray = size.split("x");
			int width = Integer.parseInt(sizeArray[0]);
			int height = Integer.parseInt(sizeArray[1]);
			fitToScreen(width, height);
			webView.setLayoutParams(new RelativeLayout.LayoutParams(this.width,
					this.height));
			if (isFixedSizeMode()) {
				baseWidth = this.width;
				baseHeight = this.height;
			}
		} else {
			width = -1;
			height = -1;
		}

		AdDataItem[] adItems = response.getDatas();
		if (adItems != null && adItems.length > 0) {
			final AdDataItem adItem = adItems[0];
			// The width and height here are the fields, so loadAd gets the fitted size or -1.
			webView.loadAd(response.getDomain(), adItem.getBody(),
					adItem.getAd(), width, height);
			Logger.d(TAG, "loadDataWithWebview");
			if (adItem.getMg()) {
			}
		}
		if (mode == 5) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			container.addView(webView, layoutParams);
		} else {
			container.addView(webView, fullLayoutParams);
		}
	}

	public void loadPage(String url) {
		if (webView != null) {
			webView.loadUrl(url);
		}
	}

	/**
	 * Hides and releases the web view; a later loadAdData builds a new one.
	 */
	public void destroy() {
		hide();
		if (webView != null) {
			releaseWebView();
		}
		if (imageView != null) {
			imageView = null;
		}
	}

	public void setCloseMode(int closeMode) {
		this.closeMode = closeMode;
	}

	public void setDisplayTime(int displayTime) {
		// Negative values fall back to 15 seconds; zero is kept.
		this.displayTime = displayTime < 0 ? 15 : displayTime;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	/**
	 * Reads the first two entries of the ad JSON. An entry wider than tall sets the landscape path
	 * from its url's file name, otherwise the portrait path. E.g. size 1280x720 sets the landscape
	 * path. With fewer than two entries, or two of one orientation, a path stays unset and
	 * showImage fails outside modes 3 and 6. A malformed size throws NumberFormatException, which
	 * is not caught here.
	 */
	public void setPreDownloadAd(AdData adData) {
		this.adData = adData;
		String json = adData.getJson();
		JSONArray array;
		try {
			array = new JSONArray(json);
			int length = array.length();
			if (length >= 2) {
				for (int i = 0; i < 2; i++) {
					JSONObject item = (JSONObject) array.get(i);
					String itemUrl = item.optString("url", "");
					Uri uri = Uri.parse(itemUrl);
					String fileName = uri.getLastPathSegment();
					String[] whArr = item.optString("size", "").toLowerCase()
							.split("x");
					int width = Integer.parseInt(whArr[0]);
					int height = Integer.parseInt(whArr[1]);
					if (width > height) {
						landscapeImagePath = DeviceUtils.getExternalDir()
								+ File.separator + fileName;
					} else {
						portraitImagePath = DeviceUtils.getExternalDir()
								+ File.separator + fileName;
					}
				}
			}
			showImage(0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
