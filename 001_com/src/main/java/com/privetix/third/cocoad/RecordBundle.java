package com.privetix.third.cocoad;

import android.content.ContentValues;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pairs a JSONObject with a ContentValues so each field is written once to both. A null target is
 * simply skipped.
 */
class RecordBundle {
	JSONObject json;
	ContentValues values;
	final AnnotatedDbMapper mapper;

	public RecordBundle(AnnotatedDbMapper mapper, JSONObject json,
			ContentValues values) {
		this.mapper = mapper;
		this.json = json;
		this.values = values;
	}

	public void put(String key, String value) {
		// JSON errors are ignored so the ContentValues write below still happens.
		try {
			if (null != json) {
				json.put(key, value);
			}
		} catch (JSONException e) {

		}
		if (null != values) {
			values.put(key, value);
		}
	}

	public void put(String key, long value) {
		try {
			if (null != json) {
				json.put(key, value);
			}
		} catch (JSONException e) {

		}
		if (null != values) {
			values.put(key, value);
		}
	}

	public void put(String key, short value) {
		try {
			if (null != json) {
				json.put(key, value);
			}
		} catch (JSONException e) {

		}
		if (null != values) {
			values.put(key, value);
		}
	}

	public void put(String key, double value) {
		// JSONObject rejects NaN and infinite doubles; such a value then lands only in the
		// ContentValues.
		try {
			if (null != json) {
				json.put(key, value);
			}
		} catch (JSONException e) {

		}
		if (null != values) {
			values.put(key, value);
		}
	}

}
