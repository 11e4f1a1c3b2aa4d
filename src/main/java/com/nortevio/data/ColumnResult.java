/*
 * Models one published article as read from JSON, with nested beans for its author, columns, tags
 * and attributes. Several values appear both at top level and inside AttributesBean: publish
 * strategy, push fields, references, image, description, timer times and importance. Nothing here
 * keeps the two copies in step. Times are longs, so millisecond values fit.
 */
package com.nortevio.data;

import java.util.List;

public class ColumnResult {


    /**
     * author holds the nested author object, while authorName is a separate flat string that is
     * not derived from it.
     */
    public AuthorBean author;
    public String authorName;
    /**
     * 阅读量
     */
    public int uv;

    /**
     * 分类
     */
    public String category;

    /**
     * 点赞数
     */
    public int praisesCount;

    /**
     * 点击量
     */
    public int hitCount;

    /**
     * 分享量
     */
    public int shareCount;

    /**
     * publishTimeMs and publishTime are separate fields; neither is computed from the other here.
     */
    public long publishTimeMs;
    public int id;
    public int authorId;
    public long publishTime;
    public String title;
    public String subtitle;
    public String img;
    public String content;
    public String desc;
    public List<ColumnsBean> columns;
    public List<TagsBean> tags;
    public String state;  //状态  Draft，草稿  Reviewing，审核中 waitReviewed, 待审核 published，已发布 trash，废弃
    public String referenceType;
    public String referenceId;
    public String referenceDesc;
    public String publishStratgy;
    public String pushContent;
    public String pushable;  //是否推送 1 推送 0 不推送
    /**
     * This top-level flag is separate from AttributesBean.topAllocated and is not linked to it.
     */
    public boolean topAllocated100;


    public long createTime;
    public long updateTime;
    public AttributesBean attributes;
    public String introduction;

    public long publishTimerTime;

    public int status;

    public long unPublishTimerTime;

    public String isImportant;


    public static class AttributesBean {
        public boolean topAllocated;  //是否置顶

        public String publishStratgy;
        public String pushContent;
        /**
         * 是否推送 1 推送 0 不推送
         */
        public String pushable;
        public String referenceType;
        public String referenceId;
        public String referenceDesc;
        /**
         * These timer fields are long, matching the top level, so millisecond values fit.
         */
        public long publishTimerTime;
        public String img;

        public String desc;
        public long unPublishTimerTime;

        public String isImportant;
    }

    /**
     * Has its own nested AttributesBean, holding only a logo, which is distinct from the outer
     * AttributesBean. The logo can also arrive flat as attrlogo.
     */
    public static class AuthorBean {
        /**
         * logo : logo
         */
        public AttributesBean attributes;
        public String attrlogo;


        public int id;
        public String name;
        public String introduction;
        public long updateTime;
        public long createTime;

        public static class AttributesBean {
            public String logo;
        }
    }

    public static class ColumnsBean {
        public int id;
        public String name;
        public String introduction;
        public String remarks;
        public long createTime;
        public long updateTime;

        public AttributesBean attributes;

        /**
         * Declares no fields, so an attributes object under a column is accepted but none of its
         * values are kept.
         */
        public static class AttributesBean {

        }
    }

    public static class TagsBean {
        /**
         * id : 2
         * createTime : 1457252140000
         * updateTime : 1457252140000
         * name : tag
         * role : tag
         */

        public int id;
        public long createTime;
        public long updateTime;
        public String name;
        public String role;
    }
}
