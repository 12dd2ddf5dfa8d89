/*
 * A TextView in the DRView family whose look comes from ViewAttributes. setStyle maps alignment to
 * gravity, applies text size, colour, font flags and padding, and drops any cached background
 * image. setData can format the value through the loader before showing it. Both setData and
 * setBounds fall back to parent-relative alignment rules when a size is zero. A remote background
 * image is requested on first draw, stored by onSuccess, and painted under the text.
 */
package com.cyrevan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.v4.action.ActionContext;
import com.ralnevio.v4.config.Config;
import com.ralnevio.v4.engine.ViewActionBase;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.util.Bounds;
import com.ralnevio.v4.util.CommonUtils;
import com.cyrevan.http.LoadCallback;
import com.cyrevan.view.assist.Alignment;
import com.cyrevan.view.assist.FontStyle;
import com.cyrevan.view.assist.ViewAttributes;

import java.util.Map;

public class DRTextView extends TextView implements LoadCallback,DRView {

    private static final String TAG = DRTextView.class.getSimpleName();

    private Bounds bounds = new Bounds();
	private Map params = null;
	private ViewActionBase loader = null;
	private Object data = null;
	private ViewAttributes style = null;
	private String name = null;
    private Bitmap image = null;
    private boolean loadRequested = false;

	public DRTextView(final Context context) {
		super(context);
	}

    /**
     * Acts only when the frame width is 0, placing the view with RelativeLayout rules; the current
     * layout params must be RelativeLayout.LayoutParams or the cast throws.
     */
    private void applyAlignment()
    {
        if(style.getFrame().width == 0)
        {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.getLayoutParams();
            if (this.style.getAlignment() == Alignment.DRAlignRight)
            {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                // The frame x is cut to an int before it is scaled by density: x = 10.7 at density
                // 2.0 gives 10 * 2.0 = 20 px of right margin.
                params.rightMargin = (int)((int)(style.getFrame().x) * Config.density);
                this.setLayoutParams(params);
            }
            else if (this.style.getAlignment() == Alignment.DRAlignCenter)
            {
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                this.setLayoutParams(params);
            }
            else
            {
                // Left is the fallback for any alignment other than right or center.
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                params.leftMargin = (int)((int)(style.getFrame().x) * Config.density);
                this.setLayoutParams(params);
            }
        }
    }

	@Override
	public final void loadScript() {
		if (params == null)
			return;
		ActionContext action = (ActionContext) params.get("loadscript");
		if (action != null) {
            action.reset();
        }
	}

	@Override
	public void onSuccess(int statusCode, String datatype,
			Object val) {
		if (statusCode == 200 && val != null && val instanceof Bitmap) {
			image = (Bitmap) val;
			invalidate();
		}
	}

	@Override
	public void onError(int statusCode, Throwable error) {
		Logger.error(TAG, "DRTextView request image failure:" + error);
	}

	@Override
	public final void setLoader(final ViewActionBase loader) {
		this.loader = loader;
	}

	@Override
	public final void setBounds(final Bounds bounds) {
		this.bounds = bounds;
		CommonUtils.setBounds(this, bounds);
        // Alignment is rechecked whenever any size is 0. The style must already be set, which
        // createViewFor ensures by calling setStyle before setBounds.
        if(this.style.getFrame().width == 0 || this.style.getFrame().height == 0 ||
                bounds.width == 0 || bounds.height == 0)
        {
            this.applyAlignment();
        }

	}

	@Override
	public final void setStyle(final ViewAttributes Style) {
		if (this.style == null || Style == null || !(this.style.equals(Style)))
        {
			this.style = Style;
			image = null;
			loadRequested = false;
            // Right is the fallback for any value other than left or center; vertical centering
            // applies to left and right, while center sets both axes.
            if (Alignment.DRAlignLeft == Style.getAlignment())
            {
                if (!style.verticalCenter) {
                    this.setGravity(Gravity.LEFT);
                } else {
                    this.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
            }else if(Style.getAlignment() == Alignment.DRAlignCenter) {
                this.setGravity(Gravity.CENTER);
            } else {
                if (!style.verticalCenter) {
                    this.setGravity(Gravity.RIGHT);
                } else {
                    this.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }
            }
			this.setEllipsize(TextUtils.TruncateAt.END);
			// Single-line mode is set only when the style has no background image URL; otherwise
			// the current setting stays.
			if (TextUtils.isEmpty(Style.getBackground().getImageUrl()))
				setSingleLine(Style.isSingleLine());
			this.setTextSize(Style.getTextSize());
			this.setTextColor((int) Style.getTextColor());
			if (Style.getFontStyle() != null) {
                // Font style is a bit mask tested with bitwise AND, so one value can turn on
                // underline, strike-through and bold together.
                if ((Style.getFontStyle().getValue() & FontStyle.DRFontUnderLine.getValue()) > 0) {
                    this.getPaint().setUnderlineText(true);
                }
                if ((Style.getFontStyle().getValue() & FontStyle.DRFontDELETE.getValue()) > 0) {
                    this.getPaint().setStrikeThruText(true);
                }
                if ((Style.getFontStyle().getValue() & FontStyle.DRFontBold.getValue()) > 0) {
                    this.getPaint().setFakeBoldText(true);
                }
            }
			CommonUtils.applyStyle(this, Style);
            // Padding is scaled to pixels by density: a left padding of 8 at density 3.0 becomes
            // 24 px.
            setPadding((int) (style.getPadding().left * Config.density),
                    (int) (style.getPadding().top * Config.density),
                    (int) (style.getPadding().right * Config.density),
                    (int) (style.getPadding().bottom * Config.density));
		}
	}

	@Override
	public final void setData(final Object data) {
		if (this.data == null || data == null || !(this.data.equals(data))) {
			this.data = data;
			// With a text format, the stored data becomes the loader's interpolation result, so
			// getData returns the formatted text rather than the value passed in.
			if (style.getTextFormat() != null && !style.getTextFormat().equals("")) {
				this.data = loader.interpolate(style.getTextFormat(), this);
			}
			// Null data, or a null interpolation result, shows an empty string.
			this.setText(this.data == null ? "" : this.data.toString());
            if(this.style.getFrame().width == 0 || this.style.getFrame().height == 0)
            {
                this.applyAlignment();
            }
		}

	}

	@Override
	public final void setName(final String name) {
		this.name = name;
	}

	@Override
	public final void setParams(final Map params) {
		this.params = params;
	}

	@Override
	public final Object getData() {
		return data;
	}

	@Override
	public final void applyBounds() {
		CommonUtils.applyBounds((View) this);
	}

	@Override
	public final ViewAttributes getStyle() {
		return style;
	}

	@Override
	public final String getName() {
		return name;
	}

	@Override
	public final ViewActionBase getLoader() {
		return loader;
	}

	@Override
	public final Map getParams() {
		return params;
	}

	@Override
	public final Bounds getBounds() {
		return bounds;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (this.style.getBackground() == null
				|| TextUtils.isEmpty(this.style.getBackground().getImageUrl())) {
			super.onDraw(canvas);
			return;
		}
		// Until the image arrives, the text is drawn without a background, and the request is
		// issued only once per style.
		if (image == null) {
			if (!loadRequested) {
				this.loader.getBridge().loadImage(
						this.style.getBackground().getImageUrl(), this);
				loadRequested = true;
			}
			super.onDraw(canvas);
			return;
		}
        
        // The image fills the measured size and is drawn before super.onDraw, so the text appears
        // on top of it.
        CommonUtils.drawBackground(style.getBackground(),canvas, new Bounds(0, 0, getMeasuredWidth(), getMeasuredHeight()), image);
		super.onDraw(canvas);
	}
}
