/*
 * Lets the user replace the avatar and nickname shown from the shared user state in
 * PrivetixApplication. The avatar button opens a bottom menu dialog. The camera path saves a full
 * photo to a fixed file and then sends that file to the system cropper. The album path asks the
 * picker to crop directly. Both crops come back under REQUEST_ALBUM as a 120 by 120 bitmap in the
 * "data" extra, which is displayed at once, JPEG- and Base64-encoded, and posted while a progress
 * dialog is up. The nickname button hands off to ModifyUserInfoNickNameActivity and, on return,
 * shows its message and rereads the nickname; imageUri carries the photo location from openCamera
 * to its result.
 */
package com.privetix.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.base.BaseSherlockActivity;
import com.privetix.android.view.ActionBarView;
import com.privetix.android.view.NotificationView;
import com.ralnevio.v4.http.HttpUtils;
import com.ralnevio.v4.ad.DeviceUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 修改头像
 */
public class ModifyUserInfoActivity extends BaseSherlockActivity implements View.OnClickListener {
	protected static final String TAG = "ModifyUserInfoActivity";

	// request code
	private static final int REQUEST_CAMERA = 10001;
	/**
	 * Also receives the results of cropImage, so camera photos and album picks end in the same
	 * branch of onActivityResult and are uploaded the same way.
	 */
	private static final int REQUEST_ALBUM = 10002;
	private static final int REQUEST_NICKNAME = 10003;

	// 拍照图片存储名
	private String imageFileName = "camera_image.jpg";
	/**
	 * Null until openCamera sets it; the camera result branch passes it to cropImage.
	 */
	private Uri imageUri = null;

	private ImageView userHeadImage;
	private TextView nicknameText;
	/**
	 * Edge length in pixels asked of the album cropper; with aspect 1:1 the picker returns a 120
	 * by 120 bitmap.
	 */
	private static final int THUMBNAIL_SIZE = 120;
	private Dialog loadingDialog;
	private Button headImageButton;
	private Button nicknameButton;
	/**
	 * Shows outcome messages; this class passes type 2 when the camera or album cannot be
	 * launched, and passes the nickname screen's own type through.
	 */
	NotificationView resultView;

	/**
	 * Same 120-pixel edge, used when cropping a camera photo.
	 */
	private static final int OUTPUT_SIZE = 120;

	/**
	 * The action bar comes first, then the layout goes into the base container, so initViews can
	 * find the views by id before showUserInfo fills them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.pageName = getResources().getString(R.string.modify_user_info);
		setupActionBar();
		View view = View.inflate(this, R.layout.modify_user_info, null);
		this.addViewToContainer(view);
		initViews();
		initUserInfo();
	}

	private void initViews() {
		headImageButton = (Button) findViewById(R.id.btn_modify_head_image);
		nicknameButton = (Button) findViewById(R.id.btn_modify_nickname);

		userHeadImage = (ImageView) findViewById(R.id.user_head_image);
		nicknameText = (TextView) findViewById(R.id.user_nickname);

		resultView = (NotificationView) findViewById(R.id.modify_userinfo_result);

		headImageButton.setOnClickListener(this);
		nicknameButton.setOnClickListener(this);
	}

	private void initUserInfo() {
		showUserInfo();
	}

	/**
	 * Acts only when getWallConfigured() is true; otherwise the views keep their layout defaults.
	 * The avatar URL is userExtraInfo.avatarUrl when that object exists and the URL is non-empty,
	 * else currentUserInfo.avatar48, loaded asynchronously by Universal Image Loader with the
	 * shared userPicOptions.
	 */
	private void showUserInfo() {
		if (PrivetixApplication.getWallConfigured()) {
			if (PrivetixApplication.userExtraInfo != null && !TextUtils.isEmpty(PrivetixApplication.userExtraInfo.avatarUrl)) {
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(PrivetixApplication.userExtraInfo.avatarUrl, userHeadImage, PrivetixApplication.userPicOptions);
			} else {
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(PrivetixApplication.currentUserInfo.avatar48, userHeadImage, PrivetixApplication.userPicOptions);
			}
			nicknameText.setText(PrivetixApplication.currentUserInfo.nickname);
		}
	}

	private void showHeadImageMenu() {
		new HeadImageMenuDialog(this).show();
	}

	/**
	 * Without a configured user only a login toast is shown. A hongrenFlag of "1" blocks editing
	 * with its own toast. The literal-first equals keeps a null flag from throwing and lets that
	 * user through to the editor, whose outcome returns under REQUEST_NICKNAME.
	 */
	private void startModifyNickname() {
		if (PrivetixApplication.getWallConfigured()) {
			System.out.println(PrivetixApplication.currentUserInfo.hongrenFlag);
			if ("1".equals(PrivetixApplication.currentUserInfo.hongrenFlag)) {
				this.showToastById(R.string.modify_notice_dont_modify_hongren);
			} else {
				Intent intent = new Intent(this, ModifyUserInfoNickNameActivity.class);
				this.startActivityForResult(intent, REQUEST_NICKNAME);
			}
		} else {
			this.showToastById(R.string.modify_notice_please_to_login);
		}
	}

	/**
	 * Bottom menu with camera, album and cancel choices; each choice dismisses the menu first, and
	 * a launch failure is caught and reported in resultView instead of ending the activity.
	 */
	private class HeadImageMenuDialog extends Dialog implements DialogInterface.OnShowListener, View.OnClickListener {
		private View menuView;

		public HeadImageMenuDialog(Context context) {
			super(context);
			this.setCanceledOnTouchOutside(true);
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			menuView = View.inflate(context, R.layout.modify_head_image_menu, null);
			// The content gets a white background because the window background is made
			// transparent below.
			this.menuView.setBackgroundColor(0xffffffff);
			this.setContentView(menuView);

			// Full width, pinned to the bottom edge, and only as tall as the menu.
			this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			this.getWindow().setGravity(Gravity.BOTTOM);
			this.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

			menuView.findViewById(R.id.tv_btn_camera).setOnClickListener(this);
			menuView.findViewById(R.id.tv_btn_album).setOnClickListener(this);
			menuView.findViewById(R.id.tv_btn_cancel).setOnClickListener(this);

			// The slide-in is started from onShow, so it runs each time the dialog appears.
			this.setOnShowListener(this);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_btn_camera: // 拍照
				this.dismiss();
				try {
					openCamera();
				} catch (Exception e) {
					e.printStackTrace();
					resultView.showResult(2, "启动相机失败");
				}
				break;
			case R.id.tv_btn_album: // 相册
				this.dismiss();
				try {
					openAlbum();
				} catch (Exception e) {
					e.printStackTrace();
					resultView.showResult(2, "启动相册失败");
				}
				break;
			case R.id.tv_btn_cancel: // 取消
				this.dismiss();
				break;
			default:
				break;
			}
		}

		@Override
		public void onShow(DialogInterface dialog) {
			startMenuAnimation();
		}

		private void startMenuAnimation() {// 从屏幕底部飞上来的动画
			// Moves from menuView.getHeight() pixels below its place up to 0 over 200 ms; for a
			// 300-pixel menu it starts 300 pixels lower, just below the bottom edge.
			TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, menuView.getHeight(), Animation.ABSOLUTE, 0);
			animation.setDuration(200L);
			menuView.startAnimation(animation);
		}
	}

	/**
	 * 启动相机
	 */
	private void openCamera() {
		String sdcardPath;
		boolean sdcardAvailable = DeviceUtils.isSdcardAvailable();
		// Without external storage the path falls back under the system root directory, and a
		// toast asking for a card follows the launch.
		if (sdcardAvailable == false) {
			sdcardPath = Environment.getRootDirectory() + "/privetix/" + imageFileName;
		} else {
			// The file name is the same for every shot, e.g. <external
			// dir>/privetix/camera_image.jpg, so each photo overwrites the last.
			sdcardPath = Environment.getExternalStorageDirectory() + "/privetix/" + imageFileName;
		}
		File picFile = new File(sdcardPath);
		// Only the parent directory is created; the camera app writes the file itself through
		// EXTRA_OUTPUT.
		if(!picFile.exists()){
			if (!picFile.getParentFile().exists()) {
				picFile.getParentFile().mkdirs();
			}
		}
		// onActivityResult takes the photo location from this field, not from the result intent.
		imageUri = Uri.fromFile(picFile);

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, REQUEST_CAMERA);
		if (sdcardAvailable == false) {
			this.showToastById(R.string.please_insert_sdcard);
		}
	}

	/**
	 * 开启相册
	 */
	private void openAlbum() {
		// The crop extras ask the picker to return a square, 120-pixel JPEG bitmap directly in the
		// result, so no separate crop step follows an album pick.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");

		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX outputY 是剪裁图片的宽高
		intent.putExtra("outputX", THUMBNAIL_SIZE);
		intent.putExtra("outputY", THUMBNAIL_SIZE);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("return-data", true);

		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, REQUEST_ALBUM);
	}

	/**
	 * 剪裁图片
	 */
	private void cropImage(Uri imageUri) {
		// 调用系统自带的裁剪工具进行位图的裁剪
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(imageUri, "image/*");
		intent.putExtra("crop", "true");

		// aspectX和aspectY是裁剪时的宽高比
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX和outputY是剪切的宽高
		intent.putExtra("outputX", OUTPUT_SIZE);
		intent.putExtra("outputY", OUTPUT_SIZE);

		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("return-data", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		// Uses REQUEST_ALBUM rather than a code of its own, so the cropped camera photo is handled
		// by the album branch.
		startActivityForResult(intent, REQUEST_ALBUM);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap photo = null;
		switch (requestCode) {
		case REQUEST_CAMERA:
			if (resultCode == Activity.RESULT_OK) {
				// Camera output is cropped first; the upload happens only when the crop result
				// returns.
				this.cropImage(imageUri);
			}
			break;

		case REQUEST_ALBUM:
			if (resultCode == Activity.RESULT_OK) {
				// Reads the bitmap delivered through return-data; if that extra is absent, photo
				// stays null and uploadHeadImage does nothing.
				photo = data.getParcelableExtra("data");
				this.uploadHeadImage(photo);
			}
			break;
		case REQUEST_NICKNAME:
			if (resultCode == Activity.RESULT_OK) {
				// -1 is the default for a missing "type" extra, and then no message is shown and
				// the label is left as it was.
				int type = data.getIntExtra("type", -1);
				if (type == -1) {
				} else {
					resultView.showResult(type, data.getStringExtra("content"));
					// The label is reread from PrivetixApplication.currentUserInfo, not from the result
					// intent.
					nicknameText.setText(PrivetixApplication.currentUserInfo.nickname);
				}
			}
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_modify_head_image:
			showHeadImageMenu();
			break;
		case R.id.btn_modify_nickname:
			startModifyNickname();
			break;
		default:
			break;
		}
	}

	/**
	 * Replaces the standard action bar content with a custom ActionBarView whose back button is
	 * handled by a ModifyUserInfoCloseListener bound to this activity.
	 */
	private void setupActionBar() {
		ActionBarView abv = new ActionBarView(this);
		abv.setVersion("3");
		abv.setLeftIcon(R.drawable.actionbar_back_btn_selector);
		abv.setIbtnbackClickListener(new ModifyUserInfoCloseListener(this));
		abv.setTitle(this.getResources().getString(R.string.modify_user_info));

		ActionBar ab = getSupportActionBar();
		ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		ab.setCustomView(abv);
	}

	/**
	 * 上传头像
	 */
	private void uploadHeadImage(Bitmap photo) {
		// A null bitmap is ignored: no preview, no progress dialog and no request.
		if (photo != null) {
			userHeadImage.setImageBitmap(photo);
			showProgress(true);
			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
			params.put("icon", encodeBitmap(photo));
			params.put("zoom", "1");
			params.put("top", "0");
			params.put("left", "0");
			// The request sends the Base64 JPEG as icon with zoom 1 and a 0,0 offset;
			// AvatarUploadResponseHandler receives this activity and the same bitmap.
			HttpUtils.post("https://www.videosite.example/apps/setIconApp.php", params, new AvatarUploadResponseHandler(this,photo));
		}
	}
	
	/**
	 * Overwrites the Universal Image Loader disk-cache files for both avatar URLs with a
	 * quality-100 JPEG of photo, so the disk copies for those URLs hold the new picture. Only
	 * existing cache entries are replaced; nothing is created for a URL that is not cached, and
	 * write errors are printed and swallowed.
	 */
	final void saveHeadImageCache(Bitmap photo){
		File cacheFile = com.nostra13.universalimageloader.utils.DiskCacheUtils.findInCache(PrivetixApplication.currentUserInfo.avatar48,
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache());
		if (cacheFile != null && cacheFile.exists()) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] data = baos.toByteArray();
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(cacheFile);
				fos.write(data);
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// The second URL is looked up only when userExtraInfo exists.
		if (PrivetixApplication.userExtraInfo != null) {
			cacheFile = com.nostra13.universalimageloader.utils.DiskCacheUtils.findInCache(
					PrivetixApplication.userExtraInfo.avatarUrl,
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache());
			if (cacheFile != null && cacheFile.exists()) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byte[] data = baos.toByteArray();
				FileOutputStream fos;
				try {
					fos = new FileOutputStream(cacheFile);
					fos.write(data);
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Builds the dialog once and reuses it. It is not cancelable, so back cannot close it and
	 * within this class only showProgress(false) hides it; hiding when it is not showing does
	 * nothing.
	 */
	void showProgress(boolean isShow) {
		if (loadingDialog == null) {
			loadingDialog = new Dialog(this, R.style.Dialog_has_dim);
			View view = View.inflate(this, R.layout.loading_dialog, null);
			loadingDialog.setContentView(view);
			loadingDialog.setCancelable(false);
		}
		if (isShow) {
			loadingDialog.show();
		} else {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}

	/**
	 * 将Bitmap转换成Base64字符串
	 */
	public String encodeBitmap(Bitmap bm) {
		// Quality-100 JPEG, then Base64.DEFAULT, which wraps output lines; each 3 bytes become 4
		// characters, so a 9,000-byte JPEG yields 12,000 characters plus line breaks.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] b = baos.toByteArray();
		return Base64.encodeToString(b, Base64.DEFAULT);
	}

	/**
	 * 从Uri中加载图片并转换成Bitmap
	 */
	private Bitmap loadBitmapFromUri(Uri imageUri) {
		// Returns null for a null Uri, a missing file, or data BitmapFactory cannot decode.
		Bitmap image = null;
		if (imageUri != null) {
			try {
				image = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return image;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void showToast(String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		toast.show();
	}

	private void showToastById(int strId) {
		Toast toast = Toast.makeText(this, strId, Toast.LENGTH_SHORT);
		toast.show();
	}
}
