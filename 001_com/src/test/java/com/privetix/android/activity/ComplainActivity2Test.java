package com.privetix.android.activity;

import static com.privetix.android.activity.ScreenTests.waitUntil;
import static com.privetix.android.activity.ScreenTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.RadioButton;

import com.privetix.android.R;
import com.privetix.standin.StandInServer;
import com.ralnevio.v4.ads.YoumiControl;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The complaint about points not given, as the settings list opens it. */
@RunWith(RobolectricTestRunner.class)
public class ComplainActivity2Test {

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@AfterClass
	public static void stopServer() {
		StandInServer.stop();
	}

	@Test
	public void aComplaintNamesAnOpenWallAndIsSent() throws Exception {
		// one wall open, as the offer-wall configuration sets it
		YoumiControl.getInstance().loadConfig(new JSONObject().put("adname", "youmi").put("name", "有米任务").put("status", 1));
		Context app = RuntimeEnvironment.getApplication();
		final ComplainActivity2 activity = Robolectric
				.buildActivity(ComplainActivity2.class, new Intent(app, ComplainActivity2.class)).setup().get();
		assertTrue(texts(activity.optionGroup).contains("有米任务"));

		activity.commitButton.performClick();
		assertEquals(activity.getString(R.string.complain_tip4), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		for (int i = 0; i < activity.optionGroup.getChildCount(); i++) {
			RadioButton option = (RadioButton) activity.optionGroup.getChildAt(i);
			if ("有米任务".equals(option.getText().toString())) {
				option.performClick();
			}
		}
		activity.contentEdit.setText("下载游戏试玩三分钟后没有得到积分");
		activity.commitButton.performClick();
		waitUntil(() -> activity.isFinishing());
		assertEquals("投诉已提交，我们会尽快处理", ShadowToast.getTextOfLatestToast());
	}
}
