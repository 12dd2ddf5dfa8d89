package com.privetix.third.offerwall;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The wall configuration that the config call answers: kept whole, with the address that the
 * reports go to.
 */
public class ConfigInfo {
    private final String content;
    private final String reportUrl;

    private ConfigInfo(String content, String reportUrl) {
        this.content = content;
        this.reportUrl = reportUrl;
    }

    /** The configuration of a JSON body, or null when the body is not a JSON object. */
    public static ConfigInfo parse(String body) {
        try {
            return new ConfigInfo(body, new JSONObject(body).optString("report_url"));
        } catch (JSONException e) {
            return null;
        }
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public String getContent() {
        return content;
    }
}
