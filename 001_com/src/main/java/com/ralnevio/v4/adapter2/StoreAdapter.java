/*
 * Shows MerchandiseInfo items from a VideoStore in a grid of two columns. The constructor
 * registers a StoreDataObserver on the store, so store changes call notifyDataSetChanged and the
 * grid redraws. getView inflates store_item only for views that cannot be recycled and looks up
 * children through ViewFinder. It sizes the product image from the parent's current width and
 * loads it with rounded display options.
 */
package com.ralnevio.v4.adapter2;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetix.android.lib.mvp.R;
import com.privetix.android.lib.mvp.entity.MerchandiseInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ralnevio.v4.common.CommonUtils;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.data.VideoStore;
import com.ralnevio.v4.common.ViewFinder;

public class StoreAdapter extends BaseAdapter {

	private ViewFinder viewFinder = null;
	private DisplayImageOptions displayOptions;
	/**
	 * The constructor replaces this instance with the store it is given.
	 */
	private VideoStore<MerchandiseInfo> merchandises = new VideoStore<MerchandiseInfo>();
	private DataSetObserver observer = new StoreDataObserver(this);

	private String TAG = "StoreAdapter";

	public StoreAdapter(VideoStore<MerchandiseInfo> merchandises) {

		viewFinder = new ViewFinder();

		this.merchandises = merchandises;
		this.merchandises.registerObserver(observer);

		// Loading, empty and failed images all show the same placeholder drawable. Images are
		// cached in memory and on disk and drawn with corners rounded by 10.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.big_default_photo).
				showImageForEmptyUri(R.drawable.big_default_photo).
				showImageOnFail(R.drawable.big_default_photo).
				imageScaleType(ImageScaleType.EXACTLY_STRETCHED).
				cacheInMemory(true).
				cacheOnDisk(true).
				displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(10)).build();
	}

	@Override
	public int getCount() {

		return merchandises.size();
	}

	@Override
	public Object getItem(int i) {

		return getMerchandise(i);
	}

	public MerchandiseInfo getMerchandise(int i) {
		return merchandises.get(i);
	}

	@Override
	public long getItemId(int i) {

		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		if (null == view) {
			view = View.inflate(viewGroup.getContext(), R.layout.store_item, null);
		}

		MerchandiseInfo mMerchandiseInfo = merchandises.get(i);

		ImageView flagIV = (ImageView) viewFinder.findView(view, R.id.iv_falg_hot);
		ImageView merchandiseIV = (ImageView) viewFinder.findView(view, R.id.iv_merchandise);
		TextView merchandiseNameTV = (TextView) viewFinder.findView(view, R.id.tv_merchandise_name);
		TextView merchandisePriceTV = (TextView) viewFinder.findView(view, R.id.tv_merchandise_price);
		// Only flag "3" shows the hot marker. Both branches set visibility because recycled views
		// keep their earlier state.
		if ("3".equals(mMerchandiseInfo.flag)) {
			flagIV.setVisibility(View.VISIBLE);
		} else {
			flagIV.setVisibility(View.GONE);
		}

		int paddingLeftPX = viewGroup.getContext().getResources().getDimensionPixelSize(R.dimen.gridview_item_margin);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) merchandiseIV.getLayoutParams();
		// Two images share the parent width minus three margins. With a 1080 px parent and 20 px
		// margins: (1080 − 60) / 2 = 510 wide, then 510 × 218 / 290 = 383 high using integer
		// division.
		layoutParams.width = (viewGroup.getWidth() - paddingLeftPX * 3) / 2;
		layoutParams.height = layoutParams.width * 218 / 290;
		merchandiseIV.setLayoutParams(layoutParams);
		ImageLoader.getInstance().displayImage(mMerchandiseInfo.imageUrl, merchandiseIV, displayOptions);
		Logger.info(TAG, "mMerchandiseInfo.shortName = " + mMerchandiseInfo.shortName);
		merchandiseNameTV.setText(mMerchandiseInfo.shortName);
		// The formatted price is followed by its unit text.
		merchandisePriceTV.setText(CommonUtils.formatNumberString(mMerchandiseInfo.price) + mMerchandiseInfo.priceUnit);
		// Tags the image with its item so a click handler can read the merchandise back.
		merchandiseIV.setTag(mMerchandiseInfo);

		return view;
	}
}
