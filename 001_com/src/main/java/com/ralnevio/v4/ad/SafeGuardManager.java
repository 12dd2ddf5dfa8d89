package com.ralnevio.v4.ad;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;

import java.util.ArrayList;

/**
 * Runtime-permission gate. check asks for the dangerous permissions that the manifest requests and
 * that are not granted yet, and calls back once the user has answered, whatever the answer. With
 * nothing to ask, it calls back at once.
 */
public class SafeGuardManager {

	static final String TAG = "SafeGuardManager";

	private static SafeGuardManager instance;

	public static synchronized SafeGuardManager getInstance() {
		if (instance == null) {
			instance = new SafeGuardManager();
		}
		return instance;
	}

	public void check(Activity activity, Callback callback) {
		String[] missing = getMissingPermissions(activity);
		if (missing.length == 0) {
			callback.onCheckComplete();
			return;
		}
		PermissionRequestFragment fragment = new PermissionRequestFragment();
		fragment.permissions = missing;
		fragment.callback = callback;
		activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
	}

	String[] getMissingPermissions(Activity activity) {
		ArrayList<String> missing = new ArrayList<String>();
		if (Build.VERSION.SDK_INT >= 23) {
			PackageManager pm = activity.getPackageManager();
			try {
				PackageInfo info = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
				if (info.requestedPermissions != null) {
					for (String permission : info.requestedPermissions) {
						if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
								&& isDangerous(pm, permission)) {
							missing.add(permission);
						}
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return missing.toArray(new String[missing.size()]);
	}

	private static boolean isDangerous(PackageManager pm, String permission) {
		try {
			PermissionInfo info = pm.getPermissionInfo(permission, 0);
			return (info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
		} catch (PackageManager.NameNotFoundException e) {
			// A permission the system does not define cannot be granted at run time.
			return false;
		}
	}

	public interface Callback {
		void onCheckComplete();
	}
}
