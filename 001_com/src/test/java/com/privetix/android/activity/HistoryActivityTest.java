package com.privetix.android.activity;

import static com.privetix.android.activity.ScreenTests.waitUntil;
import static com.privetix.android.activity.ScreenTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.privetix.android.R;
import com.privetix.android.entity.VideoInfo;
import com.ralnevio.v4.db.VideoDbManager;
import com.ralnevio.v4.db.VideoSaver;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The watch history, as the players fill it and the title bar's history button opens it. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

	final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void theLastWatchedVideoComesFirstAndAVideoWatchedAgainMovesUp() throws Exception {
		VideoSaver.save(app, video("1", "DNF 深渊爆粉 全程实录"));
		VideoSaver.save(app, video("5", "英雄联盟 中单 五杀集锦"));
		VideoSaver.save(app, video("9", "穿越火线 爆破模式 狙击集锦"));
		VideoSaver.save(app, video("1", "DNF 深渊爆粉 全程实录"));

		final HistoryActivity activity = start();
		final View grid = activity.findViewById(R.id.ptr_staggereGridView_base);
		waitUntil(() -> activity.pageState == 4);

		List<String> shown = texts(grid);
		int dnf = shown.indexOf("DNF 深渊爆粉 全程实录");
		int cf = shown.indexOf("穿越火线 爆破模式 狙击集锦");
		int lol = shown.indexOf("英雄联盟 中单 五杀集锦");
		assertTrue(0 <= dnf && dnf < cf && cf < lol);
		assertEquals(shown.lastIndexOf("DNF 深渊爆粉 全程实录"), dnf);
	}

	@Test
	public void clearingAfterConfirmingEmptiesTheHistory() throws Exception {
		VideoSaver.save(app, video("5", "英雄联盟 中单 五杀集锦"));
		final HistoryActivity activity = start();
		waitUntil(() -> activity.pageState == 4);

		activity.getWindow().getDecorView().findViewById(R.id.ibtn_search).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.btn_1).performClick();
		waitUntil(() -> activity.findViewById(R.id.tv_no_history_tip).getVisibility() == View.VISIBLE);

		assertEquals(activity.getString(R.string.history_activity_delete_success), ShadowToast.getTextOfLatestToast());
		assertTrue(new VideoDbManager(app).queryAll().isEmpty());
		assertTrue(!texts(activity.findViewById(R.id.ptr_staggereGridView_base)).contains("英雄联盟 中单 五杀集锦"));
	}

	private HistoryActivity start() {
		return Robolectric.buildActivity(HistoryActivity.class, new Intent(app, HistoryActivity.class)).setup().get();
	}

	private static VideoInfo video(String id, String title) throws Exception {
		return new VideoInfo(new JSONObject().put("id", id).put("title", title).put("click", "100"));
	}
}
