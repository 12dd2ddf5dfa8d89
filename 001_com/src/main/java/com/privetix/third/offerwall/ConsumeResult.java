package com.privetix.third.offerwall;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's points as the points call answers them: the balance and what was spent.
 */
public class ConsumeResult {
    public int point;
    public int consumed;

    /** The points of the body, or null when it holds none. */
    public static ConsumeResult parser(String body) {
        try {
            JSONObject json = new JSONObject(body);
            if (!json.has("point")) {
                return null;
            }
            ConsumeResult result = new ConsumeResult();
            result.point = json.getInt("point");
            result.consumed = json.optInt("consumed");
            return result;
        } catch (JSONException e) {
            return null;
        }
    }
}
