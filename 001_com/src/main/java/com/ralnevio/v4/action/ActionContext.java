/*
 * Runs a list of ActionSpec entries by looking each name up in a registry of Action instances and
 * calling execute with this context. The shared index and paused flag hold the run state: pause
 * stops the loop after the current action, resume continues from index, reset restarts at zero,
 * and jumpTo restarts just after a named block. A block reached in normal flow skips ahead to its
 * matching break, so a block's body runs only through jumpTo.
 */
package com.ralnevio.v4.action;

import android.view.View;

import com.ralnevio.v4.engine.ViewActionBase;
import com.cyrevan.view.DRView;
import com.cyrevan.view.assist.ActionSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @category class
 * @class com.ralnevio.v4.action.ActionContext
 * @description 动作执行上下文
 * @comment 根据动作名称，调用对应动作
 */
public final class ActionContext {
	ViewActionBase host = null;
	View view = null;
	private ArrayList actions;
	private int index = 0;
	private boolean paused = false;
	/**
	 * Built by the first constructor call and shared by every context, so each Action instance is
	 * reused across all lists and must not keep per-run state in its fields.
	 */
	private static Map actionRegistry = null;
	private Map blockIndices = new HashMap();
	private Map breakIndices = new HashMap();
	
	private ActionContext(View view, ArrayList actions) {
		if (actionRegistry == null) {
			actionRegistry = new HashMap();
			actionRegistry.put("view", new ViewAction());
			actionRegistry.put("open", new OpenAction());
			actionRegistry.put("http", new HttpAction());
			actionRegistry.put("ani", new AnimationAction());
			actionRegistry.put("notify", new NotifyAction());
			actionRegistry.put("alert", new AlertAction());
			actionRegistry.put("block", new BlockAction());
			actionRegistry.put("break", new BreakAction());
			actionRegistry.put("code", new CodeAction());
			actionRegistry.put("set", new SetAction());
			actionRegistry.put("delete", new DeleteAction());
			actionRegistry.put("timer", new TimerAction());
			actionRegistry.put("add", new AddAction());
			actionRegistry.put("minus", new MinusAction());
			actionRegistry.put("unuse", new NoOpAction());
			actionRegistry.put("download", new DownloadAction());
			actionRegistry.put("install", new InstallAction());
			actionRegistry.put("toast", new ToastAction());
			actionRegistry.put("checkps", new CheckPsAction());
		}
		
		this.actions = actions;
		this.view = view;
		// The view must be a DRView; its loader becomes the host that actions use for variables,
		// interpolation and engine access.
		this.host = ((DRView) view).getLoader();
		
		// Labels come from the first argument of each block or break; a repeated label keeps the
		// last index.
		for (int i = 0; i < actions.size(); i++) {
			ActionSpec spec = (ActionSpec) actions.get(i);
			if (spec.getName().equals("block")) {
				this.blockIndices.put(spec.getArgs().get(0).toString(), Integer.valueOf(i));
			}
			if (spec.getName().equals("break")) {
				this.breakIndices.put(spec.getArgs().get(0).toString(), Integer.valueOf(i));
			}
		}
	}
	
	public static ActionContext create(View view, ArrayList actions) {
		return new ActionContext(view, actions);
	}
	
	private void runActions() {
		while (this.index < this.actions.size()) {
			// The index advances before execute, so an action that calls jumpTo, pause or reset
			// sees the next position, and the loop then continues from whatever index that action
			// left.
			ActionSpec spec = (ActionSpec) this.actions.get(this.index++);
			// 执行动作
			Action action = (Action) actionRegistry.get(spec.getName());
			if (action != null) {
				action.execute(spec.getArgs(), this, spec.getOptions());
			}
			if (spec.getName().equals("block")) {
				// Every block label needs a break with the same label. Example: code at 0 jumps to
				// A, block A at 1, set at 2, break A at 3, block B at 4, break B at 6; the run
				// goes 2, 3, then block B sends the index to 6.
				this.index = Integer.parseInt(((Integer) this.breakIndices.get(spec.getArgs().get(0).toString())).toString());
			}
			if ((this.paused) || (this.index >= this.actions.size()))
				break;
		}
	}
	
	public final void reset() {
		this.paused = false;
		this.index = 0;
		runActions();
	}
	
	public final void jumpTo(String key) {
		Object actionIndex = this.blockIndices.get(key);
		if (actionIndex != null) {
			this.index = (1 + Integer.parseInt(actionIndex.toString()));
			runActions();
		}
	}
	
	public final void pause() {
		this.paused = true;
	}
	
	public final void resume() {
		this.paused = false;
		runActions();
	}
	
	public final ViewActionBase getHost() {
		return this.host;
	}
	
	public final View getView() {
		return this.view;
	}
}
