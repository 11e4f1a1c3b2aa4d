/*
 * Shares one Gson instance, built once with default GsonBuilder settings, with every caller.
 */
package com.nortevio.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtil {
    private static Gson gson = new GsonBuilder().create();

    public static Gson getGson(){
        return gson;
    }
}
