package com.privetix.third.escore;

import org.json.JSONException;
import org.json.JSONObject;

public class StringJsonUtils {

    /**
     * Returns null when buffer is null or the bytes do not parse as a JSON object. Parse errors
     * are logged, not thrown. Bytes are decoded with the platform default charset.
     */
    public static JSONObject Bytes2Json(byte[] buffer) {

        JSONObject object   = null;

        if (buffer != null) {

            String      string  = new String(buffer);

            try {

                object  = new JSONObject(string);

            } catch (JSONException e) {

                Logger.log("[ERR]", "JSONObject: " + e);

            }

        }

        return object;

    }

    /**
     * 替换所有出现的子内容
     *
     * @param src 完整字符串
     * @param from 旧字符串
     * @param to 新字符串
     * @return  String 返回字符串
     */
    public static String replace(String src, String from, String to) {

        StringBuffer    bf  = new StringBuffer();
        String          str = src;
        int             i   = -1;

        int index_start = 0;

        int len = str.length();
        int fromlen = from.length();

        // Scanning resumes after each match, so matches never overlap. For example, replace("aaa",
        // "aa", "b") gives "ba".
        while ((i = str.indexOf(from, index_start)) >= 0) {

            bf.append(str.substring(index_start, i));
            bf.append(to);
            index_start = i + fromlen;

        }

        // Appends the text after the last match. Skipped when the last match ended exactly at the
        // end.
        if (index_start < len) {

            bf.append(str.substring(index_start));

        }

        return bf.toString();

    }

}
