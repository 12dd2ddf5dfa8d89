/*
 * Returns the current date and time moved back by the given number of days; a negative argument
 * moves the date forward.
 */
package com.privetix.third.ad;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	/**
	 * 获取past天前的日期
	 */
	public static Date getDateBefore(int past) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -past);
		return calendar.getTime();
	}
}
