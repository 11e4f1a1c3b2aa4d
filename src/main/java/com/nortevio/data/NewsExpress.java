/*
 * Models one news item as plain public fields, with nested types for its attributes, author,
 * columns and tags. JSON keys match the field names except where @SerializedName sets them. Many
 * publishing and top-allocation flags appear both at top level and inside AttributesBean, and
 * nothing in these classes copies or reconciles the two sets, so a reader must choose which to
 * trust. Each class here has a toString that prints its fields and nests its children's toString
 * output, and none has any other method.
 */
package com.nortevio.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsExpress {
    /**
     * attributes and author stay null unless assigned; toString then prints attributes=null
     * without failing, because string concatenation turns a null reference into the text null.
     */
    public AttributesBean attributes;
    public AuthorBean author;
    /**
     * authorId and authorName sit beside the nested author object, and nothing here keeps them
     * equal to author.id and author.name.
     */
    public int authorId;
    public String authorName;
    public String category;
    /**
     * The explicit name equals the field name, so it only pins the key: renaming the field still
     * reads content. The empty-string default holds when the JSON omits the key, because Gson
     * builds the object through its no-argument constructor, which runs the initializer.
     */
    @SerializedName("content") public String content = "";
    public long createTime;
    public String desc;
    public int hitCount;
    public int id;
    public String img;
    /**
     * important and isImportant are two independent booleans read from two different keys, so a
     * JSON object carrying only one leaves the other false.
     */
    public boolean important;
    public String introduction;
    public boolean isImportant;
    public int messageType;
    /**
     * The field is spelled publishStrategy but maps to the key publishStratgy, the same key that
     * AttributesBean reads into its own field named publishStratgy.
     */
    @SerializedName("publishStratgy") public String publishStrategy; //发布策略(publishImmediately：立即发布，publishTimer：定时发布）
    /**
     * publishTime and publishTimeMs are separate longs. The explicit 0 on publishTimeMs equals a
     * long's default, so a new object starts the same either way.
     */
    public long publishTime;
    public long publishTimeMs = 0;
    /**
     * publishTimerTime and unPublishTimerTime are int here but long in AttributesBean, so a value
     * above 2147483647 fits there but cannot be read here.
     */
    public int publishTimerTime;
    public String pushContent;
    /**
     * pushable and pushed are Strings here but booleans in AttributesBean; Gson's String reading
     * turns a JSON true into the text "true", so compare against that text, not a boolean.
     */
    public String pushable;
    public String pushed;
    public String referenceDesc;
    public String referenceId;
    public String referenceType;//URL（网址），QUOTATION(报价)
    public int shareCount;
    public String state;
    public int status;
    public String subtitle;
    @SerializedName("title") public String title = "";
    public boolean top;
    public boolean topAllocated;

    /**
     * The suffixes 1, 2, 3, 4, 8 and 9 recur in the candidate flags below and again inside
     * AttributesBean, and adding a suffix means adding it to each family and to both toString
     * methods.
     */
    public boolean topAllocated1;
    public boolean topAllocated2;
    public boolean topAllocated3;
    public boolean topAllocated4;
    public boolean topAllocated8;
    public boolean topAllocated9;

    public boolean topAllocatedCandidate1;
    public boolean topAllocatedCandidate2;
    public boolean topAllocatedCandidate3;
    public boolean topAllocatedCandidate4;
    public boolean topAllocatedCandidate8;
    public boolean topAllocatedCandidate9;

    /**
     * Only orders 1 and 3 exist, and they are Strings, unlike the boolean flag families above.
     */
    public String topAllocatedOrder1;
    public String topAllocatedOrder3;

    public int unPublishTimerTime;
    public long updateTime;
    public int uv;
    /**
     * Both lists stay null unless assigned. A ColumnsBean's attributes field is the empty
     * ColumnsBean.AttributesBean, not NewsExpress.AttributesBean.
     */
    public List<ColumnsBean> columns;
    public List<TagsBean> tags;

    /**
     * Prints fields in declaration order. String values sit in single quotes, so a null string
     * shows as 'null' and looks the same as the text null. Lists print through each element's
     * toString.
     */
    @Override public String toString() {
        return "NewsExpress{" +
            "attributes=" + attributes +
            ", author=" + author +
            ", authorId=" + authorId +
            ", authorName='" + authorName + '\'' +
            ", category='" + category + '\'' +
            ", content='" + content + '\'' +
            ", createTime=" + createTime +
            ", desc='" + desc + '\'' +
            ", hitCount=" + hitCount +
            ", id=" + id +
            ", img='" + img + '\'' +
            ", important=" + important +
            ", introduction='" + introduction + '\'' +
            ", isImportant=" + isImportant +
            ", messageType=" + messageType +
            ", publishStrategy='" + publishStrategy + '\'' +
            ", publishTime=" + publishTime +
            ", publishTimeMs=" + publishTimeMs +
            ", publishTimerTime=" + publishTimerTime +
            ", pushContent='" + pushContent + '\'' +
            ", pushable='" + pushable + '\'' +
            ", pushed='" + pushed + '\'' +
            ", referenceDesc='" + referenceDesc + '\'' +
            ", referenceId='" + referenceId + '\'' +
            ", referenceType='" + referenceType + '\'' +
            ", shareCount=" + shareCount +
            ", state='" + state + '\'' +
            ", status=" + status +
            ", subtitle='" + subtitle + '\'' +
            ", title='" + title + '\'' +
            ", top=" + top +
            ", topAllocated=" + topAllocated +
            ", topAllocated1=" + topAllocated1 +
            ", topAllocated2=" + topAllocated2 +
            ", topAllocated3=" + topAllocated3 +
            ", topAllocated4=" + topAllocated4 +
            ", topAllocated8=" + topAllocated8 +
            ", topAllocated9=" + topAllocated9 +
            ", topAllocatedCandidate1=" + topAllocatedCandidate1 +
            ", topAllocatedCandidate2=" + topAllocatedCandidate2 +
            ", topAllocatedCandidate3=" + topAllocatedCandidate3 +
            ", topAllocatedCandidate4=" + topAllocatedCandidate4 +
            ", topAllocatedCandidate8=" + topAllocatedCandidate8 +
            ", topAllocatedCandidate9=" + topAllocatedCandidate9 +
            ", topAllocatedOrder1='" + topAllocatedOrder1 + '\'' +
            ", topAllocatedOrder3='" + topAllocatedOrder3 + '\'' +
            ", unPublishTimerTime=" + unPublishTimerTime +
            ", updateTime=" + updateTime +
            ", uv=" + uv +
            ", columns=" + columns +
            ", tags=" + tags +
            '}';
    }

    /**
     * Declares its own copies of the top-level flags, some with different types; because Gson maps
     * by field name, the object under the attributes key fills these without touching the
     * top-level fields.
     */
    public static class AttributesBean {
        /**
         * createTime : 0
         * createUser :
         * referenceId :
         * pushable : true
         * topAllocated : false
         * topAllocated1 : false
         * topAllocated2 : true
         * topAllocated3 : false
         * topAllocated4 : true
         * topAllocated8 : false
         * topAllocated9 : false
         * publishStratgy : publishTimer
         * publishTimerTime : 0
         * unPublishTimerTime : 0
         * topAllocatedCandidate1 : false
         * topAllocatedCandidate2 : false
         * topAllocatedCandidate3 : false
         * topAllocatedCandidate4 : false
         * topAllocatedCandidate8 : false
         * topAllocatedCandidate9 : true
         * topAllocatedOrder1 :
         * topAllocatedOrder3 :
         * pushContent :
         * isImportant : false
         * pushed : false
         * type : null
         * referenceDesc : 原油报价
         * referenceType : QUOTATION
         */

        public String desc;
        public String img;
        public boolean isImportant;
        public String publishStratgy;//发布策略(publishImmediately：立即发布，publishTimer：定时发布）
        public long publishTimerTime;
        public String pushContent;
        public boolean pushable;
        public boolean pushed;
        public String referenceDesc;
        public String referenceId;
        public String referenceType;//URL（网址），QUOTATION(报价)
        public boolean topAllocated;

        public boolean topAllocated1;
        public boolean topAllocated2;
        public boolean topAllocated3;
        public boolean topAllocated4;
        public boolean topAllocated8;
        public boolean topAllocated9;

        public boolean topAllocatedCandidate1;
        public boolean topAllocatedCandidate2;
        public boolean topAllocatedCandidate3;
        public boolean topAllocatedCandidate4;
        public boolean topAllocatedCandidate8;
        public boolean topAllocatedCandidate9;

        public String topAllocatedOrder1;
        public String topAllocatedOrder3;

        public long unPublishTimerTime;

        /**
         * Lists fields in an order unrelated to their declaration, so find a value by its name,
         * not by its position.
         */
        @Override public String toString() {
            return "AttributesBean{" +
                "topAllocated9=" + topAllocated9 +
                ", topAllocated8=" + topAllocated8 +
                ", img='" + img + '\'' +
                ", topAllocated4=" + topAllocated4 +
                ", topAllocated3=" + topAllocated3 +
                ", topAllocated2=" + topAllocated2 +
                ", referenceType='" + referenceType + '\'' +
                ", publishStratgy='" + publishStratgy + '\'' +
                ", topAllocatedOrder1='" + topAllocatedOrder1 + '\'' +
                ", referenceId='" + referenceId + '\'' +
                ", topAllocatedOrder3='" + topAllocatedOrder3 + '\'' +
                ", pushable=" + pushable +
                ", isImportant=" + isImportant +
                ", referenceDesc='" + referenceDesc + '\'' +
                ", topAllocatedCandidate2=" + topAllocatedCandidate2 +
                ", topAllocatedCandidate1=" + topAllocatedCandidate1 +
                ", topAllocatedCandidate4=" + topAllocatedCandidate4 +
                ", topAllocatedCandidate3=" + topAllocatedCandidate3 +
                ", topAllocatedCandidate8=" + topAllocatedCandidate8 +
                ", publishTimerTime=" + publishTimerTime +
                ", topAllocated1=" + topAllocated1 +
                ", pushContent='" + pushContent + '\'' +
                ", topAllocatedCandidate9=" + topAllocatedCandidate9 +
                ", pushed=" + pushed +
                ", desc='" + desc + '\'' +
                ", topAllocated=" + topAllocated +
                ", unPublishTimerTime=" + unPublishTimerTime +
                '}';
        }
    }

    /**
     * Holds the nested author object, whose own attributes object carries only a logo string.
     */
    public static class AuthorBean {
        /**
         * attributes : {"logo":null}
         * attrlogo : null
         * createTime : 1.485936E12
         * id : 2.27766E7
         * introduction : null
         * updateTime : 0
         */

        public AttributesBeanX attributes;
        public String attrlogo;
        public long createTime;
        /**
         * id and createTime are int and long, though the samples show exponent form. Gson accepts
         * 2.27766E7 as the whole int 22776600 and 1.485936E12 as the long 1485936000000, but a
         * number with a fractional part fails to read.
         */
        public int id;
        public String introduction;
        public String name;
        public long updateTime;

        public static class AttributesBeanX {
            public String logo;

            @Override public String toString() {
                return "AttributesBeanX{" +
                    "logo='" + logo + '\'' +
                    '}';
            }
        }

        @Override public String toString() {
            return "AuthorBean{" +
                "attributes=" + attributes +
                ", attrlogo='" + attrlogo + '\'' +
                ", createTime=" + createTime +
                ", id=" + id +
                ", introduction='" + introduction + '\'' +
                ", name='" + name + '\'' +
                ", updateTime=" + updateTime +
                '}';
        }
    }

    public static class ColumnsBean {
        /**
         * attributes : {}
         * createTime : 1.490422909E12
         * id : 90
         * introduction : 测试配置
         * name : 测试配置
         * remarks : 2017040717290940116296
         * updateTime : 0
         */

        public AttributesBean attributes;
        public long createTime;
        public int id;
        public String introduction;
        public String name;
        /**
         * remarks is a String, so any digits in it are kept as text and never parsed as a number.
         */
        public String remarks;
        public long updateTime;

        /**
         * Inside ColumnsBean this name hides NewsExpress.AttributesBean, so the attributes field
         * above uses this empty class. With no fields, Gson ignores whatever keys that JSON object
         * holds, and toString always returns AttributesBean{}.
         */
        public static class AttributesBean {

            @Override public String toString() {
                return "AttributesBean{}";
            }
        }

        @Override public String toString() {
            return "ColumnsBean{" +
                "attributes=" + attributes +
                ", createTime=" + createTime +
                ", id=" + id +
                ", introduction='" + introduction + '\'' +
                ", name='" + name + '\'' +
                ", remarks='" + remarks + '\'' +
                ", updateTime=" + updateTime +
                '}';
        }
    }

    public static class TagsBean {
        /**
         * createTime : 1.484639E12
         * id : 1.0000471E7
         * name : 早评
         * role : HEAD
         * updateTime : 0
         */

        public long createTime;
        /**
         * id is an int; the sample 1.0000471E7 is the whole number 10000471, so it reads without
         * loss. role is a free String with no check on its value.
         */
        public int id;
        public String name;
        public String role;
        public long updateTime;

        @Override public String toString() {
            return "TagsBean{" +
                "createTime=" + createTime +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", role='" + role + '\'' +
                ", updateTime=" + updateTime +
                '}';
        }
    }
}
