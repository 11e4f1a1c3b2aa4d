/*
 * Pairs a function name with an integer permission value and prints both in toString.
 */
package com.nortevio.data;

public class UserPermission {

    public String func;
    public int permission;

    public UserPermission() {
    }

    @Override
    public String toString() {
        return "UserPermission{" +
                "func='" + func + '\'' +
                ", permission=" + permission +
                '}';
    }
}
