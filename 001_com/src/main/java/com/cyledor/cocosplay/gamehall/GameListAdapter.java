/*
 * Binds a list of CocosPlayGameInfo entries to list rows. Each row is inflated once, and its child
 * views are cached in a ViewHolder stored as the row's tag, so recycled rows skip the lookups.
 * getView hands each row to setViewData, which resets the divider lines, texts, button tags and
 * icon. The icon ImageSwitcher is tagged with its icon link and shows a default drawable while
 * SimpleImageLoader loads the image. When a load finishes, mImgLoadCB looks among the visible rows
 * for the one still tagged with that link and loads the image into it again.
 */
package com.cyledor.cocosplay.gamehall;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cyledor.cocosplay.tiny.CocosPlayGameInfo;
import com.cyledor.cocosplay.utils.gamehall.image.SimpleImageLoader;

import java.util.List;

/**
 * Also acts as the ViewFactory for every row's ImageSwitcher, supplying its image views through
 * makeView.
 */
public class GameListAdapter extends BaseAdapter implements ViewSwitcher.ViewFactory {

	private Context mContext = null;
	private List<CocosPlayGameInfo> mList = null;
	/**
	 * One listener is shared by every row's process and clear buttons; the buttons carry their row
	 * position as a tag so the listener can tell rows apart.
	 */
	private View.OnClickListener onProcessLis;
	SimpleImageLoader mImageLoader = null;
	private boolean isHideHeaderLine = false;
	private boolean isHideFooterLine = false;
	private boolean isShowTimeDivider = false;
	/**
	 * Searched by the image callback for its visible range and for tagged views.
	 */
	ListView mListView;

	public GameListAdapter(Context context, List<CocosPlayGameInfo> list, ListView listView) {
		mContext = context;
		mList = list;
		mImageLoader = new SimpleImageLoader();
		mListView = listView;
	}

	public void setProcessLis(View.OnClickListener process) {
		onProcessLis = process;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Null observers are ignored, so the superclass is only asked to remove a real observer.
		if ( observer != null )
		{
			super.unregisterDataSetObserver(observer);
		}
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so an id follows the slot rather than the game in it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.cocosplay_common_listitem_view, null);
			if (convertView == null) {
				throw new NullPointerException("convertView is null");
			}
			holder = new ViewHolder();
			holder.layout = convertView;
			holder.icon = (ImageSwitcher) convertView.findViewById(R.id.apk_icon);
			// setFactory has makeView build the switcher's child views, which getCurrentView
			// returns later.
			holder.icon.setFactory(this);
			holder.icon.setInAnimation(mContext, R.anim.cocosplay_appear);
			holder.icon.setOutAnimation(mContext, R.anim.cocosplay_disappear);
			holder.star = (RatingBar) convertView.findViewById(R.id.app_star);
			holder.topLine = (ImageView) convertView.findViewById(R.id.top_line);
			holder.bottomLine = (ImageView) convertView
					.findViewById(R.id.bottom_line);
			holder.name = (TextView) convertView.findViewById(R.id.apk_name);
			holder.pkgName = (TextView) convertView
					.findViewById(R.id.apk_pkg_name);
			holder.size = (TextView) convertView.findViewById(R.id.apk_size);
			holder.des = (TextView) convertView
					.findViewById(R.id.apk_description);
			holder.btn = (TextView) convertView
					.findViewById(R.id.apk_process_btn);
			// The listener is attached only when a row is inflated, so setProcessLis must run
			// before the list first builds its rows.
			holder.btn.setOnClickListener(onProcessLis);
			holder.clear = (TextView) convertView
					.findViewById(R.id.apk_clear_cache_btn);
			holder.clear.setOnClickListener(onProcessLis);
			holder.verLayout = (RelativeLayout) convertView
					.findViewById(R.id.top_layout);

			convertView.setTag(holder);
		} else {
			// A recycled row keeps its holder, so only setViewData runs for it.
			holder = (ViewHolder) convertView.getTag();
		}

		setViewData(holder, position);

		return convertView;
	}

	private void setViewData(ViewHolder holder, final int position) {
		// Visibility is reset on every bind because a recycled row keeps its old state; the top
		// line shows only at position 0, and only when header hiding is off.
		holder.topLine.setVisibility(View.GONE);
		if (!isHideHeaderLine() && position == 0 ) {
			holder.topLine.setVisibility(View.VISIBLE);
		}

		// With 5 items and footer hiding on, position 4 gets its bottom line hidden and positions
		// 0 to 3 keep theirs.
		holder.bottomLine.setVisibility(View.VISIBLE);
		if (isHideFooterLine() && position == (getCount() - 1)) {
			holder.bottomLine.setVisibility(View.GONE);
		}

		holder.star.setRating(mList.get(position).mStar);

		/**
		 * Avoid show last old image.
		 */
		holder.icon.setTag(mList.get(position).mIconLink);
		// The default drawable goes in before the load starts, so a recycled row doesn't keep the
		// previous game's icon while waiting. Any exception from either step is printed and the
		// rest of the row is still filled.
		try
		{
			((ImageView) holder.icon.getCurrentView()).setImageDrawable(mContext.getResources().getDrawable(R.drawable.cocosplay_icon_default));
			mImageLoader.loadImage(position,
						(ImageView) holder.icon.getCurrentView(), mList.get(position).mIconLink, mImgLoadCB);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		holder.name.setText(mList.get(position).mGameName);
		holder.des.setText(mList.get(position).mDescription);
		holder.des.setVisibility(View.VISIBLE);
		holder.pkgName.setText(mList.get(position).mPackageName);

		// The position tags let the shared listener know which game a button belongs to.
		holder.btn.setTag(position);
		holder.clear.setTag(position);
		holder.clear.setVisibility(View.VISIBLE);
	}

	public boolean isHideHeaderLine() {
		return isHideHeaderLine;
	}

	public void setHideHeaderLine(boolean isHideHeaderLine) {
		this.isHideHeaderLine = isHideHeaderLine;
	}

	public boolean isHideFooterLine() {
		return isHideFooterLine;
	}

	public void setHideFooterLine(boolean isHideFooterLine) {
		this.isHideFooterLine = isHideFooterLine;
	}

	public boolean isShowTimeDivider() {
		return isShowTimeDivider;
	}

	public void setShowTimeDivider(boolean isShowTimeDivider) {
		this.isShowTimeDivider = isShowTimeDivider;
	}

	/**
	 * Child views of one row, looked up once at inflation time.
	 */
	static class ViewHolder {
		View layout;
		ImageSwitcher icon;
		ImageView timeTopLine;
		ImageView timeBottomLine;
		TextView time;
		RatingBar star;
		ImageView topLine;
		ImageView bottomLine;
		RelativeLayout verLayout;
		TextView name;
		TextView pkgName;

		TextView size;
		TextView des;
		TextView btn;
		TextView clear;
	}

	@Override
	public View makeView() {
		// Each switcher child is transparent and fit-centred, with a square size of
		// listview_icon_size in pixels; it uses FrameLayout params because ImageSwitcher is a
		// FrameLayout.
		ImageView i = new ImageView(mContext);
		i.setBackgroundColor(0x00000000);
		i.setScaleType(ImageView.ScaleType.FIT_CENTER);
		i.setLayoutParams(new FrameLayout.LayoutParams(
				mContext.getResources().getDimensionPixelSize(
						R.dimen.listview_icon_size), mContext.getResources().getDimensionPixelSize(
						R.dimen.listview_icon_size)));
		return i;
	}

	SimpleImageLoader.OnImageLoadCallback mImgLoadCB = new SimpleImageLoader.OnImageLoadCallback() {

		@Override
		public void onImageLoad(int index, String url) {
			// The index range check skips rows that have scrolled away. The tag match then skips
			// rows that have been recycled, since their icon tag now holds another link. The
			// repeat load passes no callback.
			if ( index >= mListView.getFirstVisiblePosition() && index <= mListView.getLastVisiblePosition())
			{
				ImageSwitcher imageSwitcher = (ImageSwitcher)mListView.findViewWithTag(url);
				if ( imageSwitcher != null )
				{
					try
					{
						mImageLoader.loadImage(index,
								(ImageView) imageSwitcher.getCurrentView(), (String)imageSwitcher.getTag(), null);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
	};
	
	/**
	 * Only forwards to the loader, and does nothing if there isn't one.
	 */
	public void clearAllImages()
	{
		if ( mImageLoader != null )
		{
			mImageLoader.clearAllImages();
		}
	}
}
