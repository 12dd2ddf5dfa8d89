package com.privetix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.view.NotificationView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The signed-in user's profile page: the nickname, the nickname editor, and a new avatar sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class ModifyUserInfoActivityTest {

	@ClassRule
	public static final ScreenTests.Server SERVER = new ScreenTests.Server();

	@Test
	public void showsTheNicknameAndUploadsAnAvatarPickedFromTheAlbum() throws Exception {
		ScreenTests.login("xiaoming", "123456");
		ModifyUserInfoActivity activity = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().get();
		assertEquals("小明", ((TextView) activity.findViewById(R.id.user_nickname)).getText().toString());

		activity.findViewById(R.id.btn_modify_nickname).performClick();
		Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(ModifyUserInfoNickNameActivity.class.getName(), editor.getComponent().getClassName());

		activity.findViewById(R.id.btn_modify_head_image).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_album).performClick();
		Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
		Intent picked = new Intent();
		picked.putExtra("data", Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888));
		shadowOf(activity).receiveResult(album, Activity.RESULT_OK, picked);

		NotificationView result = (NotificationView) activity.findViewById(R.id.modify_userinfo_result);
		ScreenTests.waitUntil(() -> result.getVisibility() == View.VISIBLE);
		assertEquals("头像上传成功", result.getText().toString());
	}
}
