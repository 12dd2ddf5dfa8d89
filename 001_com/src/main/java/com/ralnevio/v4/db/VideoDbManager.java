package com.ralnevio.v4.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.privetix.android.entity.VideoInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The watch history: one row per video, in the order last watched. A video watched again moves to
 * the end. Each row keeps the video as the JSON that VideoInfo reads.
 */
public class VideoDbManager extends SQLiteOpenHelper {

	static final String DB_NAME = "video_history.db";
	static final String TABLE = "history";
	static final String CREATE_TABLE = "create table if not exists " + TABLE
			+ " (_id integer primary key autoincrement, vid text unique, info text)";

	public VideoDbManager(Context context) {
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		resetTable(db);
	}

	public ArrayList<VideoInfo> queryAll() {
		ArrayList<VideoInfo> list = new ArrayList<VideoInfo>();
		Cursor cursor = getReadableDatabase().query(TABLE, new String[] { "info" }, null, null,
				null, null, "_id");
		try {
			while (cursor.moveToNext()) {
				list.add(new VideoInfo(new JSONObject(cursor.getString(0))));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	public void resetTable() {
		resetTable(getWritableDatabase());
	}

	void resetTable(SQLiteDatabase db) {
		db.execSQL("drop table if exists " + TABLE);
		db.execSQL(CREATE_TABLE);
	}

	void save(VideoInfo info) throws JSONException {
		ContentValues values = new ContentValues();
		values.put("vid", info.id);
		values.put("info", toJson(info).toString());
		SQLiteDatabase db = getWritableDatabase();
		db.delete(TABLE, "vid = ?", new String[] { info.id });
		db.insert(TABLE, null, values);
	}

	static JSONObject toJson(VideoInfo info) throws JSONException {
		return new JSONObject().put("id", info.id).put("bid", info.bid).put("title", info.title)
				.put("big", info.big).put("nickname", info.nickname).put("click", info.click)
				.put("flower", info.flower).put("flv", info.flv).put("game", info.game)
				.put("gameid", info.gameId).put("gameUrl", info.gameUrl).put("class", info.tag)
				.put("totalTime", info.totalTime).put("fansCount", info.fansCount)
				.put("adwords", info.adwords).put("quality", info.quality)
				.put("saveTime", info.saveTime).put("infoFile", info.infoFile)
				.put("userPic", info.userPic).put("url", info.url).put("letv_vu", info.letvVu)
				.put("reward", info.reward).put("zhanwai", info.zhanwai).put("cmsid", info.cmsid)
				.put("pic", info.pic).put("sort", info.sort).put("zwtype", info.zwtype)
				.put("uservideo", info.uservideo);
	}
}
