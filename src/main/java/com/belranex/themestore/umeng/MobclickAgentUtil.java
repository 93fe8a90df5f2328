package com.belranex.themestore.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The analytics events: a plugin's button pressed (value 1 paid, 2 free, 3 apply) and a category
 * opened.
 */
public class MobclickAgentUtil {

    public static void onEventBuy(Context context, String id, String value) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("value", value);
        MobclickAgent.onEvent(context, "buy", map);
    }

    public static void onEventCategory(Context context, String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        MobclickAgent.onEvent(context, "category", map);
    }
}
