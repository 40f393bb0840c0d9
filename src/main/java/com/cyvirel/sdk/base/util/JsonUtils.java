/*
 * Wraps a string-keyed map in an org.json JSONObject through its map constructor.
 */
package com.cyvirel.sdk.base.util;

import java.util.Map;

import org.json.JSONObject;

public final class JsonUtils {

    public static JSONObject toJsonObject(Map<String, Object> param) {
        return new JSONObject(param);
    }
}
