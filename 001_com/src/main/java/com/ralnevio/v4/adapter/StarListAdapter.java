/*
 * Extends the star list so that the fifth row (position 4) becomes a native ad card when ads are
 * enabled and the splash ad manager has loaded a non-empty ad list. Every other row comes from the
 * base adapter. The ad card shows one randomly picked ad. Clicking it continues at once for ads of
 * kind 1; for other ads it first asks the user to confirm the download and runs the holder's next
 * step only after confirmation.
 */
package com.ralnevio.v4.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.entity.StarInfo;
import com.ralnevio.v4.ad.AppConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ralnevio.v4.net.DataLoader;
import com.ralnevio.v4.data.VideoStore;
import com.ralnevio.v4.ads.SplashAdManager;
import com.cyravio.core.CustomClickResponse;
import com.cyravio.core.CustomRelativelayout;
import com.cyravio.core.DiyAdInfo;
import com.cyravio.core.IHolder;

import java.util.List;
import java.util.Random;

public class StarListAdapter extends StarBaseAdapter {

	public StarListAdapter(Context context, VideoStore<StarInfo> stars, DataLoader loader) {
		super(context, stars, loader);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rv = convertView;

		if (4 == position && AppConfig.bayiAdEnabled && SplashAdManager.getInstance().isLoaded()
				&& null != SplashAdManager.getInstance().getAds() && SplashAdManager.getInstance().getAds().size() > 0) {
			// The ad row is inflated fresh on each call and ignores convertView.
			rv = LayoutInflater.from(context).inflate(R.layout.bayi_ad_layout_star_fragment, null);
			CustomRelativelayout adRl = (CustomRelativelayout) rv.findViewById(R.id.items_custom_rl);
			TextView adText = (TextView) rv.findViewById(R.id.native_text);
			TextView adName = (TextView) rv.findViewById(R.id.native_title);
			ImageView adImg = (ImageView) rv.findViewById(R.id.native_icon_image);

			final List<DiyAdInfo> dais = SplashAdManager.getInstance().getAds();
			// nextInt(size) gives an index from 0 to size-1, and size is above zero by the check
			// above. With three ads the index is 0, 1 or 2.
			final DiyAdInfo info = dais.get(new Random().nextInt(dais.size()));
			adText.setText(info.getAppText());// 设置标语
			ImageLoader.getInstance().displayImage(info.getIconUrl(), adImg, new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).cacheInMemory(true).build());// 设置图标
			adName.setText(info.getAppName());// 设置app名称
			adRl.setCustomClickResponse(new CustomClickResponse() {

				@Override
				public void clickResponse(DiyAdInfo diyAdInfo, IHolder holder) {
					if (1 == info.getAppKind()) {
						holder.executeNext();
					} else {
						showDownloadConfirm(info.getAppName(), holder);// 显示确认框
					}
				}

			});
			adRl.setDiyAdInfo(info);
		} else {
			rv = super.getView(position, convertView, parent);

		}

		return rv;
	}

	/**
	 * Only the positive button calls holder.executeNext(). The negative button just dismisses the
	 * dialog, so cancelling leaves the ad action unrun.
	 */
	final void showDownloadConfirm(String appName, final IHolder holder) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("你确定要下载”" + appName + "“应用吗？");
		builder.setTitle("应用下载");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				holder.executeNext();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

}
