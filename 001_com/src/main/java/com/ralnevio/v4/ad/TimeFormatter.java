/*
 * Formats a timestamp given in seconds with the given pattern; the value is multiplied by 1000
 * before it becomes a Date.
 */
package com.ralnevio.v4.ad;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatter
{
    static final String TAG = "TimeUtils";

    public static String formatTimestamp(long millis, String format)
    {
    	SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(new Date(millis*1000));
    }
}
