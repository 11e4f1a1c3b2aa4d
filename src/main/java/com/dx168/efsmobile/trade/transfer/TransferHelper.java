/*
 * Holds transfer-screen data in static fields shared by the transfer fragment and its tabs: the
 * requested starting tab, the bound bank card list and the fund info. TransferFrament fills the
 * fund and bank data as responses arrive, checks isDataInitialize before building its tabs, and
 * calls clear when its view is destroyed. jumpIndex survives clear.
 */
package com.dx168.efsmobile.trade.transfer;

import android.text.TextUtils;

import com.dx168.trade.model.QHBankInfo;
import com.dx168.trade.model.UserFundInfo;

import java.util.ArrayList;

public class TransferHelper {

    /**
     * 记录入金和出金点击跳转进转账界面，需要跳转的Index
     * {@link TransferFrament#INDEX_TRANSFER_IN}  0
     * {@link TransferFrament#INDEX_TRANSFER_OUT} 1
     */
    private static int jumpIndex = -1;

    /**
     * The list instance is never replaced, so getBankList hands out the live list that setBankInfo
     * and clear later mutate.
     */
    private static ArrayList<QHBankInfo> bankList = new ArrayList<>();

    private static UserFundInfo fundInfo;

    public static int getJumpIndex() {
        return jumpIndex;
    }

    public static void setJumpIndex(int jumpIndex) {
        TransferHelper.jumpIndex = jumpIndex;
    }

    /**
     * Replaces the contents in place; list must be non-null for addAll.
     */
    public static void setBankInfo(ArrayList<QHBankInfo> list) {
        bankList.clear();
        bankList.addAll(list);
    }

    public static ArrayList<QHBankInfo> getBankList() {
        return bankList;
    }

    /**
     * 获取所有绑定银行卡，格式化后的银行卡账号
     * like  "1234****1122"
     *
     * @return 返回所有已绑定银行卡，格式化后的银行卡账号
     */
    @Deprecated
    public static String[] getFormatBankNumArray() {
        // One formatted entry per stored card, in list order.
        String[] bankArray = new String[bankList.size()];

        for (int i = 0; i < bankList.size(); i++) {
            bankArray[i] = getFormatBankAccount(bankList.get(i).BankAccount);
        }

        return bankArray;
    }

    public static String getFormatBankAccount(String bankNum) {
        // Keeps the first and last four characters and stars the middle: "1234567890123456" (16
        // characters) becomes "1234********3456". Null, empty or shorter inputs are returned
        // unchanged.
        if (!TextUtils.isEmpty(bankNum) && bankNum.length() >= 4) {
            StringBuffer sb = new StringBuffer();
            sb.append(bankNum.substring(0, 4));
            for (int i = 4; i < bankNum.length() - 4; i++) {
                sb.append("*");
            }
            sb.append(bankNum.substring(bankNum.length() - 4, bankNum.length()));
            bankNum = sb.toString();
        }
        return bankNum;
    }

    public static void setFundInfo(UserFundInfo fundInfo) {
        TransferHelper.fundInfo = fundInfo;
    }

    public static UserFundInfo getFundInfo() {
        return fundInfo;
    }

    /**
     * Ready only when fund info is set and at least one bank card is stored.
     */
    public static boolean isDataInitialize() {
        return bankList != null && !bankList.isEmpty() && TransferHelper.fundInfo != null;
    }

    /**
     * Resets the bank and fund data but not jumpIndex.
     */
    public static void clear() {
        bankList.clear();
        fundInfo = null;
    }
}
