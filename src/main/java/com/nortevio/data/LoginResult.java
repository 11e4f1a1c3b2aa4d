/*
 * Holds a login reply: token, msg, a String code, a success flag and a User.
 */
package com.nortevio.data;

import com.nortevio.data.yg.User;

public class LoginResult {

    public String token;
    public String msg;
    public String code;

    public boolean success;

    public User user;
}
