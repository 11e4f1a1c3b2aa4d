/*
 * Holds the signed-in user's profile, read from JSON and passed between Android components as a
 * Parcelable. toString turns the whole object into JSON through Gson, wrapped by the monitoring
 * agent's instrumentation. Parceling carries only nickname, inner, userType, phone, ext,
 * tradeAccount and username. Every other field is back to its default after a round trip. The
 * nested Ext holds the token, the head image and other extra values, and it parcels all of its own
 * fields.
 */
package com.nortevio.data.yg;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.nortevio.data.Csr;
import com.nortevio.data.e.Server;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class User implements Parcelable {

    private String nickname = "";
    private boolean inner;
    private int userType;
    private String phone = "";
    private Ext ext;
    private String tradeAccount = "";
    private String hxid = "";
    private String hxidPwd = "";
    private String username = "";
    private String cusId = "";
    private boolean hasPhone = false;
    /**
     * New users start with the YG server id, and so do users rebuilt from a Parcel, because
     * serverId is not parceled. JSON without this field leaves it as well.
     */
    private int serverId = Server.YG.serverId;

    private String password = "";
    private String regIp = "";
    private String loginString = "";
    private long createTime;
    private int userStatus;
    private List roleIds;

    @Override
    public String toString() {
        // A new Gson is built on each call, and the output holds every non-null field, not only
        // those that are parceled.
        Gson gson = new Gson();
        return NBSGsonInstrumentation.toJson(gson, this);
    }

    /**
     * The answer depends only on phone: true for any non-empty string, false for null or "". The
     * hasPhone field written by setHasPhone has no effect on it.
     */
    public boolean hasPhone() {
        return !TextUtils.isEmpty(phone);
    }

    public void setHasPhone(boolean hasPhone) {
        this.hasPhone = hasPhone;
    }

    /**
     * Reads through getExt, so with no ext this returns null from a fresh Ext and does not throw.
     */
    public String getImgUrl() {
        return getExt().getHeadImage();
    }

    /**
     * The value is kept only if ext is already set. With a null ext, getExt hands back a temporary
     * Ext and the URL is written to that.
     */
    public void setImgUrl(String imgUrl) {
        getExt().setHeadImage(imgUrl);
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getHXID() {
        return hxid;
    }

    public String getHXIDPwd() {
        return hxidPwd;
    }

    public void setHxid(String id) {
        hxid = id;
    }

    public void setHxidPwd(String pwd) {
        hxidPwd = pwd;
    }

    public String getCusId() {
        return cusId;
    }

    public void setCusId(String cid) {
        cusId = cid;
    }

    /**
     * Returns a new default Csr on each call, and nothing from this user goes into it.
     */
    public Csr getCsr() {
        return new Csr();
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isInner() {
        return inner;
    }

    public void setInner(boolean inner) {
        this.inner = inner;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Never returns null. When ext is unset, it returns a new Ext that is not stored, so changes
     * to it are not kept until setExt is called.
     */
    public Ext getExt() {
        return ext == null ? new Ext() : ext;
    }

    public void setExt(Ext ext) {
        this.ext = ext;
    }

    public String getTradeAccount() {
        return tradeAccount;
    }

    public void setTradeAccount(String tradeAccount) {
        this.tradeAccount = tradeAccount;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRegIp() {
        return regIp;
    }

    public void setRegIp(String regIp) {
        this.regIp = regIp;
    }

    public String getLoginString() {
        return loginString;
    }

    public void setLoginString(String loginString) {
        this.loginString = loginString;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public List<?> getRoleIds() {
        return roleIds;
    }

    public void setRoleIds(List<?> roleIds) {
        this.roleIds = roleIds;
    }

    @Override
    public int describeContents() {
        // Nothing in the parcel holds file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nickname);
        // The boolean goes out as a byte, 1 for true and 0 for false, and the reader rebuilds it
        // with readByte() != 0.
        dest.writeByte(this.inner ? (byte) 1 : (byte) 0);
        dest.writeInt(this.userType);
        dest.writeString(this.phone);
        // writeParcelable writes Ext's class name before its fields and also accepts null, which
        // reads back as null.
        dest.writeParcelable(this.ext, flags);
        dest.writeString(this.tradeAccount);
        dest.writeString(this.username);
    }

    /**
     * Field initializers supply the defaults, so a user built this way has empty strings and the
     * YG server id.
     */
    public User() {
    }

    /**
     * Reads in the same order that writeToParcel wrote. Fields that were never written keep their
     * initializer values, so hxid stays "" and serverId stays Server.YG.serverId.
     */
    protected User(Parcel in) {
        this.nickname = in.readString();
        this.inner = in.readByte() != 0;
        this.userType = in.readInt();
        this.phone = in.readString();
        // Ext's class loader is passed so that the named class can be found when the parcel is
        // unmarshalled.
        this.ext = in.readParcelable(Ext.class.getClassLoader());
        this.tradeAccount = in.readString();
        this.username = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild User objects from a
     * Parcel.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Holds the user's extra data: token, room token, head image, username, two wpbBigWheel flags
     * and a wpbBigWheel time. It is parceled in full, unlike User.
     */
    public static class Ext implements Parcelable {

        private String token;
        private boolean wpbBigWheelGiveCount;
        private boolean wpbBigWheelWinningEightTicket;
        private String headImage;

        private String roomToken;

        private long wpbBigWheelTime;
        private String username;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public boolean isWpbBigWheelGiveCount() {
            return wpbBigWheelGiveCount;
        }

        public void setWpbBigWheelGiveCount(boolean wpbBigWheelGiveCount) {
            this.wpbBigWheelGiveCount = wpbBigWheelGiveCount;
        }

        public boolean isWpbBigWheelWinningEightTicket() {
            return wpbBigWheelWinningEightTicket;
        }

        public void setWpbBigWheelWinningEightTicket(boolean wpbBigWheelWinningEightTicket) {
            this.wpbBigWheelWinningEightTicket = wpbBigWheelWinningEightTicket;
        }

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public String getRoomToken() {
            return roomToken;
        }

        public void setRoomToken(String roomToken) {
            this.roomToken = roomToken;
        }

        public long getWpbBigWheelTime() {
            return wpbBigWheelTime;
        }

        public void setWpbBigWheelTime(long wpbBigWheelTime) {
            this.wpbBigWheelTime = wpbBigWheelTime;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.token);
            dest.writeByte(this.wpbBigWheelGiveCount ? (byte) 1 : (byte) 0);
            dest.writeByte(this.wpbBigWheelWinningEightTicket ? (byte) 1 : (byte) 0);
            dest.writeString(this.headImage);
            dest.writeString(this.roomToken);
            dest.writeLong(this.wpbBigWheelTime);
            dest.writeString(this.username);
        }

        public Ext() {
        }

        /**
         * Mirrors writeToParcel field for field. A field added to one side at a different position
         * shifts every later read.
         */
        protected Ext(Parcel in) {
            this.token = in.readString();
            this.wpbBigWheelGiveCount = in.readByte() != 0;
            this.wpbBigWheelWinningEightTicket = in.readByte() != 0;
            this.headImage = in.readString();
            this.roomToken = in.readString();
            this.wpbBigWheelTime = in.readLong();
            this.username = in.readString();
        }

        /**
         * User(Parcel) uses this creator, through readParcelable, to rebuild the nested Ext.
         */
        public static final Creator<Ext> CREATOR = new Creator<Ext>() {
            @Override
            public Ext createFromParcel(Parcel source) {
                return new Ext(source);
            }

            @Override
            public Ext[] newArray(int size) {
                return new Ext[size];
            }
        };
    }
}
