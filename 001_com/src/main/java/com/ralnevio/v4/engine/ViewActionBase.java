/*
 * Holds the state that scripts work on: a variables map, a data map, a map of named views, a
 * DataLoader, a listener and a map of timers. evaluate chooses a lookup by prefix. '$' walks a
 * dotted path through the variables, and '@' walks the view tree before stepping into a view's Map
 * data. '#' reads device or SDK info, and 'v' returns the view itself. interpolate replaces
 * ${...}, @{...} and #{...} parts of a template by calling evaluate. release cancels all timers
 * and releases the loader. Device lookups cast this to DREngine to get a Context.
 */
package com.ralnevio.v4.engine;

import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.v4.config.Config;
import com.ralnevio.v4.util.CommonUtils;
import com.cyrevan.api.DeviceInfo;
import com.cyrevan.http.DataLoader;
import com.cyrevan.http.HttpRequest;
import com.cyrevan.sdk.ViewListener;
import com.cyrevan.view.ScriptableView;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;

/*
 * View行为基础类
 * 		evaluate 处理表达式
 */
public class ViewActionBase {
	private Map dataMap; // 存储数据
	/**
	 * Root of every '$' path: the first segment of the path is a key here.
	 */
	private Map variables; // 存储配置变量
	/**
	 * Name to View; it is the starting point whenever a lookup gets no view.
	 */
	private Map viewMap; // 存储View数据
	private DataLoader bridge; // 数据源

	private ViewListener listener; // View监听
	/**
	 * Values are Timers, each cancelled by release.
	 */
	private Map timers; // 定时器

	/**
	 * After construction all four maps and the loader are non-null.
	 */
	public ViewActionBase() {
		this.dataMap = null;
		this.variables = null;
		this.viewMap = null;
		this.bridge = null;
		this.listener = null;
		this.timers = new HashMap();

		this.variables = new HashMap();
		this.dataMap = new HashMap();
		this.viewMap = new HashMap();
		this.bridge = new DataLoader();
	}

	/**
	 * 根据父级获取子级组件
	 */
	private static View findChildView(String name, ArrayList<View> views) {
		Iterator<View> iterator = views.iterator();
		View view = null;
		while (iterator.hasNext()) {
			view = iterator.next();
			if (!(view instanceof ScriptableView))
				continue;
			if ((name.equals("*")) || (name.equals(((ScriptableView) view).getName()))) {
				return view;
			}
		}
		return null;
	}

	/**
	 * 全局数据转换
	 */
	@SuppressWarnings("unused")
	private Object resolveGlobal(String expression) {
		// Accepts one or two segments: "device" or "device.key", and "sdk" or "sdk.appid",
		// "sdk.uid" or "sdk.appuserid". Anything else, including three or more segments, returns
		// null.
		String[] parts = expression.split("\\.");
		String value = null;
		if ((parts.length == 1) || (parts.length == 2)) {
			String key = parts[0];
			value = null;
			if (key.equals("device")) {
				if (parts.length == 1)
					value = DeviceInfo.getInfo(((DREngine) this).getContext());
				else
					value = DeviceInfo.getInfo(parts[1], ((DREngine) this).getContext());
			} else if (key.equals("sdk")) {
				if (parts.length == 1) {
					value = HttpRequest.getSdkInfo();
				} else {
					key = parts[1];
					value = null;
					if ("appid".equals(key))
						value = HttpRequest.getAppId();
					else if ("uid".equals(key))
						value = HttpRequest.getUid();
					else if ("appuserid".equals(key)) {
						value = Config.appUserId;
					}
				}
			}
		}
		return value;
	}

	/**
	 * 获取对象中的数据元素信息,获取键值---MAP取键值
	 */
	private Object resolvePath(String path, Object source) {
		// With no source, the first segment picks the root from variables and the walk starts at
		// segment 1. For example, with variables {user: {name: "Ann"}}, "user.name" gives "Ann".
		// The path "user.name.first" gives null because "Ann" is not a Map. A missing key also
		// ends the walk as null.
		Object current;
		String[] parts = path.split("\\.");
		int i = 0;
		if (source == null) {
			Object root = this.variables.get(parts[0]);
			i = 1;
			if (root == null) {
				return null;
			}
			current = root;
		} else {
			current = source;
		}
		for (int j = i;; j++) {
			if (j >= parts.length) {
				return current;
			}
			if ((current == null) || (!(current instanceof Map))) {
				current = null;
				break;
			}
			current = ((Map) current).get(parts[j]);
		}

		return null;
	}

	private void setBridge(DataLoader loader) {
		this.bridge = loader;
	}

	private void setVariables(Map map) {
		this.variables = map;
	}

	private void setDataMap(Map map) {
		this.dataMap = map;
	}

	/**
	 * View表达式
	 */
	private Object resolveViewPath(String path, View view) {
		// Walks the segments from a named root, or from the given view. "self" stays on the
		// current view, "parent" moves up, and any other segment moves to a matching child.
		String[] parts = path.split("\\.");
		int i;
		View current;
		if (view == null) { // View为空时---取集合对应KEY的View对象
			current = (View) this.viewMap.get(parts[0]);
			if (current == null) {
				return null;
			}
			i = 1;
		} else {
			i = 0;
			current = view;
		}
		Object r;
		while (true) {
			if (i >= parts.length) {
				// View不为空时--取View对象的数据对象元素
				r = current != null ? ((ScriptableView) current).getData() : null;
				break;
			}
			String part = parts[i];
			if (!"self".equals(part)) {
				if (!"parent".equals(part)) {
					ArrayList<View> children = new ArrayList<View>();
					for (int j = 0; j < ((ViewGroup) current).getChildCount(); j++) {
						children.add(((ViewGroup) current).getChildAt(j));
					}
					View child = findChildView(part, children); // 获取子级
					if (child == null) {
						ScriptableView scriptView = (ScriptableView) current;
						// When no child matches and the view's data is a Map, the remaining
						// segments are resolved in that data. For example, "form.user.name" on
						// form data {user: {name: "Ann"}} gives "Ann".
						if (scriptView.getData() instanceof Map) {
							int length = parts.length;
							int length2 = parts.length;
							if (i > length) {
								throw new IllegalArgumentException();
							}
							if ((i < 0) || (i > length2)) {
								throw new ArrayIndexOutOfBoundsException();
							}
							int count = length - i;
							int copied = Math.min(count, length2 - i);
							// rest is a copy of parts from i to the end.
							String[] rest = (String[]) Array.newInstance(parts.getClass().getComponentType(), count);
							System.arraycopy(parts, i, rest, 0, copied);
							r = resolvePath(CommonUtils.join(rest, '.'), scriptView.getData());
							break;
						}
					} else {
						// If no child matches and the data is not a Map, the segment is skipped
						// and the walk stays on the same view.
						current = child;
					}
				} else {
					current = (View) current.getParent();
				}
			}
			i++;
		}
		return r;
	}

	@SuppressWarnings("unused")
	private void setViewMap(Map map) {
		this.viewMap = map;
	}

	@SuppressWarnings("unused")
	private void setTimers(Map map) {
		this.timers = map;
	}

	/**
	 * 获取组件
	 */
	public final View findView(String name, View view) {
		// Without a view, the first segment is a key into viewMap, so a name with no dot returns
		// that root view directly. For example, "main.header.title" then looks for children
		// "header" and then "title". A missing child makes the result null.
		String[] parts = name.split("\\.");
		View current;
		int i;
		if (view == null) {
			if (!(name.contains("."))) {
				current = (View) this.viewMap.get(name);
			} else {
				current = (View) this.viewMap.get(parts[0]);
			}
			if (current == null) {
				return null;
			}
			i = 1;
		} else {
			i = 0;
			current = view;
		}
		for (;; i++) {
			if (i >= parts.length) {
				if (current == null)
					current = null;
				break;
			}
			String part = parts[i];
			if (!"self".equals(part)) {
				if (!"parent".equals(part)) {
					ArrayList<View> children = new ArrayList<View>();
					for (int k = 0; k < ((ViewGroup) current).getChildCount(); k++) {
						children.add(((ViewGroup) current).getChildAt(k));
					}
					current = findChildView(part, children);
					if (current == null) {
						current = null;
						break;
					}
				} else {
					// A "parent" step reaches the parent as a View.
					current = (View) current.getParent();
				}
			}
		}
		return current;
	}

	public final DataLoader getBridge() {
		return this.bridge;
	}

	/**
	 * 解析表达式
	 */
	public final Object evaluate(String expression, char prefix, View view) {
		Object r = null;
		if (prefix == '$') {
			r = resolvePath(expression, null);
		} else if (prefix == '@') {// 获取元素View
			String[] parts = expression.split("\\.");
			int i;
			View current;
			if (view == null) {
				current = (View) this.viewMap.get(parts[0]);
				if (current == null) {
					return r;
				}
				i = 1;
			} else {
				i = 0;
				current = view;
			}
			for (; i < parts.length; i++) {
				String part = parts[i];
				if ("self".equals(part)) {
					continue;
				}
				if ("parent".equals(part)) {
					current = (View) current.getParent();
					continue;
				}
				ArrayList<View> children = new ArrayList<View>();
				for (int k = 0; k < ((ViewGroup) current).getChildCount(); k++) {
					children.add(((ViewGroup) current).getChildAt(k));
				}
				View child = findChildView(part, children);
				if (child == null) {
					ScriptableView scriptView = (ScriptableView) current;
					if (scriptView.getData() instanceof Map) {
						int length = parts.length;
						int length2 = parts.length;
						if (i > length) {
							throw new IllegalArgumentException();
						}
						if ((i < 0) || (i > length2)) {
							throw new ArrayIndexOutOfBoundsException();
						}
						int count = length - i;
						int copied = Math.min(count, length2 - i);
						String[] rest = (String[]) Array.newInstance(parts.getClass().getComponentType(), count);
						System.arraycopy(parts, i, rest, 0, copied);
						// The remaining segments are looked up inside the view's Map data, as in
						// resolveViewPath.
						return resolvePath(CommonUtils.join(rest, '.'), scriptView.getData());
					}
					continue;
				}
				current = child;
			}
			if (current != null) {
				r = ((ScriptableView) current).getData();
			}
		} else if (prefix == '#') { // 全局数据表达式处理
			String[] parts = expression.split("\\.");
			String value = null;
			// Only one or two segments are recognised; longer expressions give null.
			if ((parts.length == 1) || (parts.length == 2)) {
				String key = parts[0];
				value = null;
				if (key.equals("device")) {
					if (parts.length == 1)
						value = DeviceInfo.getInfo(((DREngine) this).getContext());
					else
						value = DeviceInfo.getInfo(parts[1], ((DREngine) this).getContext());
				} else if (key.equals("sdk")) {
					if (parts.length == 1) {
						value = HttpRequest.getSdkInfo();
					} else {
						key = parts[1];
						value = null;
						if ("appid".equals(key))
							value = HttpRequest.getAppId();
						else if ("uid".equals(key))
							value = HttpRequest.getUid();
						else if ("appuserid".equals(key)) {
							value = Config.appUserId;
						}
					}
				}
			}
			r = value;
		} else if (prefix == 'v') { // 调用 findView
			r = findView(expression, view);
		}
		return r;
	}

	public final void setListener(ViewListener viewListener) {
		this.listener = viewListener;
	}

	/**
	 * 替换字符串中的 ${}、@{}、#{} 表达式
	 */
	public final String interpolate(String template, View view) {
		String temp = "";
		int i = 0;
		int j = 0;
		for (int k = 0; k < template.length(); k++) {
			char c = template.charAt(k);
			// A marker not followed by '{' is treated as a literal character.
			if ((c == '$') || (c == '@') || (c == '#')) {
				String prefixText;
				if (k + 1 < template.length() && template.charAt(k + 1) == '{') {
					if (j > 0) { // 不在表达式中---取出表达式以前的内容拼接
						prefixText = template.substring(k - j, k);
						temp = new StringBuilder(temp).append(prefixText).toString();
						j = 0;
					}
					k += 2; // 跳过 ${
					String expression = "";
					for (; k < template.length(); k++) {
						char c2 = template.charAt(k);
						if (c2 == '}') {
							Object value = evaluate(expression, c, view);
							// A null value makes the expression vanish from the output.
							if (value != null) {
								String valueText = String.valueOf(value);
								temp = new StringBuilder(temp).append(valueText).toString();
							}
							i = k + 1; // 结束
							break;
						}
						expression = new StringBuilder(expression).append(c2).toString();
					}
				} else {
					j++;
				}
			} else {
				j++;
			}
		}
		// Appends the text after the last expression, or the whole template when no expression was
		// replaced.
		if (i < template.length()) {
			temp = new StringBuilder(temp).append(template.substring(i)).toString();
		}
		
		return temp;
	}

	public final Map getVariables() {
		return this.variables;
	}

	public final Map getDataMap() {
		return this.dataMap;
	}

	public final Map getViewMap() {
		return this.viewMap;
	}

	public final ViewListener getListener() {
		return this.listener;
	}

	public final Map getTimers() {
		return this.timers;
	}
	
	/**
	 * 组件释放
	 */
	public final void release() {
		// The loader is released before the timers are cancelled. A cancelled Timer can take no
		// new tasks, and the timers stay in the map afterwards.
		this.bridge.releaseAll();
		Iterator<String> it = this.timers.keySet().iterator();
		while (it.hasNext()) {
			Timer timer = (Timer) this.timers.get(it.next());
			if (timer != null) {
				timer.cancel();
			}
		}
	}
}
