package com.game.fruitconnect;

import java.util.HashMap;
import java.util.Map;

public abstract class KeyValueParser {
    // parses entries of the form {key=value}{key=value} into a map
    public static Map parseMap(String config) {
        Map map = new HashMap();
        // null or blank input gives an empty map.
        if (config == null || "".equals(config.trim())) {
            return map;
        }
        String remaining = config.trim();
        int start;
        int end;
        while (true) {
            start = remaining.indexOf('{');
            if (start < 0) {
                break;
            }
            // Example: "{a=1}{b= 2 }" gives a=1 and b=2; a key given twice keeps the last value.
            end = remaining.indexOf('}');
            // A '}' at the very start of the remaining text, or before the next '{', also ends
            // parsing.
            if (end <= 0 || end < start) {
                break;
            }
            String keyValue = remaining.substring(start + 1, end);
            if (!(keyValue == null || keyValue.indexOf("=") <= 0)) {
                // Split at the first '=', so a value may itself contain '='; entries without '='
                // or with an empty key are skipped.
                int i = keyValue.indexOf("=");
                map.put(keyValue.substring(0, i).trim(), keyValue.substring(i + 1).trim());
            }
            remaining = remaining.substring(end + 1);
        }
        return map;
    }
}
