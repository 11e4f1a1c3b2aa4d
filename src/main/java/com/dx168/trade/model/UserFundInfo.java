/*
 * Snapshot of account funds that extends Result and is Parcelable, so it can be handed between
 * Android components. writeToParcel writes 22 values in a fixed order, and the Parcel constructor
 * reads them back in exactly that order. SettlementID is the only int among them. CREATOR rebuilds
 * instances through that constructor.
 */
package com.dx168.trade.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取用户资金信息
 */

public class UserFundInfo extends Result implements Parcelable {

    /**
     * 期初静态权益: （投资者账户的期初静态权益）
     */
    public double PreBalance;

    public double CurrMargin;  //当前保证金总额

    public double PreMargin;   //上次占用的保证金

    public double CloseProfit; //平仓盈亏

    public double CashIn;  //入金金额

    public double WithdrawQuota;

    public double Withdraw;  //出金金额

    public double Commission; //手续费

    public double Balance;  //期末静态权益

    public double Available; //可用资金

    public double PositionProfit; //持仓盈亏

    public double FrozenMargin; //冻结的保证金

    public double FrozenCash; //冻结的资金

    public double InterestBase; //利息基数

    public double ExchangeMargin; //交易所保证金

    public double Mortgage; //当日货押品质押

    public double PreDeposit; //期初存款余额

    public double FrozenCommission; //冻结的手续费

    public double Deposit;  //入金金额

    public double Reserve; //预留金

    public int SettlementID; //结算编号

    public double Credit;  //信用额度

    /**
     * Parcel values carry no names, so each read must match the write at the same position;
     * SettlementID is the 19th value and must be read with readInt. Adding, dropping or reordering
     * one read shifts every later value into the wrong field. For example, swapping the first two
     * reads would put PreDeposit into Deposit.
     */
    protected UserFundInfo(Parcel in) {
        Deposit = in.readDouble();
        PreDeposit = in.readDouble();
        PreBalance = in.readDouble();
        PreMargin = in.readDouble();
        InterestBase = in.readDouble();
        Withdraw = in.readDouble();
        FrozenMargin = in.readDouble();
        FrozenCash = in.readDouble();
        FrozenCommission = in.readDouble();
        CurrMargin = in.readDouble();
        CashIn = in.readDouble();
        Commission = in.readDouble();
        CloseProfit = in.readDouble();
        PositionProfit = in.readDouble();
        Balance = in.readDouble();
        Available = in.readDouble();
        WithdrawQuota = in.readDouble();
        Reserve = in.readDouble();
        SettlementID = in.readInt();
        Credit = in.readDouble();
        Mortgage = in.readDouble();
        ExchangeMargin = in.readDouble();
    }

    /**
     * Android looks up this static CREATOR field to unparcel instances; newArray supplies typed
     * arrays of the requested size.
     */
    public static final Creator<UserFundInfo> CREATOR = new Creator<UserFundInfo>() {
        @Override
        public UserFundInfo createFromParcel(Parcel in) {
            return new UserFundInfo(in);
        }

        @Override
        public UserFundInfo[] newArray(int size) {
            return new UserFundInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the parcel layout and must be mirrored in the Parcel constructor;
        // flags is not used.
        dest.writeDouble(Deposit);
        dest.writeDouble(PreDeposit);
        dest.writeDouble(PreBalance);
        dest.writeDouble(PreMargin);
        dest.writeDouble(InterestBase);
        dest.writeDouble(Withdraw);
        dest.writeDouble(FrozenMargin);
        dest.writeDouble(FrozenCash);
        dest.writeDouble(FrozenCommission);
        dest.writeDouble(CurrMargin);
        dest.writeDouble(CashIn);
        dest.writeDouble(Commission);
        dest.writeDouble(CloseProfit);
        dest.writeDouble(PositionProfit);
        dest.writeDouble(Balance);
        dest.writeDouble(Available);
        dest.writeDouble(WithdrawQuota);
        dest.writeDouble(Reserve);
        dest.writeInt(SettlementID);
        dest.writeDouble(Credit);
        dest.writeDouble(Mortgage);
        dest.writeDouble(ExchangeMargin);
    }
}
