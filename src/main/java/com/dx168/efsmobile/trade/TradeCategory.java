/*
 * Shared instrument ID strings that trade code uses to pick categories.
 */
package com.dx168.efsmobile.trade;

public abstract class TradeCategory {
    public static String GDPD_ID = "PMEC.GDPD";
    public static String GDAG_ID = "PMEC.GDAG";
    public static String GDPT_ID = "PMEC.GDPT";//现货铂金
}
