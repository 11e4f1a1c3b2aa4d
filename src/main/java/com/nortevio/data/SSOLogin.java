/*
 * Carries the seven login values set in one constructor call. The fields are public, so a
 * serializer writes them by name, with ttl and companyId as numbers.
 */
package com.nortevio.data;

/**
 * Request body of the single-sign-on login.
 */
public class SSOLogin {
    public String username;
    public String password;
    public long ttl;
    public String platform;
    public String source;
    public int companyId;
    public String nickname;

    public SSOLogin(String username, String password, long ttl, String platform, String source, int companyId, String nickname) {
        this.username = username;
        this.password = password;
        this.ttl = ttl;
        this.platform = platform;
        this.source = source;
        this.companyId = companyId;
        this.nickname = nickname;
    }
}
