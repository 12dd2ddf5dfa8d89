package com.ralnevio.v4.ad;

import android.app.Fragment;
import android.os.Bundle;

/**
 * Headless fragment that SafeGuardManager adds to ask for permissions: it receives the answer
 * without the host activity's help, removes itself and calls the callback. It is retained, so a
 * rotation while the dialog is up keeps the callback.
 */
public class PermissionRequestFragment extends Fragment {

	static final int REQUEST_CODE = 0x5A;

	String[] permissions;
	SafeGuardManager.Callback callback;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
		if (savedInstanceState == null && permissions != null) {
			requestPermissions(permissions, REQUEST_CODE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode != REQUEST_CODE) {
			return;
		}
		getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
		if (callback != null) {
			callback.onCheckComplete();
		}
	}
}
