/*
 * Date helpers built on Calendar and SimpleDateFormat in the default time zone. timeAgo turns a
 * seconds timestamp into a relative phrase, and formatSmartDate drops the year for dates in the
 * current year. The day helpers compare millisecond timestamps by calendar date, with yearOf and
 * dayOfMonth feeding formatSmartDate and isDifferentDay.
 */
package com.ralnevio.v4.ad;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils
{
	/**
	 * 创建时间人类化
	 * @param millis 时间戳：秒，为0时按当前时间计算
	 * @return 时间描述，如1天前、5小时前等
	 */
    public static String timeAgo(long millis)
	{
        String returns;
    	// For 0, the difference is computed as now minus now, about zero, so the result is "刚刚";
    	// otherwise seconds become milliseconds and are subtracted from the current time.
    	if(millis == 0){
    		millis = Calendar.getInstance().getTime().getTime()-(new Date().getTime());
    	}else{
    		millis = System.currentTimeMillis()-millis*1000;
    	}
    	
    	// Months are 30-day steps, and years start only beyond 13 of them (390 days). For example,
    	// 800 days gives floor(800/390) = 2, "2年前", while 370 days falls to "12个月前".
    	if(millis>1000L*60*60*24*30*13){
    		returns = (int)Math.floor(millis/(1000L*60*60*24*30*13))+"年前";
    	}else if(millis>1000L*60*60*24*30*12){
    		returns = "12个月前";
    	}else if(millis>1000L*60*60*24*30*11){
    		returns = "11个月前";
    	}else if(millis> 1000L*60*60*24*30*10){
    		returns = "10个月前";
    	}else if(millis> 1000L*60*60*24*30*9){
    		returns = "9个月前";
    	}else if(millis> 1000L*60*60*24*30*8){
    		returns = "8个月前";
    	}else if(millis> 1000L*60*60*24*30*7){
    		returns = "7个月前";
    	}else if(millis> 1000L*60*60*24*30*6){
    		returns = "6个月前";
    	}else if(millis> 1000L*60*60*24*30*5){
    		returns = "5个月前";
    	}else if(millis> 1000L*60*60*24*30*4){
    		returns = "4个月前";
    	}else if(millis> 1000L*60*60*24*30*3){
    		returns = "3个月前";
    	}else if(millis> 1000L*60*60*24*30*2){
    		returns = "2个月前";
    	}else if(millis> 1000L*60*60*24*30){
    		returns = "1个月前";
    	}else if(millis> 1000*60*60*24*21){
    		returns = "3周前";
    	}else if(millis> 1000*60*60*24*14){
    		returns = "2周前";
    	}else if(millis> 1000*60*60*24*7){
    		returns = "1周前";
    	}else if(millis> 1000*60*60*24){
    		returns = (int)Math.floor(millis/86400000f)+"天前";
    	}else if(millis> 1000*60*60){
    		returns = (int)Math.floor(millis/3600000f)+"小时前";
    	}else if(millis> 1000*60){
    		returns = (int)Math.floor(millis/(1000*60))+"分钟前";
    	}else{
    		// Up to one minute, whole seconds are shown, and zero or a future time (a negative
    		// difference) gives "刚刚".
    		int after = (int)Math.floor(millis/1000);
    		if(after<0){
    			returns = "刚刚";
    		}else if(after == 0){
    			returns = "刚刚";
    		}else{
    			returns = after+"秒前";
    		}
    	}
    	return returns;
    }
    
	/**
	 * 智能显示，如果和当前时间在同一年，只显示月份和时间，否则显示yyyy/MM/dd HH:mm
	 * @param millis 时间戳：毫秒
	 * @return 时间描述
	 */
	@SuppressLint("SimpleDateFormat") 
    public static String formatSmartDate(long millis)
    {
    	String format = "MM/dd HH:mm";
    	// Compares the year strings of the timestamp and of now; for example, a timestamp from the
    	// previous year formats as yyyy/MM/dd HH:mm.
    	String currentYear = TimeUtils.yearOf(TimeUtils.nowMillis());
    	if(!TimeUtils.yearOf(millis).equals(currentYear))
    	{
    		format = "yyyy/MM/dd HH:mm";
    	}
    	
    	SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(millis);
    }
	
	/**
	 * 当前时间戳：毫秒
	 * @return 当前时间戳：毫秒
	 */
	public static long nowMillis()
	{
		return Calendar.getInstance().getTimeInMillis();
	}
	
    /**
     * 今天的日期字符串，没补零
     * @return 今天的日期
     */
    public static String todayDate()
	{
    	// Calendar months are zero-based, hence the +1; parts are not zero-padded, so the fifth of
    	// March gives "<year>-3-5".
    	Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);     //获取年份
	    int month = calendar.get(Calendar.MONTH) + 1;     //获取月份
	    int day = calendar.get(Calendar.DATE);     //获取日
		return year+"-"+month+"-"+day;
	}
    
    /**
     * 从13位时间戳中获取其年份信息
     * @param millis 13位的时间戳，毫秒
     * @return 时间戳对应的年份信息
     */
    @SuppressLint("SimpleDateFormat")
    public static String yearOf(long millis)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		return sdf.format(millis);
    }
    
    /**
     * 获取时间戳对应的日期
     * @param millis 毫秒
     * @return 对应的日期
     */
    @SuppressLint("SimpleDateFormat") 
    public static int dayOfMonth(long millis)
    {
    	SimpleDateFormat sdf = new SimpleDateFormat("dd");
		return Integer.parseInt(sdf.format(millis));
    }
   
    /**
     * 两个时间戳对应的日期是否是连续的
     * @param firstMillis 毫秒
     * @param secondMillis 毫秒
     * @return 如果是连续的，返回true，反之false
     */
	public static boolean isConsecutiveDay(long firstMillis, long secondMillis)
	{
		// Ordering the pair first makes the result independent of argument order.
		if(firstMillis >= secondMillis)
		{
			long swaped = firstMillis;
			firstMillis = secondMillis;
			secondMillis = swaped;
		}
		// The pair counts when the later one falls on the calendar date after the earlier one,
		// e.g. 23:00 and 01:00 the next day, but not 00:10 and 23:50 two days later.
		Calendar next = Calendar.getInstance();
		next.setTimeInMillis(firstMillis);
		next.add(Calendar.DAY_OF_YEAR, 1);
		Calendar second = Calendar.getInstance();
		second.setTimeInMillis(secondMillis);
		// The year is compared too, and add rolls the year over, so the last day of a year
		// followed by the first day of the next one matches.
		return next.get(Calendar.YEAR) == second.get(Calendar.YEAR)
				&& next.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
	}
	
	/**
	 * 指定的时间戳和当前系统时间是否是连续的
	 * @param millis 指定的时间戳
	 * @return 如果是连续的，返回true，反之false
	 */
	public static boolean isConsecutiveDayWithNow(long millis)
	{
		// Argument order does not matter because isConsecutiveDay sorts the pair, so millis may
		// lie before or after now.
		return isConsecutiveDay(System.currentTimeMillis(), millis);
	}
	
	/**
	 * 两个时间是否是同一天的时间
	 * @param firstMillis 毫秒
	 * @param secondMillis 毫秒
	 * @return 如果是不同一天，那么返回true，反之false
	 */
	public static boolean isDifferentDay(long firstMillis, long secondMillis)
	{
		if(firstMillis >= secondMillis)
		{
			long swaped = firstMillis;
			firstMillis = secondMillis;
			secondMillis = swaped;
		}
		// Gaps over 24 hours always count as different days. Within 24 hours, only the day of
		// month is compared; for example, 23:00 on the 5th and 01:00 on the 6th give 5 != 6, true.
		if(secondMillis-firstMillis > 86400000f)//如果间隔了一天以上，直接算非同一天
		{
			return true;
		}
		
		return dayOfMonth(secondMillis) !=  dayOfMonth(firstMillis);
	}
}
