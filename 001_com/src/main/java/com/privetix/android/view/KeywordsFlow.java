package com.privetix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * A cloud of keywords. Each keyword gets a row of its own, the rows in random order, and a random
 * place along its row; the i-th keyword added takes the i-th font size (sp) and colour, or the
 * last ones when the arrays are shorter. playAnimation lays the words out and animates them in.
 */
public class KeywordsFlow extends FrameLayout {
	/** The words fly out from the centre to their places; any other type zooms them down in place. */
	public static final int ANIMATION_IN = 1;

	final ArrayList<String> keywords = new ArrayList<String>();
	private long duration = 800L;
	private int[] fonts = new int[] { 18 };
	private int[] colors = new int[] { 0xff000000 };
	private OnClickListener itemClickListener;
	private final Random random = new Random();
	/** Set by playAnimation until the words are laid out; 0 when nothing waits. */
	int pendingAnimation = 0;

	public KeywordsFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addKeyword(String keyword) {
		keywords.add(keyword);
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setFonts(int[] fonts) {
		this.fonts = fonts;
	}

	public void setColors(int[] colors) {
		this.colors = colors;
	}

	/**
	 * l gets the clicked keyword's TextView.
	 */
	public void setOnItemClickListener(OnClickListener l) {
		itemClickListener = l;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setOnClickListener(l);
		}
	}

	/**
	 * Before the view has a size, the words wait for its first layout.
	 */
	public void playAnimation(int animationType) {
		pendingAnimation = animationType;
		if (getWidth() > 0 && getHeight() > 0) {
			showKeywords();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (pendingAnimation != 0 && getWidth() > 0 && getHeight() > 0) {
			// Views are not added during a layout pass.
			post(new KeywordsShowRunnable(this));
		}
	}

	final void showKeywords() {
		int animationType = pendingAnimation;
		if (animationType == 0) {
			return;
		}
		pendingAnimation = 0;
		removeAllViews();
		int count = keywords.size();
		if (count == 0) {
			return;
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int rowHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / count;
		ArrayList<Integer> rows = new ArrayList<Integer>(count);
		for (int i = 0; i < count; i++) {
			rows.add(i);
		}
		Collections.shuffle(rows, random);
		for (int i = 0; i < count; i++) {
			TextView word = new TextView(getContext());
			word.setText(keywords.get(i));
			word.setSingleLine(true);
			word.setTextSize(fonts[Math.min(i, fonts.length - 1)]);
			word.setTextColor(colors[Math.min(i, colors.length - 1)]);
			word.setOnClickListener(itemClickListener);
			word.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int wordWidth = Math.min(word.getMeasuredWidth(), width);
			int wordHeight = word.getMeasuredHeight();
			LayoutParams lp = new LayoutParams(wordWidth, wordHeight, Gravity.LEFT | Gravity.TOP);
			lp.leftMargin = random.nextInt(width - wordWidth + 1);
			lp.topMargin = rows.get(i) * rowHeight + Math.max(0, (rowHeight - wordHeight) / 2);
			addView(word, lp);
			word.startAnimation(createAnimation(animationType, lp, width));
		}
	}

	private Animation createAnimation(int animationType, LayoutParams lp, int width) {
		AnimationSet set = new AnimationSet(true);
		if (animationType == ANIMATION_IN) {
			int height = getHeight() - getPaddingTop() - getPaddingBottom();
			set.addAnimation(new TranslateAnimation(width / 2 - lp.leftMargin - lp.width / 2, 0,
					height / 2 - lp.topMargin - lp.height / 2, 0));
		} else {
			set.addAnimation(new ScaleAnimation(2f, 1f, 2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f));
		}
		set.addAnimation(new AlphaAnimation(0f, 1f));
		set.setDuration(duration);
		return set;
	}
}
