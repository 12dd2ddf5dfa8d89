package com.ralnevio.v4.data;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list that tells its observers of every change, so the adapters built on it refresh.
 */
public class VideoStore<T> extends ArrayList<T> {

	final DataSetObservable observable = new DataSetObservable();

	public void registerObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	@Override
	public boolean add(T item) {
		boolean changed = super.add(item);
		observable.notifyChanged();
		return changed;
	}

	@Override
	public void add(int index, T item) {
		super.add(index, item);
		observable.notifyChanged();
	}

	@Override
	public boolean addAll(Collection<? extends T> items) {
		boolean changed = super.addAll(items);
		observable.notifyChanged();
		return changed;
	}

	@Override
	public T remove(int index) {
		T item = super.remove(index);
		observable.notifyChanged();
		return item;
	}

	@Override
	public boolean remove(Object item) {
		boolean changed = super.remove(item);
		observable.notifyChanged();
		return changed;
	}

	@Override
	public void clear() {
		super.clear();
		observable.notifyChanged();
	}
}
