// Part of the StaggeredGridView stand-in (see StaggeredGridView): lays the items out again when the
// adapter's data changes.
package com.origamilabs.library.views;

import android.database.DataSetObserver;

class GridDataSetObserver extends DataSetObserver {

	final StaggeredGridView grid;

	GridDataSetObserver(StaggeredGridView grid) {
		this.grid = grid;
	}

	@Override
	public void onChanged() {
		grid.populate();
	}

	@Override
	public void onInvalidated() {
		grid.populate();
	}
}
