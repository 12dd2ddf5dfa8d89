/*
 * Extends the staggered list adapter so that list position 3 shows a native ad cell instead of the
 * parent's item when the ad switch is on and splash ads are loaded. The cell is filled from one
 * randomly chosen ad. Its click goes to an AdClickResponse, which either continues the ad action
 * directly or calls back into showDownloadDialog. The dialog's confirm and cancel buttons then
 * resume or drop that action through the shared IHolder.
 */
package com.ralnevio.v4.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.entity.CommonADInfo;
import com.privetix.android.entity.FocusInfo;
import com.privetix.android.entity.Information;
import com.privetix.android.entity.VideoInfo;
import com.ralnevio.v4.ads.SplashAdManager;
import com.ralnevio.v4.ad.AppConfig;
import com.ralnevio.v4.net.DataLoader;
import com.ralnevio.v4.data.VideoStore;
import com.cyravio.core.CustomRelativelayout;
import com.cyravio.core.DiyAdInfo;
import com.cyravio.core.IHolder;
import com.cyravio.core.Material;

import java.util.List;
import java.util.Random;

public class AdListAdapter extends StaggeredAdapter2 {

	public AdListAdapter(Context context, VideoStore<VideoInfo> items,
			VideoStore<FocusInfo> focus, VideoStore<CommonADInfo> banners,
			VideoStore<CommonADInfo> inlines, VideoStore<Information> infos,
			DataLoader loader) {
		super(context, items, focus, banners, inlines, infos, loader);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every condition must hold. The null and size checks keep the random pick below from
		// calling nextInt(0), which throws. Because getCount is unchanged, the parent's item at
		// position 3 is not drawn while the ad shows.
		final boolean bayiAdVisible = AppConfig.bayiAdEnabled && position == 3
				&& SplashAdManager.getInstance().isLoaded()
				&& SplashAdManager.getInstance().getAds() != null
				&& SplashAdManager.getInstance().getAds().size() > 0;
		if (bayiAdVisible) {
			// The ad cell is inflated fresh on each call and convertView is ignored. So a recycled
			// ad cell is never reused, and a new random ad can appear each time position 3 is
			// rebound.
			View view = LayoutInflater.from(context).inflate(
					R.layout.bayi_ad_layout_main, null);
			CustomRelativelayout mCustom = (CustomRelativelayout) view
					.findViewById(R.id.items_custom_rl);
			TextView nativeText = (TextView) view
					.findViewById(R.id.native_text);
			ImageView nativeMainImage = (ImageView) view
					.findViewById(R.id.native_main_image);
			TextView nativeTitle = (TextView) view
					.findViewById(R.id.native_title);
			ImageView nativeIconImage = (ImageView) view
					.findViewById(R.id.native_icon_image);

			List<DiyAdInfo> ads = SplashAdManager.getInstance().getAds();
			DiyAdInfo info = ads.get(new Random().nextInt(ads.size()));
			nativeText.setText(info.getAppText());

			for (int i = 0; i < info.getMaterialList().size(); i++) {
				Material mtrl = info.getMaterialList().get(i);
				// Only a 640 by 100 material feeds the main image. If none matches, the image
				// stays unset; if several match, each starts a load into the same view.
				if (mtrl.getWidth() == 640 && mtrl.getHeight() == 100) {
					com.nostra13.universalimageloader.core.ImageLoader
							.getInstance()
							.displayImage(mtrl.getImageUrl(),
									nativeMainImage,
									new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
											.cacheOnDisk(true).cacheInMemory(true).cacheOnDisk(true).build());
				}
			}
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
					info.getIconUrl(),
					nativeIconImage,
					new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheOnDisk(true)
							.cacheInMemory(true).cacheOnDisk(true).build());
			nativeTitle.setText(info.getAppName());
			// The handler keeps this adapter so it can open the confirmation dialog for any app
			// kind other than 1.
			mCustom.setCustomClickResponse(new AdClickResponse(this, info));
			mCustom.setDiyAdInfo(info);
			return view;
		}
		return super.getView(position, convertView, parent);
	}

	final void showDownloadDialog(String appName, IHolder holder) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("你确定要下载”" + appName + "“应用吗？");
		builder.setTitle("应用下载");
		builder.setPositiveButton("确认", new DownloadConfirmListener(this,
				holder));
		builder.setNegativeButton("取消", new DownloadCancelListener(this));
		builder.create().show();
	}
}
