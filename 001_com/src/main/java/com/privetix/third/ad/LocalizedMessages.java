/*
 * Looks up user-facing strings in Chinese or English by key. Each language table starts empty and
 * is filled by loadMessages the first time getMessage finds it empty, so callers need no setup
 * call. Both tables are public static Hashtables shared by the whole process.
 */
package com.privetix.third.ad;

import java.util.Hashtable;

/**
 * 获取国际化字符的工具类
 */
public class LocalizedMessages {
	//中文提示信息
	public static Hashtable zhStrings = new Hashtable();
	
	//英文提示信息
	public static Hashtable enStrings = new Hashtable();

	/** *
	     * 获取国际化提示信息
	     * @param lang 语言类型
	     * @param key 需要获取信息的键
	     */	
	public static String getMessage(String lang,String key){
		// The empty string is the result for a null key or language, for a language other than
		// "zh" or "en", and for an unknown key. A Hashtable cannot hold null values, so this
		// method never returns null.
		String message ="";
		
		if( key==null || lang==null ){
			return message;
		}
		
		// Trimming lets " zh " match. Matching is still case-sensitive, so "ZH" yields "".
		key = key.trim();
		lang = lang.trim();
		
		if( "zh".equals(lang) ){		
			// Loading happens only while the table is empty. If outside code has already put any
			// entry into the public table, loadMessages adds nothing and only that entry can be
			// found.
			if(zhStrings.size() <= 0){
				loadMessages(lang);
			}
			
			if(zhStrings.containsKey(key)){
				message = (String) zhStrings.get(key);
			}
			
		}else if( "en".equals(lang) ){
			if(enStrings.size() <= 0){
				loadMessages(lang);
			}
			if(enStrings.containsKey(key)){
				message = (String) enStrings.get(key);
			}
		}
		
		return message;
	}
	
	/**
	 * 注册相应语言的提示信息
	 */
	private static void loadMessages(String lang){
		// The size check is repeated here so that a second call cannot refill a loaded table. Both
		// languages use the same key set, so a key added to one block needs a twin in the other.
		if( "zh".equals(lang) && zhStrings.size()<=0 ){
			zhStrings.put("messagedata_lmerror_urlnull", "链接地址为空");
			zhStrings.put("messagedata_lmerror_notopenweb", "，不能打开浏览器!");
			zhStrings.put("messagedata_lmerror_notfindsyswebbrower", "亲，找不到系统浏览器!");
			zhStrings.put("messagedata_adhaveturnoff", "广告位已经关闭");
			zhStrings.put("messagedata_infoerror_adhaveturnoff", "解析msg信息出错,广告位已经关闭");
			zhStrings.put("messagedata_requestad_error", "请求广告位关闭出错:");
			zhStrings.put("messagedata_nothavemac", "没有MAC地址");
			zhStrings.put("messagedata_nothavenetwork", "没有网络");
			zhStrings.put("messagedata_lmerror_unzip", "解压zip文件出错!");
			zhStrings.put("messagedata_lmerror_noapk", "你要安装的apk文件在本地不存在!");
			// The embedded "\r\n" splits the prompt into two lines wherever it is displayed.
			zhStrings.put("messagedata_checknetwork", "Hi~~亲!\r\n你已经与网络断开，请检查你的网络");
			zhStrings.put("messagedata_queen_existed", "队列中已存在!");
			zhStrings.put("messagedata_prompt", "提示");
			zhStrings.put("messagedata_sure", "确定");
			zhStrings.put("messagedata_cancel", "取消");
			zhStrings.put("messagedata_currentscore", "你当前的积分是:");
			zhStrings.put("messagedata_surplus", "你减少积分还剩余:");
			zhStrings.put("messagedata_searchscore_error", "查询积分错误，错误码是:");
			zhStrings.put("messagedata_reducescore_error", "减少积分错误，错误码是");
			zhStrings.put("message_openwebview", "该操作将跳出程序，是否确定访问");
			zhStrings.put("message_nomail", "亲，找不到邮件发送程序!");
			zhStrings.put("message_nophone", "亲，找不到电话拨打程序!");
			zhStrings.put("message_nophonepermission", "拨打电话失败，因为没有拨打电话的权限!");
		}
		if( "en".equals(lang) && enStrings.size()<=0 ){
			enStrings.put("messagedata_lmerror_urlnull", "Link address can not be NULL");
			enStrings.put("messagedata_lmerror_notopenweb", "Can not open browser");
			enStrings.put("messagedata_lmerror_notfindsyswebbrower", "Can not find default browser");
			enStrings.put("messagedata_adhaveturnoff", "Ad placement already closed");
			enStrings.put("messagedata_infoerror_adhaveturnoff", "Message parsing error:\r\n Ad placement already closed");
			enStrings.put("messagedata_requestad_error", "Error when detect ADP switcher.");
			enStrings.put("messagedata_nothavemac", "Can not find MAC address");
			enStrings.put("messagedata_nothavenetwork", "Network not available");
			enStrings.put("messagedata_lmerror_unzip", "Unzip error");
			enStrings.put("messagedata_lmerror_noapk", "Can not find APK file in local cache");
			enStrings.put("messagedata_checknetwork", "Connection interrupted \r\nPlease check your network");
			enStrings.put("messagedata_queen_existed", "File already in download queue");
			enStrings.put("messagedata_prompt", "Notification");
			enStrings.put("messagedata_sure", "OK");
			enStrings.put("messagedata_cancel", "cancel");
			enStrings.put("messagedata_currentscore", "Your current score:");
			enStrings.put("messagedata_surplus", "Your remaining score:");
			enStrings.put("messagedata_searchscore_error", "Query score error. eCode:");
			enStrings.put("messagedata_reducescore_error", "Deduct score error. eCode:");
			enStrings.put("message_openwebview", "Are you sure to leave current application? ");
			enStrings.put("message_nomail", "Sorry!Can't find the email application!");
			enStrings.put("message_nophone", "Sorry!Can't find the call application!");
			enStrings.put("message_nophonepermission", "Call failure!Because do not have permission to make a phone call!");		
		}
	}
}
