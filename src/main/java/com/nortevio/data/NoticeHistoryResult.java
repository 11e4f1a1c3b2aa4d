/*
 * Holds one notice record as public fields and derives from its id and createAt a client id that
 * stays the same across calls.
 */
package com.nortevio.data;

import java.util.UUID;

/**
 * 历史通知
 */

public class NoticeHistoryResult {

    /**
     * 创建时间(显示时间点)
     */
    public String createAt;
    /**
     * 用户类型(1.所有用户 2.VIP0-9 3.VIP10-19)
     */
    public String userType;
    /**
     * 类型(行情提醒下的类型:1.做多 2.做空)
     */
    public int type;
    /**
     * 内容
     */
    public String content;

    public int state;   //1： 显示， 0：删除

    public int id;

    public String serverId;

    public String osName;

    public String createTime; //服务端接收时间

    public String createName;

    public String updateName;

    public String updateTime;

    public int dataType; //1为通知， 2为摩点快讯

    /**
     * Joins id and createAt into one string and hashes its bytes in the platform default charset
     * into a name-based UUID, so equal inputs always match. A null createAt becomes the text null,
     * and id 1 with createAt "23" gives the same UUID as id 12 with createAt "3".
     */
    public String getClientId() {
        return UUID.nameUUIDFromBytes((id + createAt).getBytes()).toString();
    }

}
