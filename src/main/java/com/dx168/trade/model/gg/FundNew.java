/*
 * Carries one account's fund figures (identifiers, name and seven double amounts) and lets Android
 * flatten it into a Parcel and rebuild it. writeToParcel and the Parcel constructor must handle
 * the fields in the same order. Android calls CREATOR to rebuild an instance from a parcel or to
 * make an array.
 */
package com.dx168.trade.model.gg;

import android.os.Parcel;
import android.os.Parcelable;

public class FundNew implements Parcelable {

    public String Acc; //客户交易账号
    public String LoginAcc; //客户登录账号
    public String Name; //客户姓名
    public double NAVPrice; //净值
    public double Amount; //账面金额
    public double OProfit; //持仓利润
    public double Exchange; //可用金额
    public double Performance; //达标金额
    public double Frozen; //冻结保证金
    /**
     * With that unit, a stored value of 2500 reads as 0.25, that is 25%.
     */
    public double RiskRate;//风险率（单位：1/10^4)


    public String getAcc() {
        return Acc;
    }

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

    public double getNAVPrice() {
        return NAVPrice;
    }

    public void setNAVPrice(double NAVPrice) {
        this.NAVPrice = NAVPrice;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double Amount) {
        this.Amount = Amount;
    }

    public double getOProfit() {
        return OProfit;
    }

    public void setOProfit(double OProfit) {
        this.OProfit = OProfit;
    }

    public double getExchange() {
        return Exchange;
    }

    public void setExchange(double Exchange) {
        this.Exchange = Exchange;
    }

    public double getPerformance() {
        return Performance;
    }

    public void setPerformance(double Performance) {
        this.Performance = Performance;
    }

    public double getFrozen() {
        return Frozen;
    }

    public void setFrozen(double Frozen) {
        this.Frozen = Frozen;
    }

    public double getRiskRate() {
        return RiskRate;
    }

    public void setRiskRate(double RiskRate) {
        this.RiskRate = RiskRate;
    }


    /**
     * 0 reports that the flattened data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes three strings, then seven doubles. A new field must be written and read at the same
     * position in both methods, or every later value is read from the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Acc);
        dest.writeString(this.LoginAcc);
        dest.writeString(this.Name);
        dest.writeDouble(this.NAVPrice);
        dest.writeDouble(this.Amount);
        dest.writeDouble(this.OProfit);
        dest.writeDouble(this.Exchange);
        dest.writeDouble(this.Performance);
        dest.writeDouble(this.Frozen);
        dest.writeDouble(this.RiskRate);
    }

    /**
     * Leaves the strings null and the amounts at 0, for callers to fill through the setters or the
     * public fields.
     */
    public FundNew() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote, Acc first and RiskRate last.
     */
    protected FundNew(Parcel in) {
        this.Acc = in.readString();
        this.LoginAcc = in.readString();
        this.Name = in.readString();
        this.NAVPrice = in.readDouble();
        this.Amount = in.readDouble();
        this.OProfit = in.readDouble();
        this.Exchange = in.readDouble();
        this.Performance = in.readDouble();
        this.Frozen = in.readDouble();
        this.RiskRate = in.readDouble();
    }

    /**
     * Android looks up this static field by name to recreate FundNew objects; newArray only
     * allocates an empty array of the given size.
     */
    public static final Creator<FundNew> CREATOR = new Creator<FundNew>() {
        @Override
        public FundNew createFromParcel(Parcel source) {
            return new FundNew(source);
        }

        @Override
        public FundNew[] newArray(int size) {
            return new FundNew[size];
        }
    };
}
