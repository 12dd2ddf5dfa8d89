// Stand-in for the PullToRefresh library's com.handmark.pulltorefresh.library.LoadingLayoutProxy: sets
// the labels of the loading layouts it was handed.
package com.handmark.pulltorefresh.library;

import java.util.ArrayList;
import java.util.List;

public class LoadingLayoutProxy {

	final List<LoadingLayout> layouts = new ArrayList<LoadingLayout>();

	public void setPullLabel(CharSequence label) {
		for (LoadingLayout layout : layouts) {
			layout.pullLabel = label;
		}
	}

	public void setReleaseLabel(CharSequence label) {
		for (LoadingLayout layout : layouts) {
			layout.releaseLabel = label;
		}
	}

	public void setRefreshingLabel(CharSequence label) {
		for (LoadingLayout layout : layouts) {
			layout.refreshingLabel = label;
		}
	}
}
