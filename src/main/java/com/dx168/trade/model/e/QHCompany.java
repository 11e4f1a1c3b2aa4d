/*
 * Lists futures firms, each with a display name, an account-type number, a broker ID and a
 * postPath, plus the markers ALL and NONE, which carry none of these. Static helpers list the
 * firms or find one by broker ID or account type, scanning values() in declaration order.
 */
package com.dx168.trade.model.e;

import android.text.TextUtils;

import java.util.ArrayList;

public enum QHCompany {
    ALL, NONE,
    GF("国富期货", 21, "0101", "qh"),
    RD("瑞达期货", 22, "0017", "rd"),
    DZ("东证期货", 23, "0135", "dz"),
    BH("渤海期货", 24, "0008", "bh"),
    YH("银河期货", 25, "0022", "yh");

    private String companyName;
    private int accountType;
    private String brokerId;
    private String postPath;

    //是否已登录
    public boolean isLogin;

    QHCompany() {
    }

    QHCompany(String companyName, int accountType, String brokerId, String postPath) {
        this.companyName = companyName;
        this.accountType = accountType;
        this.brokerId = brokerId;
        this.postPath = postPath;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getAccountType() {
        return accountType;
    }

    public String getBrokerId() {
        return brokerId;
    }

    public String getPostPath() {
        return postPath;
    }

    /**
     * Returns a fresh list of the five data-bearing constants in declaration order.
     */
    public static ArrayList<QHCompany> getCompanyList() {
        ArrayList<QHCompany> companies = new ArrayList<>();
        QHCompany[] values = QHCompany.values();
        for (QHCompany qhCompany : values) {
            if (qhCompany == ALL || qhCompany == NONE) {
                continue;
            }
            companies.add(qhCompany);
        }
        return companies;
    }

    /**
     * ALL and NONE have a null brokerId, and TextUtils.equals treats two nulls as equal, so a null
     * argument returns ALL. An unknown ID returns null.
     */
    public static QHCompany getFromBrokerId(String brokerId) {
        QHCompany[] values = QHCompany.values();
        for (QHCompany qhCompany : values) {
            if (TextUtils.equals(qhCompany.brokerId, brokerId)) {
                return qhCompany;
            }
        }
        return null;
    }

    /**
     * accountType is 0 on ALL and NONE, so 0 returns ALL, while 22, for example, returns RD.
     */
    public static QHCompany getFromAccountType(int accountType) {
        QHCompany[] values = QHCompany.values();
        for (QHCompany qhCompany : values) {
            if (qhCompany.accountType == accountType) {
                return qhCompany;
            }
        }
        return null;
    }
}
