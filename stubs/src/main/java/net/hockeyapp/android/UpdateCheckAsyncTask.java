/*
 * Part of the HockeySDK update-check stand-in: fetches the version list in the background and hands it
 * (or null on failure) to the CheckUpdateTask on the main thread.
 */
package net.hockeyapp.android;

import android.os.AsyncTask;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class UpdateCheckAsyncTask extends AsyncTask<String, Void, JSONArray> {
	final CheckUpdateTask task;

	UpdateCheckAsyncTask(CheckUpdateTask task) {
		this.task = task;
	}

	@Override
	protected JSONArray doInBackground(String... urls) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
			try {
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
				in.close();
				return new JSONArray(out.toString("UTF-8"));
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(JSONArray updateInfo) {
		task.onResult(updateInfo);
	}
}
