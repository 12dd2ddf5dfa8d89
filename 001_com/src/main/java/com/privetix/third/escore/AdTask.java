package com.privetix.third.escore;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad of the SDK's lists (score wall, plaque, detail pages), with its download state:
 * 0 not downloaded, 1 downloading, 2 downloaded, 3 installed.
 */
public class AdTask implements Parcelable {
	public Integer id;
	public int state;
	public int page_type;
	public int bannerTag;
	public int step;
	public int isDp;
	public int delay_time;
	public int ad_type;
	public int ownerId;
	public int resourceSize;
	public int interval;
	public int adimage_width;
	public int adimage_height;
	public int isDownload;
	public int is_deep_task;
	public long strategyId;
	public long strategyDetailId;
	public String title;
	public String packageName;
	public String resourceUrl;
	public String fileName;
	public String adimage_url;
	public String ad_url;
	public String score_msg;
	public DownloadInfo downloadInfo;
	public AdGeneralInfo generalInfo;
	/** The steps of a deep task (DeepTaskInfo). */
	public List tasksInfo = new ArrayList();

	public AdTask() {
	}

	private AdTask(Parcel in) {
		id = (Integer) in.readValue(null);
		int[] ints = in.createIntArray();
		state = ints[0];
		page_type = ints[1];
		bannerTag = ints[2];
		step = ints[3];
		isDp = ints[4];
		delay_time = ints[5];
		ad_type = ints[6];
		ownerId = ints[7];
		resourceSize = ints[8];
		interval = ints[9];
		adimage_width = ints[10];
		adimage_height = ints[11];
		isDownload = ints[12];
		is_deep_task = ints[13];
		strategyId = in.readLong();
		strategyDetailId = in.readLong();
		String[] texts = in.createStringArray();
		title = texts[0];
		packageName = texts[1];
		resourceUrl = texts[2];
		fileName = texts[3];
		adimage_url = texts[4];
		ad_url = texts[5];
		score_msg = texts[6];
		downloadInfo = (DownloadInfo) in.readSerializable();
		if (in.readInt() == 1) {
			generalInfo = new AdGeneralInfo();
			String[] general = in.createStringArray();
			generalInfo.wall_icon_Url = general[0];
			generalInfo.wall_left_first = general[1];
			generalInfo.wall_left_second = general[2];
			generalInfo.wall_left_third = general[3];
			generalInfo.wall_right = general[4];
			generalInfo.wall_desc = general[5];
			generalInfo.unit = general[6];
		}
		in.readList(tasksInfo, AdTask.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue(id);
		out.writeIntArray(new int[] {state, page_type, bannerTag, step, isDp, delay_time, ad_type, ownerId,
				resourceSize, interval, adimage_width, adimage_height, isDownload, is_deep_task});
		out.writeLong(strategyId);
		out.writeLong(strategyDetailId);
		out.writeStringArray(new String[] {title, packageName, resourceUrl, fileName, adimage_url, ad_url, score_msg});
		out.writeSerializable(downloadInfo);
		out.writeInt(generalInfo == null ? 0 : 1);
		if (generalInfo != null) {
			out.writeStringArray(new String[] {generalInfo.wall_icon_Url, generalInfo.wall_left_first,
					generalInfo.wall_left_second, generalInfo.wall_left_third, generalInfo.wall_right,
					generalInfo.wall_desc, generalInfo.unit});
		}
		out.writeList(tasksInfo);
	}

	public static final Parcelable.Creator<AdTask> CREATOR = new Parcelable.Creator<AdTask>() {
		@Override
		public AdTask createFromParcel(Parcel in) {
			return new AdTask(in);
		}

		@Override
		public AdTask[] newArray(int size) {
			return new AdTask[size];
		}
	};
}
