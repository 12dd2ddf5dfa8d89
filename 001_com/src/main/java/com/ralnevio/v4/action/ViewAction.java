/*
 * Runs view commands from scripts: args[0] names the command, and the remaining args are its
 * parameters, all read as strings. Target views are resolved through lookupView, which asks the
 * host's findView either relative to the context's view or from the host's named-view map. execute
 * returns true when a known command gets an argument count it accepts, or when the command is
 * unknown. It returns false for empty args or a wrong count. Several branches change the view
 * tree, such as adding a child or a spinner, removing a view, or releasing the host on "main".
 */
package com.ralnevio.v4.action;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ralnevio.v4.display.DisplayController;
import com.ralnevio.v4.engine.DREngine;
import com.ralnevio.v4.util.Bounds;
import com.ralnevio.v4.util.CommonUtils;
import com.cyrevan.view.ScriptableView;
import com.cyrevan.view.assist.ElementParser;

import java.util.ArrayList;
import java.util.Map;

public final class ViewAction extends Action {

	/**
	 * "self" returns the view's own data; any other name is passed to the view's loader as a '$'
	 * expression with no view, a dotted path into the loader's variables.
	 */
	private static Object findData(String name, View view) {
		return "self".equals(name) ? ((ScriptableView) view).getData() : ((ScriptableView) view).getLoader().evaluate(name, '$', null);
	}

	/**
	 * 移除视图
	 */
	private void removeView2(String ctxName, ActionContext ctx) {
		// A view that is found but has no parent is left alone.
		View view = ViewAction.lookupView(ctxName, ctx);
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
	}

	/**
	 * '$' expressions resolve from the host's variables, and the view's data is replaced only when
	 * both the view and the value exist.
	 */
	private void bindValue(String ctxName, String expression, ActionContext ctx) {
		View view = ViewAction.lookupView(ctxName, ctx);
		Object data = ctx.getHost().evaluate(expression, '$', view);
		if ((view != null) && (data != null)) {
			((ScriptableView) view).setData(data);
		}
	}

	private void showView(String ctxName, String viewType, String dataName, ActionContext ctx) {
		DREngine engine = (DREngine) ctx.getHost();
		View view = ctx.getView();
		Object data = null;
		if ("self".equals(dataName))
			data = ((ScriptableView) view).getData();
		else {
			data = ((ScriptableView) view).getLoader().evaluate(dataName, '$', null);
		}
		// A "ptype" entry in the data, when present, overrides the requested view type; the data
		// must be a Map here.
		String type = (String) ((Map<?, ?>) data).get("ptype");
		if (type == null) {
			type = viewType;
		}
		View container = ViewAction.lookupView(ctxName, ctx);
		if (container != null) {
			ScriptableView child = (ScriptableView) engine.getViewManager().createView(type, container, false);
			child.setData(data);
			((View) child).setTag(Integer.valueOf(18));
			((ViewGroup) container).addView((View) child);
		}
	}

	/**
	 * hide true gives GONE, which also drops the view from layout; false gives VISIBLE.
	 */
	private void setVisible(String ctxName, boolean hide, ActionContext ctx) {
		View view = ViewAction.lookupView(ctxName, ctx);
		if (view != null) {
			view.setVisibility(hide ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Names starting with 'v' are looked up relative to the context's view with that letter
	 * stripped, so "vparent.title" walks parent and then child "title" from ctx's view. Any other
	 * name, such as "main.list", starts from the host's named-view map. Every name whose first
	 * character is 'v' takes the relative path, and an empty name throws at charAt.
	 */
	private static View lookupView(String name, ActionContext ctx) {
		View view;
		if (name.charAt(0) == 'v') {
			String path = name.substring(1);
			view = ctx.getHost().findView(path, ctx.getView());
		} else {
			view = ctx.getHost().findView(name, null);
		}
		return view;
	}

	/**
	 * 执行脚本
	 */
	private void runScript(String scriptName, String viewName, ActionContext ctx) {
		View view = ViewAction.lookupView(viewName, ctx);
		if (((ScriptableView) view).getParams() != null) {
			ActionContext script = (ActionContext) ((ScriptableView) view).getParams().get(scriptName);
			if (script != null) {
				script.reset();
			}
		}
	}

	private void setClickable(String ctxName, boolean clickable, ActionContext ctx) {
		View view = ViewAction.lookupView(ctxName, ctx);
		if (view != null) {
			view.setClickable(clickable);
		}
	}

	/**
	 * Id 1111 marks the spinner, so a second "on" adds nothing and "off" can find it again.
	 * findViewById searches the whole subtree, so removal goes through the found view's own
	 * parent.
	 */
	private void setLoading(String ctxName, boolean loading, ActionContext ctx) {
		View view = ViewAction.lookupView(ctxName, ctx);
		if ((view != null) && ((view instanceof ViewGroup)))
			if (loading) {
				ViewGroup group = (ViewGroup) view;
				if (group.findViewById(1111) == null) {
					DREngine engine = (DREngine) ((ScriptableView) group).getLoader();
					ProgressBar progressBar = new ProgressBar(engine.getContext());
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					progressBar.setLayoutParams(layoutParams);
					progressBar.setId(1111);
					group.addView(progressBar);
				}
			} else {
				ViewGroup group = (ViewGroup) view;
				View progressView = group.findViewById(1111);
				if (progressView != null)
					((ViewGroup) progressView.getParent()).removeView(progressView);
			}
	}

	/**
	 * 执行视图相关命令
	 */
	@Override
	public final boolean execute(ArrayList<Object> args, ActionContext ctx,
			Map<String, ActionContext> params) {
		boolean r = false;
		// An empty args list falls through and returns false.
		if (args.size() > 0) {
			String action = (String) args.get(0);
			if ("hide".equals(action)) {
				// Expects [hide, target, flag]. Boolean.parseBoolean gives true only for "true" in
				// any letter case, so "yes" or a missing value shows the view.
				if (args.size() == 3) {
					String callback = (String) args.get(1);
					Log.d("viewsdk", "显示窗口：" + callback);
					boolean hide = Boolean.parseBoolean((String) args.get(2));
					View view = lookupView(callback, ctx);
					if (view != null) {
						view.setVisibility(hide ? View.GONE : View.VISIBLE);
					}
					// Counts as handled even when the target is not found.
					r = true;
				}
			} else if ("enable".equals(action)) {
				if (args.size() == 3) {
					String callback = (String) args.get(1);
					boolean clickable = Boolean.parseBoolean((String) args.get(2));
					View view = lookupView(callback, ctx);
					if (view != null) {
						view.setClickable(clickable);
					}
					r = true;
				}
			} else if ("close".equals(action)) {
				// Accepts two or three args and reads only the target name.
				if ((args.size() == 2) || (args.size() == 3)) {
					String callback = (String) args.get(1);
					// Closing "main" first releases the host's loader and cancels its timers, then
					// notifies the listener with the current view and closes the
					// DisplayController. After that the view is still detached below.
					if(callback.equals("main")){// 关闭主窗口时释放资源并通知监听器
						ctx.getHost().release();
						DREngine engine = (DREngine) ctx.getHost();
						engine.getListener().didViewClose(engine.getCurrentView());
						DisplayController.getInstance(engine.getContext()).close();
					}
					Log.d("viewsdk", "关闭窗口：" + callback);
					// "main" does not start with 'v', so it is looked up in the host's named-view
					// map.
					View view = lookupView(callback, ctx); // 查找
					if (view != null) {
						ViewGroup viewGroup = (ViewGroup) view.getParent(); // 父层级
						if (viewGroup != null) {
							viewGroup.removeView(view);
						}
					}
					r = true;
				}
			} else if ("bind".equals(action)) {
				r = false;
				// Expects [bind, target, expression], where the expression is resolved from the
				// host variables.
				if (args.size() == 3) {
					String callback = (String) args.get(1);
					String actionCb = (String) args.get(2);
					View view = lookupView(callback, ctx);
					Object data = ctx.getHost().evaluate(actionCb, '$', view);
					if ((view != null) && (data != null)) {
						((ScriptableView) view).setData(data);
					}
					r = true;
				}
			} else if ("script".equals(action)) {
				r = false;
				// Here args[1] names the target view and args[2] is the key of the ActionContext
				// in that view's params map.
				if (args.size() == 3) {
					String actionCb = (String) args.get(1);
					String view = (String) args.get(2);
					View targetView = lookupView(actionCb, ctx);
					if (((ScriptableView) targetView).getParams() != null) {
						ActionContext script = (ActionContext) ((ScriptableView) targetView).getParams().get(view);

						if (script != null) {
							script.reset();
						}
					}
					r = true;
				}
			} else if ("show".equals(action)) { // 展示
				r = false;
				// Expects [show, container, viewType] plus an optional data expression.
				if ((args.size() == 3) || (args.size() == 4)) {
					String callback = (String) args.get(1);
					String viewType = (String) args.get(2); // 子级界面
					String actionCb = null;
					if (args.size() == 4) {
						actionCb = (String) args.get(3);
					}

					Log.d("viewsdk", "展示窗口：" + callback);
					DREngine engine = (DREngine) ctx.getHost();
					View view = ctx.getView();
					Object data = null;
					// "self" takes the data of the context's own view, not the container's. Any
					// other expression is evaluated by that view's loader as a '$' path.
					if ("self".equals(actionCb)) {
						data = ((ScriptableView) view).getData();
					} else {
						data = ((ScriptableView) view).getLoader().evaluate(actionCb, '$', null);
					}
					// When present, the data must be a Map; its "ptype" entry overrides the view
					// type given in args.
					String type = (data == null) ? null : (String) ((Map<?, ?>) data).get("ptype");
					if (type != null) {
						viewType = type;
					}
					View container = lookupView(callback, ctx);
					if (container != null) {
						// The child is created against the container, given the data, tagged 18
						// and appended as the container's last child.
						ScriptableView child = (ScriptableView) engine.getViewManager().createView(viewType, container, false);
						child.setData(data);
						((View) child).setTag(Integer.valueOf(18));
						((ViewGroup) container).addView((View) child);
					}
					r = true;
				}
			} else if ("loadani".equals(action)) { // 加载
				r = false;
				// Expects [loadani, target, flag]; only ViewGroup targets can host the spinner.
				if (args.size() == 3) {
					String callback = (String) args.get(1);
					boolean loading = Boolean.parseBoolean((String) args.get(2));
					View view = lookupView(callback, ctx);
					if ((view != null) && ((view instanceof ViewGroup))) {
						if (loading) { // 显示
							ViewGroup group = (ViewGroup) view;
							// Skips adding when a view with id 1111 already exists anywhere under
							// the group, so repeated calls add at most one spinner.
							if (group.findViewById(1111) == null) {
								// The group's loader is cast to DREngine only to get a Context for
								// the ProgressBar.
								DREngine engine = (DREngine) ((ScriptableView) group).getLoader();
								ProgressBar progressBar = new ProgressBar(engine.getContext());
								RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
								// Centred in the parent with wrap-content size.
								layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
								progressBar.setLayoutParams(layoutParams);
								progressBar.setId(1111);
								group.addView(progressBar);
							}
						} else { // 隐藏
							ViewGroup group = (ViewGroup) view;
							// The spinner may sit deeper than a direct child, so it is removed
							// from its own parent.
							View progressView = group.findViewById(1111);
							if (progressView != null)
								((ViewGroup) progressView.getParent()).removeView(progressView);
						}
					}
					r = true;
				}
			} else if ("content".equals(action)) { // 配置
				r = false;
				// Expects [content, template]. ${}, @{} and #{} parts are resolved against the
				// context's view, and the resulting string becomes that view's data.
				if (args.size() == 2) {
					String content = (String) args.get(1);
					View view = ctx.getView();
					content = ctx.getHost().interpolate(content, ctx.getView());
					Log.d("viewsdk", "设置内容：" + content);
					((ScriptableView) view).setData(content);
					r = true;
				}
			} else if("frame".equals(action)){ // 修改视图位置
				r = false;
				// Expects [frame, a1, a2, a3, a4]. String.valueOf accepts numbers or strings, and
				// the four values go to parseBounds in the order they appear in args.
				if (args.size() == 5) {
					ArrayList<String> coordinates = new ArrayList<String>();
					String left = String.valueOf(args.get(1));
					String right = String.valueOf(args.get(2));
					String top = String.valueOf(args.get(3));
					String bottom = String.valueOf(args.get(4));
					coordinates.add(left);
					coordinates.add(right);
					coordinates.add(top);
					coordinates.add(bottom);

					final Bounds bounds = ElementParser.parseBounds(coordinates);
					ScriptableView view = (ScriptableView) ctx.view;
					// The parsed frame is stored in the style first, because computeBounds reads
					// it back together with the alignment.
					view.getStyle().setFrame(bounds);

					Bounds parentBounds;
					// The parent is cast to ScriptableView to get its bounds. A view with no
					// parent is placed against the screen bounds.
					if (ctx.view.getParent() != null) {
						parentBounds = Bounds.from(((ScriptableView) ctx.view.getParent()).getBounds());
					} else {
						parentBounds = Bounds.from(CommonUtils.getScreenBounds(((DREngine) ctx.getHost()).getContext()));
					}
					final Bounds targetBounds = CommonUtils.computeBounds(parentBounds,
							view.getStyle().getFrame(), view.getStyle().getAlignment());
					view.setBounds(targetBounds);
					r = true;
				}
			} else { // 未知命令也视为已处理
				// Unknown commands are reported as handled so the caller does not treat them as
				// failures.
				r = true;
			}
		}
		return r;
	}

}
