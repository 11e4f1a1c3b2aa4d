/*
 * All five fields default to "", so a key absent from the response reads as an empty string, not
 * null.
 */
package com.dx168.trade.model;

/**
 * <p>
 * Description 期货绑定银行卡信息
 *
 */

public class QHBankInfo extends Result {

    public String BankID= "";
    public String BankBranchID= "";
    public String BankAccount= "";
    public String AccountID= "";
    public String BankName= "";

}
