// Stand-in for the universal-template library's com.privetix.universaltemplate.show.fragment.BaseFragment:
// a support-v4 Fragment that inflates its layout, then sets up its views, its data and its presenter,
// and hides the host's action bar when the fragment asks for none.
package com.privetix.universaltemplate.show.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privetix.base.clean.show.b.b_2;

public abstract class BaseFragment<V, M> extends Fragment {

	protected Context context;

	protected abstract void initView();

	protected abstract void present();

	public abstract b_2<V, M> getPresenter();

	protected abstract void initData();

	protected abstract boolean shouldShowActionBar();

	protected abstract int getLayoutRes();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		return inflater.inflate(getLayoutRes(), container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!shouldShowActionBar() && getActivity().getActionBar() != null) {
			getActivity().getActionBar().hide();
		}
		initView();
		initData();
		present();
	}
}
