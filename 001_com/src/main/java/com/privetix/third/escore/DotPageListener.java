/*
 * Keeps the page dots of a WallDetailView in step with its gallery: on each page change it swaps
 * the bitmaps of the previous dot and the new dot, then records the new page.
 */
package com.privetix.third.escore;

import android.view.View;

class DotPageListener implements PageSelectListener {
    private final WallDetailView owner;

    DotPageListener(WallDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(View v, int pageNum) {
        // Reselecting the current page changes nothing; pageNum must index dotViews, which holds
        // one dot per gallery image.
        if(this.owner.currentPage != pageNum){
            this.owner.dotViews.get(this.owner.currentPage).setImageBitmap(DrawableCache.getPointDownBitmap(this.owner.getContext()));
            this.owner.dotViews.get(pageNum).setImageBitmap(DrawableCache.getPointNormalBitmap(this.owner.getContext()));
            this.owner.currentPage = pageNum;
        }
    }
}
