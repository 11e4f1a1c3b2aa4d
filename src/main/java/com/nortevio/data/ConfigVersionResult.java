/*
 * Lists a version string for each config key on a platform. isSuccess treats an errcode of 0 as
 * success.
 */
package com.nortevio.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ConfigVersionResult {


    @SerializedName("errcode")
    public int code;
    public String errmsg;
    public String platform;
    public ArrayList<ConfigVersion> data;

    public class ConfigVersion {
        public String version;
        public String key;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
