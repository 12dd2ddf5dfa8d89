/*
 * Lays out the visible children of this RadioGroup left to right and wraps to a new row when the
 * next child would pass the group's width. onMeasure counts rows to get the height, and onLayout
 * repeats the same wrapping to place each child.
 */
package com.privetix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

public class FlowRadioGroup extends RadioGroup {


	public FlowRadioGroup(Context context) {
		super(context);
	}
	
	public FlowRadioGroup(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int count = getChildCount();
		int mTotalHeight = 0;
		int mLineWidth = 0;
		int line = 0;
		for (int i = 0; i < count; i++) {
			View childView = getChildAt(i);
			if (childView.getVisibility() != View.GONE) {
				// Spec 0 is UNSPECIFIED, so each child takes its natural size. With width 300 and
				// three 120-wide children, the sum reaches 360 on the third child, which opens a
				// second row and gives twice the last child's height.
				childView.measure(0, 0);
				int childWidth = childView.getMeasuredWidth();
				int childHeight = childView.getMeasuredHeight();
				mLineWidth = mLineWidth + childWidth;

				mTotalHeight = childHeight * (line + 1);
				if (mLineWidth > sizeWidth) {
					line++;
					mTotalHeight = childHeight * (line + 1);
					// 换行后新的一行从当前控件开始
					mLineWidth = childWidth;
				}
			}
		}
		// 最后调用setMeasuredDimension()保存高宽
		setMeasuredDimension(sizeWidth, mTotalHeight);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int mChildCount = getChildCount();
		// 当前行右边位置
		int mLineLeft = 0;
		// 从左上角开始放置
		int left = 0;
		int top = 0;
		// 控件宽高
		int mChildWidth = 0;
		int mChildHight = 0;
		int groupWidth = r - l;
		int currentLine = 0;
		for (int i =0;i<mChildCount;i++){
			View childView = getChildAt(i);
			if (childView.getVisibility() != View.GONE) {
				mChildWidth = childView.getMeasuredWidth();
				mChildHight = childView.getMeasuredHeight();
				mLineLeft = mLineLeft + mChildWidth;
				// top is the current row's bottom edge; in that example the third child lands at
				// 0,h to 120,2h.
				top = currentLine * mChildHight + mChildHight;
				if (mLineLeft  > groupWidth ){
					currentLine++;
					top = currentLine * mChildHight + mChildHight;
					mLineLeft = mChildWidth;
				}
				left = mLineLeft - mChildWidth;
				 childView.layout(left, top-mChildHight,mLineLeft, top);
			}
		}
	}
}
