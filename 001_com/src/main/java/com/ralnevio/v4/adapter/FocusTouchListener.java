/*
 * Separates taps from sideways drags on a banner ViewPager. A tap on the current page logs an
 * analytics event and runs that item's action. ACTION_DOWN resets the start point and drag flag.
 * ACTION_MOVE marks a drag once the gesture is mostly horizontal. ACTION_UP fires the click only
 * if no drag occurred and the finger stayed within 10 pixels.
 */
package com.ralnevio.v4.adapter;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.privetix.android.entity.FocusInfo;
import com.ralnevio.v4.ad.DeviceUtils;
import com.ralnevio.v4.ad.ItemAction;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 轮播控件的触摸监听器，用于屏蔽左右拖动事件不作广告处理
 */
class FocusTouchListener implements View.OnTouchListener {
	final StaggeredAdapter banner;
	private float startX = 0;
	private float startY = 0;
	private boolean dragging  = false;
	
	FocusTouchListener(StaggeredAdapter banner) {
		this.banner = banner;
	}

	/**
	 * 触发广告点击和统计事件
	 */
	void handleFocusClick(FocusInfo item) {
        // Integer.valueOf throws NumberFormatException when focusType is not numeric.
        int uindex = Integer.valueOf(item.focusType);
        Map<String, String> map = new HashMap<String, String>();
        map.put("focusType", "" + uindex);
        map.put("name", item.name);
        map.put("info", item.info);
        map.put("title", item.title);
        map.put("nickname", item.nickname);
        map.put("divice_id",DeviceUtils.getDeviceId(banner.context));
        MobclickAgent.onEvent(banner.context, "FOCUS_IMG_CLICK", map);
		//轮播的item点击
		ItemAction ad = new ItemAction(item);
		ad.setPlayLocal(banner.playLocal);
		ad.execute(banner.context);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = event.getX();
			startY = event.getY();
			dragging = false;
			break;

		case MotionEvent.ACTION_MOVE:
			// 左右滑动
			final float xDistance = event.getX() - startX;
			// 上下滑动
			final float yDistance = event.getY() - startY;
			// A drag is when vertical movement is under 0.45 of horizontal; for example, dx=20 and
			// dy=5 gives 0.25. When dx is 0, the division gives infinity or NaN, so the test is
			// false.
			if (Math.abs(yDistance/xDistance) < 0.45f) {
				dragging = true;
				if (banner.focusItems.size() > 1) {
					// With more than one item, this stops parent views from taking the swipe.
					v.getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!dragging) { //判断是否有过拖动操作
				ViewPager pager = (ViewPager)v;
				// 左右滑动
				final float xDistance_u = event.getX() - startX;
				// 上下滑动
				final float yDistance_u = event.getY() - startY;
				// The distances are signed, so leftward or upward movement of any size passes.
				if(xDistance_u < 10 && yDistance_u < 10) {
					FocusInfo item = banner.focusItems.get(pager.getCurrentItem());
					if(item != null) {
						handleFocusClick(item);
						return true;
					}
				}
			}
		}		
		// Returning false lets the ViewPager still handle the event itself.
		return false;
	}	
}
