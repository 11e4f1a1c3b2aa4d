/*
 * Holds a config response in which each section arrives as a raw Map. getConfigInfos turns each
 * non-empty section into an org.json object keyed by the section's name.
 */
package com.nortevio.data;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigResult {

    @SerializedName("errcode")
    public int errorCode;
    public String errmsg;

    public Map efs_bankList;
    public Map testCfg;
    public Map globalSetting;

    public Map efs_config_url;
    public Map efs_codelist;
    public String platform;
    public Map<String, JSONObject> infos;

    public class ConfigInfo {
        public String key;
        public String info;

        public ConfigInfo(String key, String info) {
            this.key = key;
            this.info = info;
        }
    }

    /**
     * Success means errcode equals 0; any other value counts as failure.
     */
    public boolean isSuccess() {
        return errorCode == 0;
    }

    /**
     * Rebuilds infos from scratch on every call, replacing any earlier map. Sections that are null
     * or empty are left out, so the result can be empty but is never null. For example, if only
     * globalSetting has entries, the result is a one-entry map under "globalSetting".
     */
    public Map<String, JSONObject> getConfigInfos() {
        infos = new HashMap<String, JSONObject>();
        if (null != efs_bankList && efs_bankList.size() > 0) {
            infos.put("efs_bankList", new JSONObject(efs_bankList));
        }
        if (null != testCfg && testCfg.size() > 0) {
            infos.put("testCfg", new JSONObject(testCfg));
        }
        if (null != globalSetting && globalSetting.size() > 0) {
            infos.put("globalSetting", new JSONObject(globalSetting));

        }

        if (null != efs_config_url && efs_config_url.size() > 0) {
            infos.put("efs_config_url", new JSONObject(efs_config_url));
        }

        if (null != efs_codelist && efs_codelist.size() > 0) {
            infos.put("efs_codelist", new JSONObject(efs_codelist));
        }
        return infos;
    }
}
