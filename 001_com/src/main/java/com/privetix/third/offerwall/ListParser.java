package com.privetix.third.offerwall;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the offers of a list answer ({"list": [{"id", "name", ...}]}).
 */
public class ListParser {

    /** The offers of the body; none when it is not a list answer. */
    public static List<ItemInfo> parser_list(String body) {
        List<ItemInfo> items = new ArrayList<ItemInfo>();
        try {
            JSONArray list = new JSONObject(body).getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                ItemInfo item = new ItemInfo();
                item.id = list.getJSONObject(i).optString("id");
                item.name = list.getJSONObject(i).optString("name");
                items.add(item);
            }
        } catch (JSONException e) {
            // not a list answer: no offers
        }
        return items;
    }
}
