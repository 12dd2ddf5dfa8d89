package com.cyravio.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyravio.activity.JsInterface;
import com.cyravio.constant.Constants;
import com.cyravio.core.InterstitialBusiness;
import com.cyravio.model.bean.TableplaqueAdInfo;
import com.loopj.android.image.SmartImageView;
import com.cyravio.util.ApkDownloader;
import com.cyravio.util.DensityUtil;
import com.cyravio.util.DrawableUtil;
import com.cyravio.util.ResourceUtils;
import com.cyravio.util.SwitchUtils;
import com.cyravio.widget.ProgressWebView;

import java.util.List;

/**
 * 要加载的插屏广告页面
 */
@SuppressLint("NewApi")
public class AdView extends RelativeLayout {

	private int screenWidth;
	private int screenHeight;
	private float density;

	SmartImageView imageView;
	ProgressWebView webView;
	TableplaqueAdInfo adInfo;
	Context context;
	CloseListener closeListener;

	public AdView(Context context, List<TableplaqueAdInfo> list,
			CloseListener closeListener) {
		super(context);
		if (list != null && list.size() != 0) {
			adInfo = list.get(0);
		}
		this.closeListener = closeListener;
		initScreenSize(context);
		initViews(context);
	}

	/**
	 * 创建广告遮蔽层
	 * @param context
	 * @param params
	 * @param mainViewlayout
	 * @param adInfo
	 * @return
	 */
	final RelativeLayout createOverlayLayout(final Context context,final RelativeLayout.LayoutParams params,
			final RelativeLayout mainViewlayout,final TableplaqueAdInfo adInfo) {
		this.context = context;
		final RelativeLayout overlayLayout = new RelativeLayout(context);// 新建一个蒙层
		overlayLayout.setLayoutParams(params);// 设置蒙层布局属性
		overlayLayout.setBackgroundColor(Color.parseColor("#aaaaaaaa"));
		Button downloadButton = new Button(context);// 新建立即下载按钮
		downloadButton.setText("立即下载");// 设置文本
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
				DensityUtil.dpToPx(context, 100), DensityUtil.dpToPx(context, 40));// 设置按钮属性
		buttonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		downloadButton.setLayoutParams(buttonParams);
		downloadButton.setBackgroundColor(Color.YELLOW);
		downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		downloadButton.setBackgroundDrawable(DrawableUtil.createPressedDrawable(
				DrawableUtil.createRoundedDrawable(Color.parseColor("#224d1f"),15,false),
				DrawableUtil.createRoundedDrawable(Color.parseColor("#53bd4c"),15,false)));
		downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		downloadButton.setTextColor(DrawableUtil.createColorStateList(
				Color.WHITE, Color.GRAY));
		downloadButton
				.setOnClickListener(new DownloadButtonClickListener(this,mainViewlayout, overlayLayout, adInfo));
		overlayLayout.addView(downloadButton);
		overlayLayout.setOnClickListener(new OverlayClickListener(this,
				mainViewlayout, overlayLayout, adInfo));
		return overlayLayout;
	}

	private String getImageUrl(TableplaqueAdInfo adInfo, String resAddr) {
		String imgUrl = "";
		if (!TextUtils.isEmpty(adInfo.getTablePlaqueImg())) {
			if (adInfo.getTablePlaqueImg().startsWith("http")) {
				imgUrl = adInfo.getTablePlaqueImg();
			} else {
				imgUrl = resAddr + adInfo.getTablePlaqueImg();
			}
		}
		return imgUrl;
	}

	private void initViews(Context context) {
		this.context = context;
		int min = screenWidth < screenHeight ? screenWidth : screenHeight;
		int contentWidth = (int) (min * 0.85);
		int contentHeight = contentWidth * 5 / 7;
		// 外面背景层布局，并添加到本view上
		LinearLayout outLayout = new LinearLayout(context);
		outLayout.setId(141972486);
		outLayout.setBackgroundColor(Color.TRANSPARENT);
		this.addView(outLayout, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// 中央layout,内边界;
		RelativeLayout.LayoutParams centerLayoutParams = new RelativeLayout.LayoutParams(
				contentWidth, contentHeight);
		centerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout centerLayout = new RelativeLayout(context);
		centerLayout.setId(141972487);
		centerLayout.setBackgroundColor(Color.TRANSPARENT);
		this.addView(centerLayout, centerLayoutParams);

		// 设置content
		RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
				contentWidth, contentHeight);
		contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		String resAddr = InterstitialBusiness.getInstance()
				.getSetting(context, 3).getResourcesAddr();

		// 添加关闭图标（默认隐藏）
		ImageView closeImg = new ImageView(context);
		Bitmap bitmap = DensityUtil.decodeBitmap(ResourceUtils.getAsset(
				context, "dm_cover_close.png"));
		int wh = DensityUtil.dpToPx(context, 28);
		bitmap = DensityUtil.scaleBitmap(bitmap, wh, wh);
		closeImg.setImageBitmap(bitmap);
		closeImg.setVisibility(View.INVISIBLE);

		if (adInfo == null) {
			closeListener.onClose();
			return;
		}
		if (4 == adInfo.getKind()) {
			webView = new ProgressWebView(context);
			webView.addJavascriptInterface(new JsInterface<TableplaqueAdInfo>(
					context, adInfo, InterstitialBusiness.getInstance()), Constants.JS_INTERFACE_NAME);
			webView.loadUrl(adInfo.getUrl() + "?w=" + contentWidth / density
					+ "&h=" + contentHeight / density);
			webView.setLayoutParams(contentLayoutParams);
			centerLayout.addView(webView);
			closeImg.setVisibility(View.VISIBLE);
		} else {
			imageView = new SmartImageView(context);
			imageView.setAdjustViewBounds(true);// 自适应缩放
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setOnClickListener(new AdClickListener(this,
					contentLayoutParams, centerLayout, context));
			String imgUrl = getImageUrl(adInfo, resAddr);
			if (TextUtils.isEmpty(imgUrl)) {
				closeListener.onClose();
				return;
			}
			imageView.setImageUrl(imgUrl, new ImageCompleteListener(this,
					closeImg));
			centerLayout.addView(imageView, contentLayoutParams);
		}

		// 设置关闭图标
		RelativeLayout.LayoutParams clParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		clParams.addRule(RelativeLayout.RIGHT_OF, 141972487);
		clParams.addRule(RelativeLayout.ABOVE, 141972487);
		clParams.leftMargin = -DensityUtil.dpToPx(context, 14.6f);
		clParams.bottomMargin = -DensityUtil.dpToPx(context, 14.6f);
		closeImg.setLayoutParams(clParams);
		closeImg.setOnClickListener(new CloseClickListener(this));
		this.addView(closeImg);
		// 全屏下载开关打开时为背景层添加点击事件

		if (adInfo.getWifiSwitches() != null) {
			if (SwitchUtils.getSwitchState(context, adInfo)
					.getFullscreenDown().isOn()) {
				if (4 == adInfo.getKind()) {
					// 当此广告类型为H5的时候进行的事件
					outLayout.setOnTouchListener(new FullscreenTouchListener(this));
				} else {
					outLayout.setOnClickListener(new FullscreenClickListener(this,
							outLayout));
				}
			}
		}
		// 反馈动作
		InterstitialBusiness.getInstance().postActionRequest(context,
				adInfo, 3);
	}

	/**
	 * 启动广告应用的下载
	 */
	void showAdPage(Context context, TableplaqueAdInfo adInfo) {
		// 当广告的类型为下载的时候进行下载服务的进行
		ApkDownloader.download(context, adInfo,
				3, true);
	}

	/**
	 * 初始化屏幕大小
	 */
	private void initScreenSize(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wmManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display defaultDisplay = wmManager.getDefaultDisplay();
		defaultDisplay.getMetrics(metrics);
		density = metrics.density;
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		if (screenWidth <= 320) {
			screenWidth = (int) Math.ceil(screenWidth * density);
			screenHeight = (int) Math.ceil(screenHeight * density);
		}

	}
}
