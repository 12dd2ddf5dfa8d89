package com.ralnevio.v4.ad;

import android.text.Html;

/**
 * Text helpers. The display length counts a character outside ASCII (a Chinese character, for
 * example) as two and any other as one.
 */
public class StringUtils {

	/**
	 * 显示长度：汉字等非ASCII字符算2，其他算1
	 */
	public static int getDisplayLength(String text) {
		int length = 0;
		for (int i = 0; i < text.length(); i++) {
			length += text.charAt(i) > 0x7F ? 2 : 1;
		}
		return length;
	}

	/**
	 * 截取开头显示长度不超过maxLength的部分，不会把一个汉字截成一半
	 */
	public static String truncate(String text, int maxLength) {
		int length = 0;
		for (int i = 0; i < text.length(); i++) {
			length += text.charAt(i) > 0x7F ? 2 : 1;
			if (length > maxLength) {
				return text.substring(0, i);
			}
		}
		return text;
	}

	/**
	 * 把服务器消息中的HTML实体转成文字，如 "&amp;" 变成 "&"
	 */
	public static String convert(String text) {
		return Html.fromHtml(text).toString();
	}
}
