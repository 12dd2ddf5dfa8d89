/*
 * Looks up child views by id and caches them in a SparseArray stored as the parent view's tag, so
 * repeat lookups skip findViewById.
 */
package com.ralnevio.v4.common;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(View view, int id) {
		// The tag must be unset or this SparseArray; any other tag object throws
		// ClassCastException.
		SparseArray<View> tagObj = (SparseArray<View>) view.getTag();
		if (tagObj == null) {
			tagObj = new SparseArray<View>();
			view.setTag(tagObj);
		}

		View obj = tagObj.get(id);
		if (obj == null) {
			obj = view.findViewById(id);
			tagObj.put(id, obj);
		}

		return (T) obj;
	}
}
