package com.privetix.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.activity.LiumiActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The traffic screen's confirm and the two-button dialog: each choice goes to its listener. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogsTest {

	@Test
	public void theTrafficScreenOpensItsPageOnlyAfterTheConfirm() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiumiActivity.class)
				.putExtra("url", "http://m.videoshare.example/liuliang.html");
		LiumiActivity confirmed = Robolectric.buildActivity(LiumiActivity.class, intent).setup().get();
		WebView page = (WebView) confirmed.findViewById(R.id.liumi_webview);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNull(shadowOf(page).getLastLoadedUrl());
		dialog.findViewById(R.id.liumi_btn_comfirm).performClick();
		assertTrue(!dialog.isShowing());
		assertEquals("http://m.videoshare.example/liuliang.html", shadowOf(page).getLastLoadedUrl());

		LiumiActivity cancelled = Robolectric.buildActivity(LiumiActivity.class, intent).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.liumi_btn_cacel).performClick();
		assertEquals("", shadowOf((WebView) cancelled.findViewById(R.id.liumi_webview)).getLastLoadedUrl());
		cancelled.findViewById(R.id.liumi_back).performClick();
		assertTrue(cancelled.isFinishing());
	}

	@Test
	public void theTwoButtonDialogShowsItsTextsAndReportsTheButtonTapped() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<Object> taps = new ArrayList<Object>();
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				taps.add(d);
				taps.add(which);
			}
		};
		CustomDialog dialog = new CustomDialog.Builder(activity).setTitle("提示").setMessage("确定删除吗？")
				.setPositiveButton("确定", listener).setNegativeButton("取消", listener).create();
		dialog.show();
		assertEquals("提示", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		assertEquals("确定删除吗？", ((TextView) dialog.findViewById(R.id.message)).getText().toString());

		dialog.findViewById(R.id.negativeButton).performClick();
		dialog.findViewById(R.id.positiveButton).performClick();
		assertEquals(List.of(dialog, DialogInterface.BUTTON_NEGATIVE, dialog, DialogInterface.BUTTON_POSITIVE), taps);
		assertTrue(dialog.isShowing());

		TextView custom = new TextView(activity);
		CustomDialog noButtons = new CustomDialog.Builder(activity).setTitle("提示").setCustomView(custom).create();
		LinearLayout content = (LinearLayout) noButtons.findViewById(R.id.content);
		assertEquals(1, content.getChildCount());
		assertSame(custom, content.getChildAt(0));
		assertEquals(View.GONE, noButtons.findViewById(R.id.positiveButton).getVisibility());
		assertEquals(View.GONE, noButtons.findViewById(R.id.negativeButton).getVisibility());
	}
}
