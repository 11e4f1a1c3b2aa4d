/*
 * User record filled from the user centre answer and later completed with the chat account fields.
 * Everything except the hxid fields is read through getters. serverId starts at Server.YG's id, so
 * that id is kept when the answer does not carry one. getUserTypeString maps the numeric userType
 * onto analytics labels by range. toString writes the whole object, public fields included, as
 * JSON, and that is the form stored and read back.
 */
package com.nortevio.data.qh;

import com.google.gson.Gson;
import com.nortevio.data.e.Server;
import com.nortevio.tools.SensorsAnalyticsData;

import java.util.List;

/**
 * The user record of the user centre (data of QHUserResult). toString() gives JSON, because
 * UserHelper stores it that way and reads it back with Gson.
 */
public class UserInfo {
    private String token;
    private String phone;
    private String nickname;
    private String username;
    private String unionid;
    private String brokerCode;
    private String roomToken;
    /**
     * Any of these strings may be null when the answer leaves it out. The getters return them
     * unchanged.
     */
    private String headImage;
    /**
     * 0 visitor, 1 registered, 2 account opened, 3 and above activated.
     */
    private int userType;
    /**
     * Set by the field initializer, so an instance made through the implicit no-argument
     * constructor already holds this id before any JSON is applied.
     */
    private int serverId = Server.YG.serverId;
    /**
     * May be null when the answer has no accounts. The getter returns the stored list itself, not
     * a copy.
     */
    private List<TradeAccountInfo> tradeAccount;

    //环信账号, 由 getChatConfig 填入
    public String hxid;
    public String hxidPwd;
    public String cusId;

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUsername() {
        return username;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getBrokerCode() {
        return brokerCode;
    }

    public String getRoomToken() {
        return roomToken;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getHxid() {
        return hxid;
    }

    public String getHxidPwd() {
        return hxidPwd;
    }

    public int getUserType() {
        return userType;
    }

    /**
     * The user_type label sent to Sensors analytics.
     */
    public String getUserTypeString() {
        SensorsAnalyticsData.UserType type;
        // Values at or below 0, negatives included, count as visitors. For example 5 falls through
        // to the last branch and reads as activated.
        if (userType <= 0) {
            type = SensorsAnalyticsData.UserType.VISITOR;
        } else if (userType == 1) {
            type = SensorsAnalyticsData.UserType.REGISTRAR;
        } else if (userType == 2) {
            type = SensorsAnalyticsData.UserType.OPEN_ACCOUNT;
        } else {
            type = SensorsAnalyticsData.UserType.ACTIVATION;
        }
        return type.getType();
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public List<TradeAccountInfo> getTradeAccount() {
        return tradeAccount;
    }

    @Override
    public String toString() {
        // Serializes every field, token and hxidPwd included, and creates a new Gson on each call.
        return new Gson().toJson(this);
    }
}
