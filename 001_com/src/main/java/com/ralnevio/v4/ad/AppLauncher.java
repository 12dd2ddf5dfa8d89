package com.ralnevio.v4.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.privetix.android.entity.ChoutiInfo;

/**
 * Opens what a clicked link or item points at: a URL in the browser (an APK link is downloaded by
 * it), a page in the app's web screen, or the user's own page. Screens are named by class name, so
 * this class does not depend on them.
 */
public class AppLauncher {

	static final String WEB_ACTIVITY = "com.privetix.android.activity.NormalWebActivity";
	static final String USER_ACTIVITY = "com.privetix.android.activity.ModifyUserInfoActivity";
	static final String CATEGORY_ACTIVITY = "com.privetix.android.activity.ChannelActivity";

	/**
	 * 用浏览器打开url；从非Activity的context也可以调用
	 */
	public static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 在应用内的网页界面打开url，title显示在标题栏
	 */
	public static void openWebPage(Context context, String url, String title) {
		Intent intent = new Intent();
		intent.setClassName(context, WEB_ACTIVITY);
		intent.putExtra("firstUrl", url);
		intent.putExtra("title", title);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 打开用户中心（个人资料页）
	 */
	public static void openUserCenter(Context context) {
		Intent intent = new Intent();
		intent.setClassName(context, USER_ACTIVITY);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 打开分类页面：同菜单的分类项一样，以type为"3"的ChoutiInfo打开频道界面
	 */
	public static void openCategory(Context context, String url) {
		ChoutiInfo menuInfo = new ChoutiInfo();
		menuInfo.url = url;
		menuInfo.name = "";
		menuInfo.type = "3";
		Intent intent = new Intent();
		intent.setClassName(context, CATEGORY_ACTIVITY);
		intent.putExtra("menuInfo", menuInfo);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
