/*
 * A bridge exposed to WebView JavaScript that takes URL-encoded command strings from the page. An
 * action command carries a JSON array of element fragments, which become AdSlot objects run as one
 * ActionContext on the WebContentView. A data command names a value for the loader to look up and
 * a page function to receive it. The reply is sent by loading a javascript: URL on the UI thread.
 */
package com.cyrevan.view.assist;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.ralnevio.v4.action.ActionContext;
import com.ralnevio.v4.util.CommonUtils;
import com.cyrevan.view.WebContentView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 通过JS调用Native方法
 * 从H5端获取JSON格式的命令，解析为Java List对象之后执行相应的动作
 */
public class JSInterface {
	WebContentView webView = null;

	public JSInterface(WebContentView d) {
		webView = d;
	}

	/**
	 * Accepts only dotted identifier paths such as "app.onData". Splitting with -1 keeps empty
	 * parts, so "a..b", ".a" and "a." are rejected, and the callback placed into the javascript:
	 * URL can only be a name.
	 */
	private static boolean isCallbackName(String name) {
		if (name == null || name.length() == 0) {
			return false;
		}
		for (String part : name.split("\\.", -1)) {
			if (part.length() == 0 || !Character.isJavaIdentifierStart(part.charAt(0))) {
				return false;
			}
			for (int i = 1; i < part.length(); i++) {
				if (!Character.isJavaIdentifierPart(part.charAt(i))) {
					return false;
				}
			}
		}
		return true;
	}

	private void postToView(String js) {
		// JavascriptInterface methods run off the UI thread, while WebView.loadUrl must be called
		// on it, so the call is posted to the view.
		webView.post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl(js);
			}
		});
	}

	// 处理页面发来的 drsdk://action 与 drsdk://data 命令
	@JavascriptInterface
	public void handleCommand(String cmd) {
		try {
			// If decoding fails, the raw string is used as it is.
			cmd = URLDecoder.decode(cmd, "UTF-8");
		} catch (Exception e) {
			Log.d("exec", e.toString());
		}
        if(cmd.startsWith("drsdk://action")) {
            String subcmd_action = cmd.substring(15);
            List obj = null;
            try {
                obj = CommonUtils.toList(new JSONArray(subcmd_action));
            } catch (JSONException e) {
                // A body that is not a JSON array drops the whole command.
                return;
            }
            ArrayList elementTreeSetting = new ArrayList();
            for (Object anObj : obj) {
                ArrayList arrFragment = (ArrayList) anObj;
                AdSlot slot = ElementParser.parse(arrFragment);
                if (slot != null) {
                    elementTreeSetting.add(slot);
                }
            }
            ActionContext context = ActionContext.create(webView, elementTreeSetting);
            if (context != null) {
                context.reset();
            }
        } else if (cmd.startsWith("drsdk://data")) {
            String subcmd_data = cmd.split("//")[1];
            String[] tmp_ret = subcmd_data.split("/");
            String url = tmp_ret[0];
            String cb_param = tmp_ret[1];
            if (!isCallbackName(cb_param)) {
                return;
            }
            String[] pairs = url.split("\\."); 
            String dataType = pairs[1];
            String dataString = pairs[2].replaceAll("#", "\\.");
            int iDataType;
            // The type word picks the prefix character passed to evaluate; any other word ends the
            // command.
            if (dataType.equals("sdk")) {
                iDataType = '#';
            } else if (dataType.equals("data")) {
                iDataType = '$';
            } else if (dataType.equals("view")) {
                iDataType = '@';
            } else {
                return;
            }
            Object reData = webView.getLoader().evaluate(
                    dataString, (char) iDataType, webView);
            if (reData != null) {
                String os = reData.toString();
                if (!CommonUtils.isEmpty((Object) os)) {
                    try {
                        // The result is URL-encoded before it goes into the quoted argument, so
                        // the page receives the encoded form; a null or empty result sends no
                        // callback.
                        String cb_js = "javascript:" + cb_param + "('"
                                + URLEncoder.encode(os, "UTF-8") + "')";
                        postToView(cb_js);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
	}
}
