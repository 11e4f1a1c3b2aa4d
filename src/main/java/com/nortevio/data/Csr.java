/*
 * Holds the adviser's chat id, nickname, avatar and welcome text. toString writes every
 * non-transient field, the public HXID included, as a JSON object.
 */
package com.nortevio.data;

import com.google.gson.Gson;

/**
 * The adviser the user chats with. toString() gives JSON, which UserHelper stores and reads back
 * with Gson.
 */
public class Csr {
    //环信id
    public String HXID;
    private String nickname;
    private String avatar;
    private String welcome;

    public String getHXID() {
        return HXID;
    }

    /**
     * The setter's name differs from the getter's, but both act on HXID. ChatFragment treats a
     * null or empty HXID as no adviser.
     */
    public void setHxid(String hxid) {
        HXID = hxid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setWelcome(String welcome) {
        this.welcome = welcome;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
