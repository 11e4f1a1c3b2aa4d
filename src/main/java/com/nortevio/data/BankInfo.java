/*
 * Describes one bank's transfer limits. Most limits are held twice, as a float amount and as a
 * display string, for example singleBidAmount and singleBidAmountStr.
 */
package com.nortevio.data;

public class BankInfo {
    public String id;
    public String bankName;
    public String iconSrc;
    public String singleBidOutAmountStr;
    public String firstAmountStr;
    public float minAmount;
    public float singleDayOutAmount;
    public float singleDayAmount;
    public String singleBidAmountStr;
    public boolean supportSingleValid;
    public float singleBidOutAmount;
    public float firstAmount;
    public String singleDayOutAmountStr;
    public String singleDayAmountStr;
    public float singleBidAmount;
    /**
     * The two time hints are free text, not parsed times.
     */
    public String transferInTimeHint;
    public String transferOutTimeHint;
    public int customShowSecondAmount = 0;
    public int customShowThirdAmount = 0;
}
