/*
 * Stand-in for an analytics service's online-config call, which this project can't have: it
 * answers from the values held in memory here, and "" for a key that has none.
 */
package com.umeng.a;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class a {
    private static final Map<String, String> values = new HashMap<String, String>();

    public static String a(Context context, String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
