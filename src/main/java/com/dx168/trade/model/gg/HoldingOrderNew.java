/*
 * Models one open position, plus a few view-state fields: the close-order and
 * stop-profit/stop-loss toggles, their entered values, and nowPrice. toJson turns it back into
 * JSON through NBSGsonInstrumentation, and it can be flattened into an Android Parcel and rebuilt
 * through CREATOR. The parcel carries only the twenty position fields; the view-state fields are
 * not written and come back at their defaults. getBuyOrSalType turns the numeric dir into the
 * BuyOrSalType enum.
 */
package com.dx168.trade.model.gg;

import android.os.Parcel;
import android.os.Parcelable;

import com.nortevio.data.Jsonable;
import com.dx168.trade.model.e.BuyOrSalType;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HoldingOrderNew implements Jsonable, Parcelable {
    /*{
        "HPID": "46",
            "ID": "20",
            "Name": "现货银",
            "OType": 2,
            "dir": 1,
            "qty": 1,
            "OPrice": 4705.521,
            "HPPrice": 3925.995,
            "CPrice": 3930.759,
            "SLPrice": 0,
            "SLLimitOrderID": "0",
            "TPPrice": 0,
            "TPLimitOrderID": "0",
            "OProfit": 775,
            "CAmount": 1815171,
            "ODate": 1493020736193,
            "AgreeMargin": 0,
            "Frozen": 15000,
            "OverdueFindFund": 0,
            "weight":0
    }*/

    public boolean isShowCloseOrder = false;
    /**
     * These flags, isShowCloseOrder and nowPrice are left out of writeToParcel, so a parcel round
     * trip resets them to false, "0" and 0.0. Gson's toJson does include them.
     */
    public boolean isShowProfitLoss = false;// 止盈止损是否显示
    public boolean isLossPriceChecked = false;// 亏损点是否勾选
    public boolean isProfitPriceChecked = false;// 收益点是否勾选

    public String lossPriceValue = "0";// 亏损点值
    public String profitPriceValue = "0";// 收益点值
    public double nowPrice;
    /**
     * Leaves the position fields null or 0 and the view flags at their initializers.
     */
    public HoldingOrderNew() {}

    /**
     * Field initializers run before this body, so the view flags get their defaults. The reads
     * then follow writeToParcel's exact order, with SLLimitOrderID before SLPrice and
     * TPLimitOrderID before TPPrice, which differs from the declaration order below.
     */
    protected HoldingOrderNew(Parcel in) {
        this.HPID = in.readString();
        this.ID = in.readString();
        this.Name = in.readString();
        this.OType = in.readInt();
        this.dir = in.readInt();
        this.qty = in.readInt();
        this.OPrice = in.readDouble();
        this.HPPrice = in.readDouble();
        this.CPrice = in.readDouble();
        this.SLLimitOrderID = in.readString();
        this.SLPrice = in.readDouble();
        this.TPLimitOrderID = in.readString();
        this.TPPrice = in.readDouble();
        this.OProfit = in.readDouble();
        this.CAmount = in.readDouble();
        this.ODate = in.readLong();
        this.AgreeMargin = in.readDouble();
        this.Frozen = in.readDouble();
        this.OverdueFindFund = in.readDouble();
        this.weight = in.readDouble();
    }
    /**
     * These identifiers are strings even when numeric, as in the sample where HPID is "46".
     */
    public String HPID; // 持仓id
    public String ID;  // 商品id
    public String Name; // 商品名字

    public int OType; // 交易类型（1.2值类型）
    /**
     * getBuyOrSalType reads this field: 2 gives SELL, and 1, 0 or any other value gives BUY.
     */
    public int dir;// 持仓类型（2为卖出，其余为买入）
    public int qty;//持仓数量

    public double OPrice; //建仓价格
    public double HPPrice;//持仓价
    public double CPrice;//点价
    public double SLPrice;//止损点价
    public String SLLimitOrderID;//止损
    public double TPPrice;//止盈点价
    public String TPLimitOrderID;//止盈
    public double OProfit;//持仓利润

    /**
     * In the sample above, 1815171 in this unit is 181.5171.
     */
    public double CAmount;//总价值（单位：1/10^4）
    public long ODate;//建仓日期
    public double AgreeMargin;//合同保证金（单位：1/10^4）
    public double Frozen;//冻结保证金
    public double OverdueFindFund;//超时空单资金占用

    public double weight;//克重

    public String getHPID() {
        return HPID;
    }

    public void setHPID(String HPID) {
        this.HPID = HPID;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getOType() {
        return OType;
    }

    public void setOType(int OType) {
        this.OType = OType;
    }

    public int getDir() {
        return dir;
    }

    public void setDir(int dir) {
        this.dir = dir;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public double getOPrice() {
        return OPrice;
    }

    public void setOPrice(double OPrice) {
        this.OPrice = OPrice;
    }

    public double getHPPrice() {
        return HPPrice;
    }

    public void setHPPrice(double HPPrice) {
        this.HPPrice = HPPrice;
    }

    public double getCPrice() {
        return CPrice;
    }

    public void setCPrice(double CPrice) {
        this.CPrice = CPrice;
    }

    public String getSLLimitOrderID() {
        return SLLimitOrderID;
    }

    public void setSLLimitOrderID(String SLLimitOrderID) {
        this.SLLimitOrderID = SLLimitOrderID;
    }

    public double getSLPrice() {
        return SLPrice;
    }

    public void setSLPrice(double SLPrice) {
        this.SLPrice = SLPrice;
    }

    public String getTPLimitOrderID() {
        return TPLimitOrderID;
    }

    public void setTPLimitOrderID(String TPLimitOrderID) {
        this.TPLimitOrderID = TPLimitOrderID;
    }

    public double getTPPrice() {
        return TPPrice;
    }

    public void setTPPrice(double TPPrice) {
        this.TPPrice = TPPrice;
    }

    public double getOProfit() {
        return OProfit;
    }

    public void setOProfit(double OProfit) {
        this.OProfit = OProfit;
    }

    public double getCAmount() {
        return CAmount;
    }

    public void setCAmount(double CAmount) {
        this.CAmount = CAmount;
    }

    public long getODate() {
        return ODate;
    }

    public void setODate(long ODate) {
        this.ODate = ODate;
    }

    public double getAgreeMargin() {
        return AgreeMargin;
    }

    public void setAgreeMargin(double AgreeMargin) {
        this.AgreeMargin = AgreeMargin;
    }

    public double getFrozen() {
        return Frozen;
    }

    public void setFrozen(double Frozen) {
        this.Frozen = Frozen;
    }

    public double getOverdueFindFund() {
        return OverdueFindFund;
    }

    public void setOverdueFindFund(double OverdueFindFund) {
        this.OverdueFindFund = OverdueFindFund;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    /**
     * Any dir other than 2 maps to BUY, so an unset dir of 0 also reads as a buy.
     */
    public BuyOrSalType getBuyOrSalType() {
        return dir != 2 ? BuyOrSalType.BUY : BuyOrSalType.SELL;
    }

    /**
     * A new Gson is built on each call. Because it is non-null, the instanceof test is always
     * true, so serialization always goes through NBSGsonInstrumentation.toJson. Every non-static,
     * non-transient field is written.
     */
    @Override
    public String toJson() {
        Gson gson = new Gson();
        String json = !(gson instanceof Gson) ? gson.toJson(this) : NBSGsonInstrumentation.toJson((Gson) gson, this);
        return json;
    }

    /**
     * 0 reports that the parceled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes three strings, three ints and three doubles, then the stop-loss ID and price, the
     * take-profit ID and price, two doubles, the long date and four more doubles. The Parcel
     * constructor must read the same sequence, so a new field goes into both at the same spot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.HPID);
        dest.writeString(this.ID);
        dest.writeString(this.Name);
        dest.writeInt(this.OType);
        dest.writeInt(this.dir);
        dest.writeInt(this.qty);
        dest.writeDouble(this.OPrice);
        dest.writeDouble(this.HPPrice);
        dest.writeDouble(this.CPrice);
        dest.writeString(this.SLLimitOrderID);
        dest.writeDouble(this.SLPrice);
        dest.writeString(this.TPLimitOrderID);
        dest.writeDouble(this.TPPrice);
        dest.writeDouble(this.OProfit);
        dest.writeDouble(this.CAmount);
        dest.writeLong(this.ODate);
        dest.writeDouble(this.AgreeMargin);
        dest.writeDouble(this.Frozen);
        dest.writeDouble(this.OverdueFindFund);
        dest.writeDouble(this.weight);
    }

    /**
     * Android finds this static field by name to rebuild HoldingOrderNew from a parcel; newArray
     * only allocates an empty array.
     */
    public static final Creator<HoldingOrderNew> CREATOR = new Creator<HoldingOrderNew>() {
        @Override
        public HoldingOrderNew createFromParcel(Parcel source) {
            return new HoldingOrderNew(source);
        }

        @Override
        public HoldingOrderNew[] newArray(int size) {
            return new HoldingOrderNew[size];
        }
    };
}
