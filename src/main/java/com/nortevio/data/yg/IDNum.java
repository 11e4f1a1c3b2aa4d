/*
 * Adds a trade account, a token and a phone number to the UserResult fields.
 */
package com.nortevio.data.yg;

public class IDNum extends UserResult{
    public String tradeAccount;
    public String token;
    public String phone;
}
