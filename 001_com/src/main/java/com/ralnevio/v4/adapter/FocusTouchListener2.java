/*
 * Turns touches on the focus ViewPager into clicks: a short tap on the current page records an
 * analytics event and runs an ItemAction for the focus item or banner ad shown there. ACTION_DOWN
 * stores the start point and clears the scrolling flag. ACTION_MOVE marks a mostly horizontal drag
 * as scrolling, and ACTION_UP treats a small move as a click unless scrolling was set. The
 * listener returns false for every event except a handled click, so the pager still receives them.
 */
package com.ralnevio.v4.adapter;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.privetix.android.entity.CommonADInfo;
import com.privetix.android.entity.FocusInfo;
import com.umeng.analytics.MobclickAgent;
import com.ralnevio.v4.ad.DeviceUtils;
import com.ralnevio.v4.ad.ItemAction;

import java.util.HashMap;

class FocusTouchListener2 implements View.OnTouchListener
{
    final StaggeredAdapter2 adapter;
    /**
     * Start point of the current gesture, set on ACTION_DOWN and used as the origin for both the
     * click test and the drag test.
     */
    private float downX;
    private float downY;
    private boolean scrolling;
    
    FocusTouchListener2(StaggeredAdapter2 adapter) {
        super();
        this.downX = 0.0f;
        this.downY = 0.0f;
        this.scrolling = false;
        this.adapter = adapter;
    }
    
    /**
     * Sends a FOCUS_IMG_CLICK event with the focus item's fields and the device id, then runs the
     * item's ItemAction with the adapter's playLocal setting.
     */
    void reportFocusClick(FocusInfo info) {
        int type = Integer.valueOf(info.focusType);
        HashMap<String, String> params = new HashMap<>();
        params.put("focusType", "" + type);
        params.put("name", info.name);
        params.put("info", info.info);
        params.put("title", info.title);
        params.put("nickname", info.nickname);
        params.put("divice_id", DeviceUtils.getDeviceId(adapter.context));
        MobclickAgent.onEvent(adapter.context, "FOCUS_IMG_CLICK", params);
        ItemAction action = new ItemAction(info);
        action.setPlayLocal(adapter.playLocal);
        action.execute(adapter.context);
    }
    
    /**
     * Sends the same event name as for focus items, but only with the ad's type, name and info.
     */
    void reportAdClick(CommonADInfo cadInfo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("focusType", "" + cadInfo.type);
        params.put("name", cadInfo.name);
        params.put("info", cadInfo.info);
        params.put("divice_id", DeviceUtils.getDeviceId(adapter.context));
        MobclickAgent.onEvent(adapter.context, "FOCUS_IMG_CLICK", params);
        ItemAction action = new ItemAction(cadInfo);
        action.setPlayLocal(adapter.playLocal);
        action.execute(adapter.context);
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = e.getX();
                this.downY = e.getY();
                this.scrolling = false;
                break;
            case MotionEvent.ACTION_UP:
                if (this.scrolling) {
                    // Once a drag was seen in this gesture, lifting the finger is not treated as a
                    // click.
                    return false;
                }
                ViewPager pager = (ViewPager)view;
                float deltaX = e.getX() - this.downX;
                float deltaY = e.getY() - this.downY;
                // a small movement counts as a click on the current page
                if (deltaX < 10.0f && deltaY < 10.0f) {
                    // With banner ads present, the page index points into the mixed list of focus
                    // items and ads; without them it indexes focusInfos directly.
                    if (adapter.bannerAds != null && adapter.bannerAds.size() > 0) {
                        Object item = adapter.getMixedItem(pager.getCurrentItem());
                        if (item != null) {
                            if (item instanceof CommonADInfo) {
                                reportAdClick((CommonADInfo) item);
                                // Returning true consumes the up event once a click is handled.
                                return true;
                            }
                            else if (item instanceof FocusInfo) {
                                reportFocusClick((FocusInfo) item);
                                return true;
                            }
                        }
                    }
                    else {
                        FocusInfo fi = adapter.focusInfos.get(pager.getCurrentItem());
                        if (fi != null) {
                            reportFocusClick(fi);
                            return true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float xdiff = e.getX() - this.downX;
                float ydiff = e.getY() - this.downY;
                // mostly horizontal movement: keep the parent from stealing the swipe
                if (Math.abs(ydiff / xdiff) < 0.45f) {
                    this.scrolling = true;
                    // With a single page (focus items and banner ads) there is nothing to swipe to,
                    // so the parent keeps intercepting.
                    if (adapter.getHeaderCount() > 1) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
        }
        return false;
    }
}
