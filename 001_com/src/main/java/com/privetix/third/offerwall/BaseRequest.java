package com.privetix.third.offerwall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * One request of the data API: the subclass builds and signs the parameters, send() posts them
 * (with "sign") on a thread of its own and hands the answer to the callback on the main thread.
 */
public abstract class BaseRequest {
    protected Context context;
    protected String url;
    private final ResponseCallback callback;
    private final HashMap params;

    public BaseRequest(Context context, ResponseCallback callback, HashMap params, String url) {
        this.context = context;
        this.callback = callback;
        this.params = params;
        this.url = url;
    }

    protected abstract HashMap buildParams(HashMap params);

    protected abstract String sign(HashMap params);

    protected void setUrl(String url) {
        this.url = url;
    }

    void send() {
        final HashMap all = buildParams(params);
        all.values().removeAll(Collections.singleton(null));
        all.put("sign", sign(all));
        new Thread(new Runnable() {
            @Override
            public void run() {
                answer(post(all));
            }
        }).start();
    }

    /** The body of a 200 answer, else an ErrorInfo. */
    private Object post(HashMap all) {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            for (Object o : all.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                return new ErrorInfo(String.valueOf(status), connection.getResponseMessage());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            return new ErrorInfo("", String.valueOf(e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void answer(final Object result) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result instanceof ErrorInfo) {
                    callback.onError((ErrorInfo) result);
                } else {
                    callback.onResponse(new Response((String) result));
                }
            }
        });
    }
}
