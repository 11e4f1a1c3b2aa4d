/*
 * Wraps a JSONObject and returns itself from withParam so puts can be chained. build hands out
 * that same object, so later withParam calls still change it.
 */
package com.nortevio.tools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a JSONObject of event properties one parameter at a time.
 */
public class JsonObjBuilder {
    private final JSONObject jsonObject = new JSONObject();

    public JsonObjBuilder withParam(String key, Object value) {
        try {
            // A JSONException, for example from a null key or a NaN number, is printed and that
            // parameter is skipped, while the rest of the chain carries on.
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JSONObject build() {
        return jsonObject;
    }
}
