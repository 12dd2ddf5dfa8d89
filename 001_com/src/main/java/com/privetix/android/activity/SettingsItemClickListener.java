/*
 * Dispatches taps on the settings list by comparing the tapped item's text with string resources,
 * so the labels in menuItems must match those resources exactly; an item that matches none of them
 * does nothing.
 */
package com.privetix.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.privetix.android.R;

class SettingsItemClickListener implements AdapterView.OnItemClickListener{
	
	final MySettingsActivity activity;
	
	SettingsItemClickListener(MySettingsActivity settingsActivity){
		activity = settingsActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is used directly as an index into menuItems.
		String str = activity.menuItems.get(position);
		if(str.equals(activity.getResources().getString(R.string.check_app_update))){
			activity.checkUpdate(true);
		} else if (str.equals(activity.getResources().getString(R.string.clean_mem))) {
			activity.cleanCache();
		} else if (str.equals(activity.getResources().getString(R.string.no_points_given))) {
			// The complaint screen is started without extras.
			Intent intent = new Intent(activity,ComplainActivity2.class);
			activity.startActivity(intent);
		} else if (str.equals(activity.getResources().getString(R.string.about_us))) {
			Intent newIntent = new Intent(activity, LieyouActivity.class);
			newIntent = new Intent(newIntent);
			// The about screen is a web page opened with a fixed URL and the menu_about string as
			// its title.
			newIntent.putExtra("baseUrl", "http://m.site.example/mobile/xifen/about_action-index.html");
			newIntent.putExtra("title", activity.getResources().getString(R.string.menu_about));
			activity.startActivity(newIntent);
		} else if(str.equals(activity.getResources().getString(R.string.user_feedback))){
			//Jump to feedback activity
			Intent intent = new Intent(activity, UmengFeedBackActivity.class);
			activity.startActivity(intent);
		}
	}
}
