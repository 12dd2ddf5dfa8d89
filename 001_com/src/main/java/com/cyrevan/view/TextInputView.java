/*
 * Single-line text field driven by script data. setStyle copies the hint, input type, alignment,
 * text size and colour, font flags and padding from the style, and setData shows the data as text.
 * The constructor attaches a TextChangeWatcher and an EditorActionHandler, which write user input
 * back through setData and run the "editchange" and "edit" actions.
 */
package com.cyrevan.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.ralnevio.v4.action.ActionContext;
import com.ralnevio.v4.engine.ViewActionBase;
import com.ralnevio.v4.util.Bounds;
import com.ralnevio.v4.util.CommonUtils;
import com.cyrevan.view.assist.Align;
import com.cyrevan.view.assist.FontStyle;
import com.cyrevan.view.assist.ViewAttributes;

import java.util.Map;

public final class TextInputView extends EditText implements DRView {

	/**
	 * 布局边界
	 */
	private Bounds props = new Bounds();

	/**
	 * 事件名到脚本动作的映射
	 */
	private Map params = null;

	private ViewActionBase loader = null;

	/**
	 * 视图数据
	 */
	private Object data = null;

	/**
	 * 最新属性
	 */
	private ViewAttributes attributes = null;

	/**
	 * 视图名称
	 */
	private String name = null;

	@Override
	public final void loadScript() {
		if (params != null) {
			ActionContext actionContext = (ActionContext) params
					.get("loadscript");
			if (actionContext != null) {
				actionContext.reset();
				return;
			}
		}
	}

	@Override
	public final void setLoader(ViewActionBase loader) {
		this.loader = loader;

	}

	@Override
	public final void setBounds(Bounds bounds) {
		this.props = bounds;
		CommonUtils.applyBounds(this, bounds);
	}

	@Override
	public final void setStyle(ViewAttributes style) {
		// A null style is ignored here, and a style equal to the current one is skipped.
		if (style != null
				&& (attributes == null || !attributes.equals(style))) {
			this.attributes = style;
			setHint(attributes.getHint());
			setSingleLine(true);
			setInputType(attributes.getInputType());

			// Left and center alignment are matched; any other value gives right alignment, each
			// with vertical centring.
			if (attributes.getAlign() == Align.DRAlignLeft) {
				this.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			} else if (attributes.getAlign() == Align.DRAlignCenter) {
				this.setGravity(Gravity.CENTER);
			} else {
				this.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			}
			setTextSize(attributes.getTextSize());
			setTextColor((int) attributes.getTextColor());
            if (attributes.getFontStyle() != null) {
                // The font style value is a bit set: each flag is tested with a bitwise AND, so a
                // value combining several flags turns on each matching paint effect.
                if ((attributes.getFontStyle().getValue()&FontStyle.DRFontUnderLine.getValue()) > 0) {
                    getPaint().setUnderlineText(true);
                }
                if ((attributes.getFontStyle().getValue()&FontStyle.DRFontDELETE.getValue()) > 0) {
                    getPaint().setStrikeThruText(true);
                }
                if ((attributes.getFontStyle().getValue()&FontStyle.DRFontBold.getValue()) > 0) {
                    getPaint().setFakeBoldText(true);
                }
            }
			// Padding is set after applyStyle, from the style's padding rectangle truncated to
			// whole pixels.
			CommonUtils.applyStyle(this, attributes);
			setPadding(
					(int)(attributes.getPadding().left), 
                    (int) (attributes.getPadding().top),
					(int) (attributes.getPadding().right),
					(int) (attributes.getPadding().bottom));
		}
	}

	@Override
	public final void setData(Object data) {
		// Runs when either value is null or the two differ; equal non-null data is ignored.
		if (this.data == null || data == null || !this.data.equals(data)) {
			this.data = data;
			// Null data shows as an empty field.
			String text = this.data == null ? "" : this.data.toString();
			// Text the user has just typed is shown already: setting it again would run the
			// text watcher a second time and move the cursor to the end.
			if (!text.equals(getText().toString())) {
				setText(text);
				// Puts the cursor at the end of the new text.
				setSelection(text.length());
			}
		}

	}

	@Override
	public final void setName(String name) {
		this.name = name;

	}

	@Override
	public final void setParams(Map params) {
		this.params = params;

	}

	@Override
	public final Object getData() {

		return this.data;
	}

	@Override
	public final void applyBounds() {
		CommonUtils.refreshView((View) this);

	}

	@Override
	public final ViewAttributes getStyle() {

		return this.attributes;
	}

	@Override
	public final String getName() {

		return this.name;
	}

	@Override
	public final ViewActionBase getLoader() {

		return this.loader;
	}

	@Override
	public final Map getParams() {

		return this.params;
	}

	@Override
	public final Bounds getBounds() {

		return this.props;
	}

	public TextInputView(Context context) {
		super(context);
		// The same instance goes to both listeners, which call back into setData, getLoader and
		// getParams; the loader must be a DREngine before the user types.
		addTextChangedListener(new TextChangeWatcher(this, this));
		setOnEditorActionListener(new EditorActionHandler(this));

	}

}
