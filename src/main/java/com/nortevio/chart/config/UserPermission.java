/*
 * Holds the user details set by ChartConfig.setUserPermission in one shared instance with public
 * fields.
 */
package com.nortevio.chart.config;

public class UserPermission {

    //登陆服务器
    public static final int SERVER_TT = 1;

    public String token;
    public String username;
    /**
     * 登陆服务器id
     */
    public int serverId;
    public int userType;

    public boolean hasPhone;

    private static volatile UserPermission instance;

    private UserPermission() {
    }

    public static UserPermission getInstance() {
        // The instance is created on the first getInstance call, and later calls return that same
        // object.
        if (instance == null) {
            instance = new UserPermission();
        }
        return instance;
    }
}
