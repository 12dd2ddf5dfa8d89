/*
 * Turns ViewAttributes entries from the loader's data map into trees of DRView-based Android
 * views. createViewFor resolves bounds from the parent's bounds and the entry's frame and
 * positioning, picks a view class by view type, and configures it. attachTo and buildTree recurse
 * through the children, adding each child to its parent and running its "viewload" action.
 * renderView and bindView store the resulting root in the loader's view map under its config name.
 */
package com.cyrevan.view.assist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.v4.action.ActionContext;
import com.ralnevio.v4.config.Config;
import com.ralnevio.v4.engine.DREngine;
import com.ralnevio.v4.engine.ViewActionBase;
import com.ralnevio.v4.util.Bounds;
import com.ralnevio.v4.util.CommonUtils;
import com.cyrevan.view.AnimationView;
import com.cyrevan.view.DRMediaView;
import com.cyrevan.view.DRSimpleView;
import com.cyrevan.view.DRTextView;
import com.cyrevan.view.DRView;
import com.cyrevan.view.ListLayout;
import com.cyrevan.view.PullRefreshListView;
import com.cyrevan.view.RemoteImageView;
import com.cyrevan.view.TextInputView;
import com.cyrevan.view.WebContentView;

import java.util.Iterator;

/**
 * 根据配置数据动态生成 View 树
 */
public final class ViewFactory {

	private ViewActionBase loader = null;

	public ViewFactory(final ViewActionBase loader) {
		super();
		this.loader = loader;
	}

	/**
	 * Create a view tree based on the given view attributes.
	 * */
	private View createView(final ViewAttributes data) {
		return this.buildTree(data, new Bounds());
	}

	/**
	 * Create a view based on the given view attributes, optionally adding it to the parent.
	 * */
	private View attachTo(final ViewAttributes data, final View parent,
						  final boolean attached) {

		Bounds parentBounds = null;

		// Children are laid out against a copy of the parent's bounds; a parent outside the DRView
		// family is treated as filling the screen.
		if (parent instanceof DRView) {
			parentBounds = Bounds.copy(((DRView) parent).getBounds());
		} else {
			parentBounds = new Bounds(0, 0, Config.screenWidth,
					Config.screenHeight);
		}

		View v = createViewFor(data, parentBounds);

		if (attached && v != null)
        {
			((ViewGroup) parent).addView(v);
            DRView drView = (DRView)v;
            // The "viewload" action runs right after addView, before this view's own children are
            // built.
            if (null != drView.getParams()) {
                ActionContext action = (ActionContext) ((DRView)v).getParams().get("viewload");
                if (action != null) {
                    action.reset();
                }
            }
		}

		// A null view ends the branch, so children of an unknown view type are never built.
		if (v != null && data.getChildren() != null && data.getChildren().size() != 0) {
			for (Iterator it = data.getChildren().iterator(); it.hasNext();) {
				final ViewAttributes subViewData = (ViewAttributes) it.next();
				attachTo(subViewData, v, true);
			}
		}

		return v;
	}


	private View attachToParent(final ViewAttributes data, final View parent,
						  final boolean attached) {

		Bounds parentBounds = null;

		if (parent instanceof DRView) {
			parentBounds = Bounds.copy(((DRView) parent).getBounds());
		} else {
			parentBounds = new Bounds(0, 0, Config.screenWidth,
					Config.screenHeight);
		}

		View v = createViewFor(data, parentBounds);

		if (attached && v != null)
		{
			((ViewGroup) parent).addView(v);
			DRView drView = (DRView)v;
			if (null != drView.getParams()) {
				ActionContext action = (ActionContext) ((DRView)v).getParams().get("viewload");
				if (action != null) {
					action.reset();
				}
			}
		}

		if (v != null && data.getChildren() != null && data.getChildren().size() != 0) {
			for (Iterator it = data.getChildren().iterator(); it.hasNext();) {
				final ViewAttributes subViewData = (ViewAttributes) it.next();
				attachTo(subViewData, v, true);
			}
		}

		return v;
	}

	private View buildTree(final ViewAttributes data, final Bounds parent) {

		View v = createViewFor(data, parent);

        if(v == null) {
            return v;
        }

		// This loop has no null check, so the root entry must have a non-null children list.
		for (Iterator it = data.getChildren().iterator(); it.hasNext();) {

			final ViewAttributes subViewData = (ViewAttributes) it.next();

			attachTo(subViewData, v, true);
		}

		return v;
	}

	private View createViewFor(final ViewAttributes data, final Bounds parent) {
		// The frame is resolved against the parent bounds according to the entry's positioning.
		Bounds abs = CommonUtils.computeBounds(parent, data.getFrame(),
				data.getPositioning());

		DRView view = null;

        // The loader must be a DREngine, which supplies the Android context.
        Context context = ((DREngine) loader).getContext();
		switch (data.getViewType()) {
            case DRViewSimple:
                view = new DRSimpleView(context);
                break;
            case DRViewText:
                view = new DRTextView(context);
                break;
            case DRViewMedia:
                view = new DRMediaView(context);
                break;
            case DRViewTable:
                view = new PullRefreshListView(context);
                break;
            case DRViewHtml:
                view = new WebContentView(context);
                break;
            case DRViewImage:
                view = new RemoteImageView(context);
                break;
            case DRViewAnimation:
                view = new AnimationView(context);
                break;
            case DREditText:
                view = new TextInputView(context);
                break;
            case DRViewInterstitial:
                view = new ListLayout(context);
                break;
            // Any other view type yields null, and no view is created.
            default:
                break;
        }

		if (view != null) {
			// The loader is set first, and style comes before bounds because DRTextView.setBounds
			// reads its style.
			view.setLoader(loader);
			view.setStyle(data);
			view.setBounds(abs);
			// Name and params are left unset when the entry has none.
			if (data.getName() != null) {
				view.setName(data.getName());
			}
			if(data.getParams()!=null){
				view.setParams(data.getParams());
			}
		}

		return (View) view;
	}

	public final View bindView(final String viewName, final View view, final boolean reuse)//按配置中的名字生成 view 并登记
    {
		ViewAttributes subViewData = (ViewAttributes) loader.getDataMap()
				.get(viewName);
		// With attached false, the view is not added to the given view, but its bounds are still
		// computed from it and its children are built and attached.
		View ret = attachTo(subViewData, view, false);
		if (ret != null) {
			loader.getViewMap().put(viewName, ret);
		}
		return ret;
	}

	public final View renderView(final String template, final Bounds parent)//重建view与页面config上的名字并绑定
    {
		View view = null;
		// A template with no entry returns null; the given bounds act as the parent of the root
		// frame.
		ViewAttributes root = (ViewAttributes) loader.getDataMap().get(template);
		if (root != null) {
			view = buildTree(root, parent);
		}
		if (view != null) {
			loader.getViewMap().put(template, view);
		}
		return view;
	}

}
