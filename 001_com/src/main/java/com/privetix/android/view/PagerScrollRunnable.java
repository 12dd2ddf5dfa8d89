package com.privetix.android.view;

class PagerScrollRunnable implements Runnable{
	
	final PagerAutoScrollTask task;
	
	PagerScrollRunnable(PagerAutoScrollTask task){
		this.task = task;
	}

	@Override
	public void run() {
		try {
			// autoScroll is read on every tick, so clearing it pauses paging without cancelling
			// the timer.
			if (task.pager.autoScroll) {
				int currentItem = task.pager.getCurrentItem();
				currentItem++;
				// Moving past the last index wraps to 0. With 3 pages, item 2 goes to 0.
				if (currentItem > (task.pager.getAdapter().getCount() - 1)) {
					currentItem = 0;
				}
				task.pager.setCurrentItem(currentItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
