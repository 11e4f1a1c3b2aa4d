/*
 * Holds only the account type number. It is the element type of UserInfo's tradeAccount list.
 */
package com.nortevio.data.qh;

/**
 * One futures trade account of the user; accountType is the company's type (QHCompany).
 */
public class TradeAccountInfo {
    private int accountType;

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }
}
