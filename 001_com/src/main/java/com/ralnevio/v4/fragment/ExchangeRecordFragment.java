package com.ralnevio.v4.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.privetix.android.R;
import com.privetix.android.base.TrackedFragment;
import com.privetix.android.entity.ExchangeHistoryInfo;
import com.ralnevio.v4.adapter.ExchangeHistoryAdapter;
import com.ralnevio.v4.data.VideoStore;

import java.util.List;

/**
 * The user's exchange records: the cards and codes that credits bought.
 */
public class ExchangeRecordFragment extends TrackedFragment {

	final VideoStore<ExchangeHistoryInfo> records = new VideoStore<ExchangeHistoryInfo>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_exchange_record, container, false);
		ListView recordList = (ListView) rootView.findViewById(R.id.lv_records);
		recordList.setAdapter(new ExchangeHistoryAdapter(getActivity(), records));
		return rootView;
	}

	/**
	 * Replaces the records with the ones the wall-state service fetched.
	 */
	public void showRecords(List<ExchangeHistoryInfo> list) {
		records.clear();
		records.addAll(list);
	}
}
