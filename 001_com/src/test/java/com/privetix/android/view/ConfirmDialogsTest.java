package com.privetix.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privetix.android.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The traffic confirm and the two-button dialog: each choice goes to its listener, which closes the dialog. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogsTest {

	@Test
	public void theTrafficConfirmHandsEachChoiceToItsListenerAndStaysOpen() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LiumiConfirmDialog dialog = new LiumiConfirmDialog(activity);
		dialog.show();
		dialog.findViewById(R.id.liumi_btn_comfirm).performClick();
		assertTrue(dialog.isShowing());

		final List<String> choices = new ArrayList<String>();
		dialog.setConfirmDialogListener(new LiumiConfirmDialog.ConfirmDialogListener() {
			@Override
			public void onConfirm(LiumiConfirmDialog d) {
				choices.add("confirm");
			}

			@Override
			public void onCancel(LiumiConfirmDialog d) {
				choices.add("cancel");
				d.dismiss();
			}
		});
		dialog.findViewById(R.id.liumi_btn_comfirm).performClick();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.liumi_btn_cacel).performClick();
		assertEquals(List.of("confirm", "cancel"), choices);
		assertTrue(!dialog.isShowing());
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
