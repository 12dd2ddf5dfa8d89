package cn.elreza.ko.plugin.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 水平进度条
 */
public class KoHProgressBar extends LinearLayout {

    /**
     * 进度条实际进度
     */
    private LinearLayout mProgressLyt;
    /**
     * parent控件的宽度
     */
    private int mWidth;
    /**
     * 实际进度
     */
    private float mProgress;
    /**
     * 最大进度
     */
    private float mMax;
    private boolean isInit = false;

    public KoHProgressBar(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public KoHProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public KoHProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }


    /**
     * 设置当前进度
     *
     * @param progress 进度
     */
    public void setProgress(float progress) {
        // Clamps progress to 0..mMax, so the bar never grows wider than mWidth.
        if (progress > mMax) {
            progress = mMax;
        }
        if (progress < 0) {
            progress = 0;
        }
        mProgress = progress;
        // The bar width becomes mWidth / (mMax / progress), i.e. mWidth * progress / mMax. With
        // mMax 100 and progress 25, the bar is a quarter of mWidth. Zero progress gives width 0.
        updateProgressStatus(progress != 0 ? mMax / progress : 0);
    }

    public void setProgressBackground(int id) {
        mProgressLyt.setBackgroundResource(id);
    }

    public float getProgress() {
        return mProgress;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Width is read only on the first layout, because getWidth() is 0 before it. Later size
        // changes are not picked up. The drawn bar starts from the stored mProgress.
        if (!isInit) {
            mWidth = this.getWidth();
            updateProgressStatus(mProgress != 0 ? mMax / mProgress : 0);
            isInit = true;
        }
    }

    /**
     * 初始化
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    private void initView(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater.from(context).inflate(R.layout.ko_h_progressbar, this);

        mProgressLyt = (LinearLayout) findViewById(R.id.h_progressbar_lyt_progress);

        mMax = 100;
        mWidth = this.getWidth();
    }

    /**
     * 更新进度条状态，重置进度条长度
     *
     * @param coefficient 系数
     */
    private void updateProgressStatus(float coefficient) {
        ViewGroup.LayoutParams lp = mProgressLyt.getLayoutParams();
        if (coefficient > 0) {
            lp.width = (int) (mWidth / coefficient);
        } else {
            lp.width = 0;
        }
        mProgressLyt.setLayoutParams(lp);
    }
}
