/*
 * Plain holder of one account's identifiers, holder name and money figures, with one getter and
 * setter per field and no other logic. FundNew carries the same field names as doubles.
 */
package com.dx168.trade.model.gg;

public class AccountInfo {

    /**
     * The identifiers and the name stay null until set.
     */
    private String Acc;
    private String LoginAcc;
    private String Name;
    /**
     * These figures are whole ints that start at 0, so a 0 read back cannot tell an unset field
     * from a real zero.
     */
    private int NAVPrice;
    private int Amount;
    private int OProfit;
    private int Exchange;
    private int Performance;
    private int Frozen;
    private int RiskRate;

    public String getAcc() {
        return Acc;
    }

    /**
     * No setter checks its input; every value is stored as given.
     */
    public void setAcc(String Acc) {
        this.Acc = Acc;
    }

    public String getLoginAcc() {
        return LoginAcc;
    }

    public void setLoginAcc(String LoginAcc) {
        this.LoginAcc = LoginAcc;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getNAVPrice() {
        return NAVPrice;
    }

    public void setNAVPrice(int NAVPrice) {
        this.NAVPrice = NAVPrice;
    }

    public int getAmount() {
        return Amount;
    }

    public void setAmount(int Amount) {
        this.Amount = Amount;
    }

    public int getOProfit() {
        return OProfit;
    }

    public void setOProfit(int OProfit) {
        this.OProfit = OProfit;
    }

    public int getExchange() {
        return Exchange;
    }

    public void setExchange(int Exchange) {
        this.Exchange = Exchange;
    }

    public int getPerformance() {
        return Performance;
    }

    public void setPerformance(int Performance) {
        this.Performance = Performance;
    }

    public int getFrozen() {
        return Frozen;
    }

    public void setFrozen(int Frozen) {
        this.Frozen = Frozen;
    }

    public int getRiskRate() {
        return RiskRate;
    }

    public void setRiskRate(int RiskRate) {
        this.RiskRate = RiskRate;
    }
}
