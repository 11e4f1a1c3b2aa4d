/*
 * Holds a reply made of message, reqNo, currentTime and code, plus a nested ConfigBean of six
 * image and redirect URL strings; it has only public fields and no logic.
 */
package com.nortevio.data;

public class HomeTeachersEntity {

    /**
     * message : 查询成功
     * reqNo : d4cdf1d13340d9d36eb7633a59b4ffbf
     * currentTime : 1491968390110
     * code : 200
     */

    public String message;
    public String reqNo;
    public long currentTime;
    public int code;
    public ConfigBean config;

    public static class ConfigBean {
        public String vipImageUrl;
        public String redirectUrl;
        public String teacherImageUrl;
        public String historyImageUrl;
        public String historyRedirectUrl;
        public String vipRedirectUrl;
    }
}
