/*
 * Profile holder whose only changeable field is unionid. toString writes all three fields as JSON
 * under their field names, the form that is stored and parsed back later.
 */
package com.nortevio.data.yg;

import com.google.gson.Gson;

/**
 * WeChat profile (the /sns/userinfo answer). toString() gives JSON, which UserHelper stores and
 * reads back with Gson.
 */
public class Weixin {
    private String unionid;
    private String headimgurl;
    private String nickname;

    public String getUnionid() {
        return unionid;
    }

    /**
     * Only unionid can be set after creation. headimgurl and nickname come in only by reflection.
     */
    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
