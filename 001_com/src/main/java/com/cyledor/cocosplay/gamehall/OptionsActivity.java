/*
 * Shows the preferences from cocosplay_preferences and displays the rootpath setting's summary as
 * a full path under external storage, with cocosplay_sdk_demo used while no value is saved.
 */
package com.cyledor.cocosplay.gamehall;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

/**
 * Options activity
 */
public class OptionsActivity extends PreferenceActivity {
    private SharedPreferences settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.cocosplay_preferences);
        settings = PreferenceManager.getDefaultSharedPreferences(this);

        EditTextPreference editPref = (EditTextPreference) findPreference("rootpath");
        if (editPref != null) {
            editPref.setSummary(Environment.getExternalStorageDirectory()+ "/"+ settings.getString("rootpath", "cocosplay_sdk_demo"));
        }

        editPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The summary is built from newValue because the stored preference changes only
                // after this listener returns true, which also lets the edit be saved.
                preference.setSummary(Environment.getExternalStorageDirectory() + "/"+ (String) newValue);
                return true;
            }

        });

    }
}
