/*
 * Holds an update action; run() resets it, which PullRefreshListView does to start a refresh.
 */
package com.cyrevan.view;

import com.ralnevio.v4.action.ActionContext;

public class RefreshTrigger{
	
	private final ActionContext task;
	PullRefreshListView listView;
	
	RefreshTrigger(PullRefreshListView ls,ActionContext task){
		this.task = task;
	}
	public void run() {
		task.reset();
	}

}
