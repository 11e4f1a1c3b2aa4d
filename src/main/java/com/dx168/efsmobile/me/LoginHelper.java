/*
 * Lazily creates one shared LoginHelper and returns it from getInstance; it holds no other state.
 */
package com.dx168.efsmobile.me;

public class LoginHelper {
    private static LoginHelper instance;

    public LoginHelper getInstance() {
        if (instance == null) {
            instance = new LoginHelper();
        }
        return instance;
    }
}
