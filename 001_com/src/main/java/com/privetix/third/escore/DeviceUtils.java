/*
 * Static helpers that read device, network and app-configuration facts and keep many of them in
 * one private SharedPreferences file under fixed keys. loadAppConfig fills static fields and
 * AdConfig values and mirrors each to preferences. getScale, getScreenWidthPx, getCachedImsi,
 * getAppId, getAppKey and getAppChannel return the in-memory value when set and otherwise read the
 * stored one, so values saved by an earlier run stay available before loadAppConfig runs again.
 * getDeviceInfo builds a query string of device facts. saveTimestamp, getSavedRecord and
 * clearRecord keep a per-ad list of times keyed by device id and ad id.
 */
package com.privetix.third.escore;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DeviceUtils 
{
	/**
	 * Both are null until loadAppConfig runs; only density is read back, by getScale.
	 */
	public static Float density = null;
	public static Float scaledDensity = null;
	
	/**
	 * loadAppConfig stores the shorter pixel side as width and the longer as height, so the values
	 * do not change with rotation.
	 */
	public static Integer screenWidth = null;
    public static Integer screenHeight = null;
	
	
	/**
	 * Returns "wifi", the operator name plus "2g", "3g" or "4g", a fixed label for CDMA, EVDO_0,
	 * EVDO_A, UMTS and HSDPA subtypes, or "unknown". No active link, a non-wifi non-mobile type,
	 * an unlisted mobile subtype such as HSUPA, or any exception all give "unknown".
	 */
	public static String getNetworkType(Context context) 
    {
        String netType = "unknown";

        try 
        {
        	TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            String netName = tm.getNetworkOperatorName();
            
            ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if(info != null && info.isConnectedOrConnecting()) //无网络的时候info =null
            { 
                int netTypeId = info.getType();
                int subType = info.getSubtype();

                // For example, an active mobile LTE link on operator "X" gives "X4g".
                if (netTypeId == ConnectivityManager.TYPE_WIFI)
                    netType = "wifi";
                else if (netTypeId == ConnectivityManager.TYPE_MOBILE) 
                {
                    switch (subType) 
                    {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            netType = netName + "2g";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            netType = netName + "2g";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        	netType = netName + "3g";
                            break;
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        	netType = "\u7535\u4fe12g";
                            break; 
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            netType = "\u7535\u4fe13g";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            netType = "\u7535\u4fe13g";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            netType = "\u8054\u901a3g";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            netType = "\u8054\u901a3g";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            netType = netName + "4g";
                            break;
                        default:
                        {
                        	netType = "unknown";
                            break;
                        }	
                    }
                }
			}
        } 
        catch (Exception e) 
        {
        	
        }

        return netType;
    }
    
    
    /**
     * Returns whatever getDeviceId gives, which can be null; the "" start value is always
     * overwritten.
     */
    public static String getImei(Context context)
    {
        String imei = "";
        
    	TelephonyManager telephonyManager = (TelephonyManager)context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        imei = readImei(telephonyManager);
        
    	return imei;
    }
    
    /**
     * Reads only from preferences and returns "" when the key is absent; getUuid below follows the
     * same rule.
     */
    public static String getSid(Context context)
    {
    	SharedPreferences prefs = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", Context.MODE_PRIVATE);
    	return prefs.getString("sid", "");
    }
    
    public static String getUuid(Context context)
    {
    	SharedPreferences prefs = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", Context.MODE_PRIVATE);
    	return prefs.getString("uuid", "");
    }
    
    /**
     * getBssid and getMacAddress2 both read from WifiManager's current connection info.
     */
    public static String getBssid(Context context)
    {
    	WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		return wifiInfo.getBSSID();
    }
    
    
    public static String getMacAddress2(Context context)
    {
    	WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		return wifiInfo.getMacAddress();
    }
    
    /**
     * Falls back to the stored "IMSI" only when AdConfig.imsi is null or empty.
     */
    public static String getCachedImsi(Context context)
    {
    	String imsi= AdConfig.imsi;
    	
    	if(imsi == null || imsi.equals(""))
    	{
        	SharedPreferences prefs = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", Context.MODE_PRIVATE);
        	imsi = prefs.getString("IMSI", "");
    	}
    	
    	return imsi;
    }
    
    
    /**
     * getAppChannel, getAppKey and getAppId fall back only when the AdConfig value equals "". A
     * null AdConfig value is returned as null and preferences are not read.
     */
    public static String getAppChannel(Context context)
    {
    	String appChannel = AdConfig.appChannel;
    	
    	if("".equals(AdConfig.appChannel))
    	{
    		SharedPreferences prefs = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", Context.MODE_PRIVATE);
    		appChannel = prefs.getString("APP_CHANNEL", "");
    	}
    	
    	return appChannel;
    }
    
    public static String getAppKey(Context context)
	{
	    String appKey = AdConfig.appKey;
	    
	    if("".equals(AdConfig.appKey))
	    {
	        SharedPreferences prefs = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", Context.MODE_PRIVATE);
	        appKey = prefs.getString("APP_KEY", "");
	    }

		return appKey;
	}
    
    public static String getAppId(Context context)
	{
	    String appId = AdConfig.appId;
	    
	    if("".equals(AdConfig.appId))
	    {
	        SharedPreferences prefs = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", Context.MODE_PRIVATE);
	        appId = prefs.getString("APP_ID", "");
	    }
        
		return appId;
	}
    
    /**
     * Classifies the apn column of the first row of AdConfig.apnUri. Internet-style names give
     * "WIFIAndCMNET", the three wap names give "CMWAP", and other names give "NONET". For example,
     * "CMNET" gives WIFIAndCMNET and "3gwap" gives CMWAP. An empty cursor gives "WIFIAndCMNET".
     */
    private static String getApnType(Context context)
	{
		String apnType = "NONET";
		Cursor cursor = null;
		Cursor userCursor = null;
		
		try 
		{
			cursor = context.getContentResolver().query(AdConfig.apnUri, new String[] { "_id", "apn", "type" }, null, null, null);
			cursor.moveToFirst();
			
			// An exception before a value is chosen leaves "NONET". The finally block closes
			// either cursor if it is still open, covering the exception paths.
			if (cursor.getCount() != 0) 
			{
				if (!cursor.isAfterLast()) 
				{
					String netType = cursor.getString(1);
					if (!netType.equalsIgnoreCase("cmnet") && !netType.equalsIgnoreCase("3gnet") && !netType.equalsIgnoreCase("uninet") && !netType.equalsIgnoreCase("#777") && !netType.equalsIgnoreCase("ctnet") && !netType.equalsIgnoreCase("internet"))
					{
						if (!netType.equalsIgnoreCase("cmwap") && !netType.equalsIgnoreCase("3gwap") && !netType.equalsIgnoreCase("uniwap")) 
						{
							apnType = "NONET";
						} 
						else
						{
							apnType = "CMWAP";
						}
					}
					else
					{
						apnType = "WIFIAndCMNET";
					}
				} 
				else 
				{
					userCursor = context.getContentResolver().query(AdConfig.apnUri, null, null, null, null);
					userCursor.moveToFirst();
					
					String result = userCursor.getString(userCursor.getColumnIndex("user"));
					if (result.equalsIgnoreCase("ctnet")) 
					{
						apnType = "WIFIAndCMNET";
					}
					else 
					{
						apnType = "NONET";
					}
					
					userCursor.close();
				}
			}
			else 
			{
				apnType = "WIFIAndCMNET";
			}

			cursor.close();
		}
		catch (Exception e) 
		{
		}
		finally
		{
			if (userCursor != null && !userCursor.isClosed())
			{
				userCursor.close();
			}
			if (cursor != null && !cursor.isClosed())
			{
				cursor.close();
			}
		}

		return apnType;
	}
    
    /**
     * Returns getDeviceId directly, so the result may be null even though it starts as "".
     */
    private static String readImei(TelephonyManager telephonyManager)
	{
	    String imei = "";
	    
        imei = telephonyManager.getDeviceId();

		return imei;
	}
    
    /**
     * Same pattern as readImei, for getSubscriberId.
     */
    public static String getImsi(TelephonyManager telephonyManager)
    {
        String imsi = "";
        
        imsi = telephonyManager.getSubscriberId();
        
        return imsi;
    }

	/**
	 * Returns the in-memory density when set, otherwise the stored "SCALE", or 0 if nothing was
	 * ever stored.
	 */
	public static Float getScale(Context context)
	{
	    if(density != null)
	    {
	        return density;
	    }
	    else
	    {
	        SharedPreferences prefs = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", Context.MODE_PRIVATE);
	        
	        return prefs.getFloat("SCALE", 0);
	    }
	}
	
	  /**
	   * Same fallback as getScale, using screenWidth and "SCREEN_WIDTH".
	   */
	  public static Integer getScreenWidthPx(Context context)
	    {
		    if(screenWidth != null)
		    {
		        return screenWidth;
		    }
		    else
		    {
		        SharedPreferences prefs = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", Context.MODE_PRIVATE);
		        
		        return prefs.getInt("SCREEN_WIDTH", 0);
		    }
	    }

	/**
	 * Rounds half up for positive values. For example, density 2.0 and 10.3 dp give 2.0 × 10.3 +
	 * 0.5 = 21.1, which becomes 21. It returns 0 while no scale is known.
	 */
	public static int dipToPx(Context context, float dpValue)
	{
		return (int)(getScale(context) * dpValue + 0.5f);
	}
	
	/**
	 * There is no separator, so release "9" gives "Android9".
	 */
	public static String getOsVersion()
	{
		return "Android" + Build.VERSION.RELEASE;
	}  
	
	/**
	 * Lowercases the model and strips spaces; for example, "Model One X" becomes "modelonex".
	 */
	public static String getPhoneModel()
	{
        return Build.MODEL.toLowerCase().replace(" ", "");
	}
	
	private static String getOperatorName(TelephonyManager telephonyManager)
	{
	    return telephonyManager != null ? telephonyManager.getNetworkOperatorName() : "";
	}
	
	/**
	 * Formats the current time in the default time zone, to the second.
	 */
	public static String getCurrentTime()
	{
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis()); 
		return simpleDateFormat.format(curDate);
	}
	
	/**
	 * Subtracts elapsedRealtime, which counts milliseconds since boot including sleep, from the
	 * current time. For example, 12:00:00 with 3600000 ms elapsed gives 11:00:00. If that throws,
	 * the current time is returned.
	 */
	public static String getBootTime()
	{
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		
		String bootTime = simpleDateFormat.format(curDate);
		try 
		{
			bootTime = simpleDateFormat.format(new Date(curDate.getTime() - SystemClock.elapsedRealtime()));
		} 
		catch (Exception e)
		{
		}
		
		return bootTime;
	}
	
	/**
	 * When a uuid is stored, returns only "uuid=<value>". The full string is built only when the
	 * uuid is empty, so its trailing uuid= field is always empty. areaCode carries the subscriber
	 * id and telNum is always empty. sw and sh are the short and long pixel sides. Only brand is
	 * URL-encoded.
	 */
	public static String getDeviceInfo(Context context)
	{
		String deviceInfo = "";

		String uuid = getUuid(context);
		if(!uuid.equals(""))
		{
			deviceInfo = "uuid=" + uuid;
		}
		else
		{
			TelephonyManager telephonyManager = (TelephonyManager)context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
	        DisplayMetrics metrics = new DisplayMetrics();
	        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
	        windowManager.getDefaultDisplay().getMetrics(metrics);
	        
	        StringBuffer buffer = new StringBuffer();
	        buffer.append("imei=");     
	        buffer.append(readImei(telephonyManager));
	        buffer.append("&telModel=");     
	        buffer.append(getPhoneModel());
	        buffer.append("&netEnv=");
	        buffer.append(getApnType(context));
	        buffer.append("&areaCode=");
	        buffer.append(getSubscriberId(telephonyManager));
	        buffer.append("&telNum=");
	        buffer.append(getPlaceholder(telephonyManager));
	        buffer.append("&operator=");
	        buffer.append(getOperatorName(telephonyManager));
	        buffer.append("&os=");
	        buffer.append(getOsVersion());
	        buffer.append("&brand=");
	        buffer.append(getBrand());
	        buffer.append("&sw=");
	        buffer.append(getShortSide(metrics));
	        buffer.append("&sh=");
	        buffer.append(getLongSide(metrics));
	        buffer.append("&uuid=");
	        buffer.append(uuid);
	        
	        deviceInfo = buffer.toString();
		}

		return deviceInfo;
	}
	
	private static String getSubscriberId(TelephonyManager telephonyManager)
	{
		return telephonyManager.getSubscriberId();
	}
	
	// The phone number is always reported empty
	private static String getPlaceholder(TelephonyManager telephonyManager)
	{
		return "";
	}	

	/**
	 * Uses the manufacturer when non-empty, otherwise the brand, then lowercases it and
	 * URL-encodes it with the platform default charset.
	 */
	private static String getBrand()
	{
		String brand = "";
		if(Build.MANUFACTURER != null && !Build.MANUFACTURER.equals(""))
		{
			brand = Build.MANUFACTURER.toLowerCase();
		}
		else 
		{
			brand = Build.BRAND.toLowerCase();
		}

		return URLEncoder.encode(brand);
	}

	/**
	 * getLongSide and getShortSide ignore orientation, so 1080×1920 and 1920×1080 both give sw
	 * 1080 and sh 1920. Equal sides give the same value for both.
	 */
	private static String getLongSide(DisplayMetrics metrics)
	{
		int side;
		if(metrics.widthPixels > metrics.heightPixels)
		{
			side = metrics.widthPixels;
		}
		else 
		{
			side = metrics.heightPixels;
		}

		return String.valueOf(Math.round(side));
	}

	private static String getShortSide(DisplayMetrics metrics)
	{
		int side;
		if(metrics.widthPixels > metrics.heightPixels)
		{
			side = metrics.heightPixels;
		}
		else 
		{
			side = metrics.widthPixels;
		}
		
		return String.valueOf(Math.round(side));
	}
	
	/**
	 * Returns true when an active network reports itself available; being fully connected is not
	 * required.
	 */
	public static boolean isNetworkAvailable(Context context) 
	{
		Context appContext = context.getApplicationContext();
		ConnectivityManager cm = (ConnectivityManager)appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		
		if(networkInfo != null && networkInfo.isAvailable())
		{
			return true;
		}
		else 
		{
			return false;
		}
	}
	
	/**
	 * Writes "" instead of removing the key, so getSavedRecord afterwards returns the same "" as
	 * for a record never saved.
	 */
	public static void clearRecord(Context context, String adId)
    {
    	TelephonyManager telephonyManager = (TelephonyManager)context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        String imei = readImei(telephonyManager);
        
        SharedPreferences prefs = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", Context.MODE_PRIVATE);

        // The key is the device id, a comma and the ad id. A null device id makes the key start
        // with "null,".
        String saveName = imei + "," + adId;
        prefs.edit().putString(saveName, "").commit();
    }
    
    public static String getSavedRecord(Context context, String adId)
    {
    	TelephonyManager telephonyManager = (TelephonyManager)context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        String imei = readImei(telephonyManager);
    	SharedPreferences prefs = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", Context.MODE_PRIVATE);
        String saveName = imei + "," + adId;
        return prefs.getString(saveName, "");
    }
    
    /**
     * Appends a quoted "yyyy-MM-dd HH:mm:ss" time and a comma to the stored value. Starting from
     * empty, two calls leave "T1","T2", with a trailing comma, where T1 and T2 are the formatted
     * times.
     */
    public static void saveTimestamp(Context context, String adId)
    {
    	TelephonyManager telephonyManager = (TelephonyManager)context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        String imei = readImei(telephonyManager);
        
    	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis()); 
        String curTime = simpleDateFormat.format(curDate); 
        
        SharedPreferences prefs = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", Context.MODE_PRIVATE);
        String saveName = imei + "," + adId;
        String historyTimestamp = prefs.getString(saveName, "");
        
        String timestamps = new StringBuilder(String.valueOf(historyTimestamp)).append("\"").append(curTime).append("\"").append(",").toString();
        
        prefs.edit().putString(saveName, timestamps).commit();
    }
    
    /**
     * Reads display metrics, the IMSI and four manifest meta-data values, sets them in static
     * fields and AdConfig, and commits each to preferences separately.
     */
    public static void loadAppConfig(Context context)
    {
    	try 
    	{
			ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			
			TelephonyManager telephonyManager = (TelephonyManager)context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics =  new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
			SharedPreferences prefs = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", Context.MODE_PRIVATE);
			
            AdConfig.imsi = DeviceUtils.getImsi(telephonyManager);
			
            screenWidth = Math.round(metrics.widthPixels);
            screenHeight = Math.round(metrics.heightPixels);
            
            // Swaps so width is the shorter side. For example, a 1920×1080 landscape display
            // stores width 1080 and height 1920.
            if(screenWidth > screenHeight)
            {
                screenWidth = Math.round(metrics.heightPixels);
                screenHeight = Math.round(metrics.widthPixels);
            }
			
			prefs.edit().putInt("SCREEN_WIDTH", screenWidth).commit();
			prefs.edit().putInt("SCREEN_HEIGHT", screenHeight).commit();
			prefs.edit().putFloat("SCALE", metrics.density).commit();
			prefs.edit().putFloat("FONTSCALE", metrics.scaledDensity).commit();
			prefs.edit().putString("IMSI", AdConfig.imsi).commit();
			
			density = metrics.density;
			scaledDensity = metrics.scaledDensity;
			
			Bundle metaData = applicationInfo.metaData;
			if(metaData != null)
			{
			    // A missing meta-data key makes get() return null, so toString throws. The catch
			    // then reloads all four values from preferences, including any already assigned
			    // from the manifest.
			    try 
                {
    				AdConfig.appId = metaData.get("YJF_APP_ID").toString();
    				AdConfig.appKey = metaData.get("YJF_APP_KEY").toString();
    				AdConfig.devId = metaData.get("YJF_DEV_ID").toString();
    				AdConfig.appChannel = metaData.get("YJF_APP_CHANNEL").toString();
    				
    				prefs.edit().putString("APP_ID", AdConfig.appId).commit();
    				prefs.edit().putString("APP_KEY", AdConfig.appKey).commit();
    				prefs.edit().putString("DEV_ID", AdConfig.devId).commit();
    				prefs.edit().putString("APP_CHANNEL", AdConfig.appChannel).commit();
                }
                catch (Exception e)
                {
                    AdConfig.appId = prefs.getString("APP_ID", "");
                    AdConfig.appKey = prefs.getString("APP_KEY", "");
                    AdConfig.devId = prefs.getString("DEV_ID", "");
                    AdConfig.appChannel = prefs.getString("APP_CHANNEL", "");
                }
			}
			else
			{
				AdConfig.appId = prefs.getString("APP_ID", "");
		        AdConfig.appKey = prefs.getString("APP_KEY", "");
		        AdConfig.devId = prefs.getString("DEV_ID", "");
		        AdConfig.appChannel = prefs.getString("APP_CHANNEL", "");
			}
		}
		catch (PackageManager.NameNotFoundException e) 
		{
			Logger.log("[ERR]", "getMetaData: " + e);
		}
    	catch (NullPointerException e)
    	{
    		Logger.log("[ERR]", "getMetaData: " + e);
    	}
    }
}
