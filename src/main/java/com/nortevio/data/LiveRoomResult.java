/*
 * Carries a reply made of code, currentTime, message and reqNo, plus two lists: videoBeans of
 * VideoBean entries and historyBeans of HistoryBean entries. The two nested types declare
 * identical fields. All members are public fields, with no methods or checks.
 */
package com.nortevio.data;

import java.util.List;

/**
 * 获取录播列表接口返回
 */
public class LiveRoomResult {


    public int code;
    public long currentTime;
    public String message;
    public String reqNo;

    /**
     * Neither list is initialized here, so each stays null until assigned, and a reader must
     * handle null as well as empty.
     */
    public List<VideoBean> videoBeans;
    public List<HistoryBean> historyBeans;

    /**
     * Has the same field names and types as HistoryBean but is a separate type, so one list cannot
     * hold both, and a field added to one must be added to the other to keep them alike.
     */
    public static class VideoBean {
        /**
         * createTime : 1491897692000
         * createUser : 3a484045bf398f62aee33d2dcbb82930
         * id : 34
         * introduction : 第一个历史测试
         * recordingBeginTime : 1491897599000
         * recordingEndTime : 1491897679000
         * roomNo : group_1091
         * teacherName : 测试41
         * updateTime : 1490263409000
         * videoName : wtest6
         * week : 1
         */

        public String coverImage;
        public long createTime;
        public String createUser;
        public int id;
        public String introduction;
        /**
         * The start and end of a recording are two independent long values, and nothing here
         * checks that the end comes after the start.
         */
        public long recordingBeginTime;
        public long recordingEndTime;
        public String roomNo;
        public String teacherName;
        public long updateTime;
        public String videoName;
        public String videoSource;
        /**
         * week is a String, unlike the numeric fields around it, so its contents are never parsed
         * or checked as a number.
         */
        public String week;
    }

    public static class HistoryBean {
        /**
         * createTime : 1490521285000
         * createUser : 3a484045bf398f62aee33d2dcbb82930
         * id : 27
         * introduction : 第一个历史测试
         * recordingBeginTime : 1490522265000
         * recordingEndTime : 1490521409000
         * roomNo : group_1091
         * teacherName : 测试41
         * updateTime : 1490263409000
         * videoName : wtest3
         * week : 20170326
         */

        public String coverImage;
        public long createTime;
        public String createUser;
        public int id;
        public String introduction;
        public long recordingBeginTime;
        public long recordingEndTime;
        public String roomNo;
        public String teacherName;
        public long updateTime;
        public String videoName;
        public String videoSource;
        public String week;
    }
}
