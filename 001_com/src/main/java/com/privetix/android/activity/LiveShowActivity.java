package com.privetix.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.privetix.android.entity.CommentInfo;
import com.privetix.android.R;
import com.ralnevio.v4.adapter.LiveShowAdapter;
import com.ralnevio.v4.data.VideoStore;
import com.ralnevio.v4.net.DataLoader;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播页：直播开始后，播放器下面显示这场直播的评论
 */
public class LiveShowActivity extends LiveShowActivity2 implements DataLoader.ResponseListener {

	View contentView;
	ListView listView;
	VideoStore<CommentInfo> liveList = new VideoStore<CommentInfo>();
	LiveShowAdapter adapter;
	DataLoader loader;
	/** 3 首次加载，4 没有请求在进行 */
	int loadState = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = findViewById(R.id.ll_live_content);
		listView = (ListView) findViewById(R.id.lv_live);
		adapter = new LiveShowAdapter(this, liveList);
		adapter.setLoadListener(new LiveShowLoadListener(this, adapter));
		adapter.setRetryListener(new LiveShowRetryListener(this));
		listView.setAdapter(adapter);
		loader = new DataLoader(VideoDetailActivity3.COMMENT_LIST_URL + liveShowInfo.id);
		loader.setResponseListener(this);
	}

	@Override
	void startPlay() {
		super.startPlay();
		adapter.notifyLoaded();
	}

	void loadData() {
		adapter.loadFailed = false;
		adapter.notifyDataSetChanged();
		loader.load();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		try {
			JSONArray array = new JSONObject(content).optJSONArray("list");
			for (int i = 0; array != null && i < array.length(); i++) {
				liveList.add(new CommentInfo(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		adapter.showNoComment = liveList.size() == 0;
		adapter.notifyDataSetChanged();
		loadState = 4;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		adapter.loadFailed = true;
		adapter.notifyDataSetChanged();
		loadState = 4;
	}
}
