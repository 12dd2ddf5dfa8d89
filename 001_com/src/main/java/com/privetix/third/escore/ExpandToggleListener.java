/*
 * Toggles the intro text of a WallDetailView between three ellipsized lines and its full length,
 * swapping the expand icon to match. The current state is read from the text's laid-out line count
 * rather than stored anywhere.
 */
package com.privetix.third.escore;

import android.content.Context;
import android.text.TextUtils.TruncateAt;
import android.view.View;

class ExpandToggleListener implements View.OnClickListener {
    private final Context context;
    final WallDetailView owner;

    ExpandToggleListener(WallDetailView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // More than three laid-out lines can only mean the text is expanded; text that fits in
        // three lines or fewer always takes the expand branch.
        if(this.owner.introText.getLineCount() > 3){//展开的时候
            this.owner.expandIcon.setBackgroundDrawable(BitmapUtil.loadAssetDrawable("zhankai.png", context));
            this.owner.introText.setEllipsize(TruncateAt.valueOf("END"));
            this.owner.introText.setLines(3);
        }else{//折叠的时候
            this.owner.expandIcon.setBackgroundDrawable(BitmapUtil.loadAssetDrawable("shouqi.png", context));
            this.owner.introText.setEllipsize(null);// 展开
            // Clearing single-line mode lifts the three-line limit that initViews and the collapse
            // branch set with setLines.
            this.owner.introText.setSingleLine(false); // 取消单行
        }
    }
}
