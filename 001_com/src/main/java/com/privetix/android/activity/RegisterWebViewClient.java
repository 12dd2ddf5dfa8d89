/*
 * Intercepts every link the registration web view tries to open and routes it by the last path
 * segment of the URL. A segment holding a closing brace returns its JSON to the caller, and a
 * decoded https link opens in an external browser. A segment without http returns a PASSWORD_RESET
 * marker, and the rest are reloaded in the same view with a from=android parameter.
 */
package com.privetix.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ralnevio.v4.ad.Logger;

import java.net.URLDecoder;

class RegisterWebViewClient extends WebViewClient {
    final RegisterWebViewActivity activity;

    RegisterWebViewClient(RegisterWebViewActivity a) {
        this.activity = a;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String newUrl;
        try {
            Logger.info("shouldOverrideUrlLoading", "url == " + url);
            newUrl = url.substring(url.lastIndexOf("/") + 1);
            int fromIndex = newUrl.indexOf("}");
            // A brace at index 0 fails this test, so such a segment is treated as an ordinary
            // link.
            if (fromIndex > 0) {
                // 返回url中的json数据
                String jsonStr = newUrl.substring(0, fromIndex + 1);
                Intent intent = new Intent();
                intent.putExtra("data", URLDecoder.decode(jsonStr));
                this.activity.setResult(103, intent);
                this.activity.finish();
            } else {
                newUrl = URLDecoder.decode(newUrl);
                // Only a match after index 0 counts, so a segment that starts with phone goes on
                // to the later checks.
                if (newUrl.indexOf("phone") > 0) {
                    newUrl += "&from=android";
                } else if (newUrl.indexOf("https") >= 0) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(newUrl));
                        this.activity.startActivity(intent);
                        Toast.makeText(this.activity, "请检查您的邮箱，并使用新密码登录", Toast.LENGTH_SHORT).show();
                        this.activity.finish();
                        return true;
                    } catch (Exception e) {
                        Toast.makeText(this.activity, "亲，您好像没有安装浏览器哦！", Toast.LENGTH_SHORT).show();
                    }
                } else if (newUrl.indexOf("http") < 0) {
                    Intent intent = new Intent();
                    intent.putExtra("data", "PASSWORD_RESET");
                    this.activity.setResult(103, intent);
                    this.activity.finish();
                    return true;
                } else {
                    newUrl += "?from=android";
                }
                Logger.info("url:", newUrl);
                view.loadUrl(newUrl); // 在当前的webview中跳转到新的url
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true, even after a caught exception, stops the web view from loading the
        // original URL itself.
        return true;
    }

}
