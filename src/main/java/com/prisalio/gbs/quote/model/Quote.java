/*
 * Holds one instrument's market snapshot, which Gson fills from quote JSON, passes between Android
 * components as a Parcelable, and copies with clone. JSON keys map by name onto the capitalised
 * private fields, which sit alongside display and trading fields such as quoteName, decimalDigits
 * and commission. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order, because a Parcel is read back sequentially without field tags.
 */
package com.prisalio.gbs.quote.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 字段名 字段中文名 类型 备注
 * sid 唯一标识
 * CurrDelta 现涨跌
 * PreDelta 昨涨跌
 * LsPri 成交价
 * Vol 成交量
 * Tuov 成交额
 * Ver 版本号
 * Ei 品种ID
 * UpdTm 最后更新时间戳
 * UpdTmSec 最后更新时间秒数
 * HiPri 最高价格
 * LoPri 最低价格
 * ClPri 收盘价/成交均价
 * PreSePri 昨结算价
 * PreClPri 昨收盘价
 * SePri 结算价
 * UpLiPrice 涨停价
 * LoLiPrice 跌停价
 * OpInt 持仓量
 * OpPri 开仓价
 * NowVol 现手量
 * PreOpInt 昨持仓量
 * BV 买量
 * BP 买价
 * SV 卖量
 * SP 卖价
 */


public class Quote implements Parcelable, Cloneable {

    /**
     * quoteName and quoteId start as "" so a Quote built by the no-arg constructor, or by Gson
     * from JSON lacking these keys, yields "" rather than null.
     */
    public String quoteName = "";//品种名
    private String quoteId = "";//品种Id
    private int NowVol;//现手量

    private int decimalDigits;//商品小数点位数
    private double updrop;//涨跌
    private String updropPercent;//涨跌幅
    private int nowDirection;//1多，2空


    private double AvPri;//成交均价
    private double ClPri;//收盘价
    private int CurrDelta;//当前涨跌
    /**
     * Ei is the value getSid turns into text, so it doubles as the string identifier of the quote.
     */
    private long Ei;//唯一标识
    private double HiPri;//最高价
    private double LoLiPrice;//跌停价
    private double LoPri;//最低价
    private double LsPri;//成交价
    private int OpInt;//持仓量
    private double OpPri;//开仓价
    private double PreClPri;//昨收价
    private int PreDelta;//昨涨跌
    private int PreOpInt;//昨持仓
    private double PreSePri;//昨结算价
    private double SePri;//结算价
    private String TrdDy;//交易日
    private double Tuov;//成交额
    private double UpLiPrice;//涨停价
    private long UpdTm;//最后更新时间戳
    private int UpdTmSec;//最后更新秒数
    private int Ver;//版本号
    private int Vol;//成交量

    /**
     * These four depth lists are set by Gson from JSON arrays and stay null when the keys are
     * absent; the Parcel constructor always replaces them with new ArrayLists before reading.
     */
    private List<Double> BP;//买价
    private List<Integer> BV;//买量
    private List<Double> SP;//卖价
    private List<Integer> SV;//卖量


    /**
     * cache is neither parcelled nor deep-copied: it is lost after a Parcel round trip and shared
     * between a Quote and its clone.
     */
    public Object cache; // 数据缓存

    private String committee;//合约编码
    private double commission;//手续费


    public int getNowVol() {
        return NowVol;
    }

    public void setNowVol(int nowVol) {
        NowVol = nowVol;
    }

    public double getAvPri() {
        return AvPri;
    }

    public void setAvPri(double avPri) {
        AvPri = avPri;
    }

    public double getClPri() {
        return ClPri;
    }

    public void setClPri(double clPri) {
        ClPri = clPri;
    }

    public int getCurrDelta() {
        return CurrDelta;
    }

    public void setCurrDelta(int currDelta) {
        CurrDelta = currDelta;
    }

    public long getEi() {
        return Ei;
    }

    public void setEi(long ei) {
        Ei = ei;
    }

    public double getHiPri() {
        return HiPri;
    }

    public void setHiPri(double hiPri) {
        HiPri = hiPri;
    }

    public double getLoLiPrice() {
        return LoLiPrice;
    }

    public void setLoLiPrice(double loLiPrice) {
        LoLiPrice = loLiPrice;
    }

    public double getLoPri() {
        return LoPri;
    }

    public void setLoPri(double loPri) {
        LoPri = loPri;
    }

    public double getLsPri() {
        return LsPri;
    }

    public void setLsPri(double lsPri) {
        LsPri = lsPri;
    }

    public int getOpInt() {
        return OpInt;
    }

    public void setOpInt(int opInt) {
        OpInt = opInt;
    }

    public double getOpPri() {
        return OpPri;
    }

    public void setOpPri(double opPri) {
        OpPri = opPri;
    }

    public double getPreClPri() {
        return PreClPri;
    }

    public void setPreClPri(double preClPri) {
        PreClPri = preClPri;
    }

    public int getPreDelta() {
        return PreDelta;
    }

    public void setPreDelta(int preDelta) {
        PreDelta = preDelta;
    }

    public int getPreOpInt() {
        return PreOpInt;
    }

    public void setPreOpInt(int preOpInt) {
        PreOpInt = preOpInt;
    }

    public double getPreSePri() {
        return PreSePri;
    }

    public void setPreSePri(double preSePri) {
        PreSePri = preSePri;
    }

    public double getSePri() {
        return SePri;
    }

    public void setSePri(double sePri) {
        SePri = sePri;
    }

    public String getTrdDy() {
        return TrdDy;
    }

    public void setTrdDy(String trdDy) {
        TrdDy = trdDy;
    }

    public double getTuov() {
        return Tuov;
    }

    public void setTuov(double tuov) {
        Tuov = tuov;
    }

    public double getUpLiPrice() {
        return UpLiPrice;
    }

    public void setUpLiPrice(double upLiPrice) {
        UpLiPrice = upLiPrice;
    }

    public long getUpdTm() {
        return UpdTm;
    }

    public void setUpdTm(long updTm) {
        UpdTm = updTm;
    }

    public int getUpdTmSec() {
        return UpdTmSec;
    }

    public void setUpdTmSec(int updTmSec) {
        UpdTmSec = updTmSec;
    }

    public int getVer() {
        return Ver;
    }

    public void setVer(int ver) {
        Ver = ver;
    }

    public int getVol() {
        return Vol;
    }

    public void setVol(int vol) {
        Vol = vol;
    }

    public List<Double> getBP() {
        return BP;
    }

    public void setBP(List<Double> BP) {
        this.BP = BP;
    }

    public List<Integer> getBV() {
        return BV;
    }

    public void setBV(List<Integer> BV) {
        this.BV = BV;
    }

    public List<Double> getSP() {
        return SP;
    }

    public void setSP(List<Double> SP) {
        this.SP = SP;
    }

    public List<Integer> getSV() {
        return SV;
    }

    public void setSV(List<Integer> SV) {
        this.SV = SV;
    }

    /**
     * Derived on each call from Ei rather than stored, e.g. Ei 1024 gives "1024".
     */
    public String getSid() {
        return Ei + "";
    }


    public String getQuoteName() {
        return quoteName;
    }

    public void setQuoteName(String quoteName) {
        this.quoteName = quoteName;
    }

    public String getQuoteId() {
        return quoteId;
    }

    public void setQuoteId(String quoteId) {
        this.quoteId = quoteId;
    }

    public int getDecimalDigits() {
        return decimalDigits;
    }

    public void setDecimalDigits(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    public double getUpdrop() {
        return updrop;
    }

    public void setUpdrop(double updrop) {
        this.updrop = updrop;
    }

    public String getUpdropPercent() {
        return updropPercent;
    }

    public void setUpdropPercent(String updropPercent) {
        this.updropPercent = updropPercent;
    }

    public int getNowDirection() {
        return nowDirection;
    }

    public void setNowDirection(int nowDirection) {
        this.nowDirection = nowDirection;
    }

    public String getCommittee() {
        return committee;
    }

    public void setCommittee(String committee) {
        this.committee = committee;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    /**
     * Kept alongside the Parcel constructor so Gson and callers can build an empty Quote with the
     * field defaults above.
     */
    public Quote() {

    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fields in a fixed order that Quote(Parcel) mirrors. NowVol, updrop,
        // updropPercent, nowDirection, cache, committee and commission are not written, so after a
        // round trip they come back as 0, 0.0, null, 0, null, null and 0.0.
        dest.writeString(this.quoteName);
        dest.writeString(this.quoteId);
        dest.writeInt(this.decimalDigits);
        dest.writeDouble(this.AvPri);
        dest.writeDouble(this.ClPri);
        dest.writeInt(this.CurrDelta);
        dest.writeLong(this.Ei);
        dest.writeDouble(this.HiPri);
        dest.writeDouble(this.LoLiPrice);
        dest.writeDouble(this.LoPri);
        dest.writeDouble(this.LsPri);
        dest.writeInt(this.OpInt);
        dest.writeDouble(this.OpPri);
        dest.writeDouble(this.PreClPri);
        dest.writeInt(this.PreDelta);
        dest.writeInt(this.PreOpInt);
        dest.writeDouble(this.PreSePri);
        dest.writeDouble(this.SePri);
        dest.writeString(this.TrdDy);
        dest.writeDouble(this.Tuov);
        dest.writeDouble(this.UpLiPrice);
        dest.writeLong(this.UpdTm);
        dest.writeInt(this.UpdTmSec);
        dest.writeInt(this.Ver);
        dest.writeInt(this.Vol);
        // writeList writes each element with its type, so readList below needs a class loader that
        // can resolve Double and Integer.
        dest.writeList(this.BP);
        dest.writeList(this.BV);
        dest.writeList(this.SP);
        dest.writeList(this.SV);
    }

    /**
     * Reads back in exactly the order writeToParcel writes; adding or reordering a field on only
     * one side shifts every later read onto the wrong bytes.
     */
    protected Quote(Parcel in) {
        this.quoteName = in.readString();
        this.quoteId = in.readString();
        this.decimalDigits = in.readInt();
        this.AvPri = in.readDouble();
        this.ClPri = in.readDouble();
        this.CurrDelta = in.readInt();
        this.Ei = in.readLong();
        this.HiPri = in.readDouble();
        this.LoLiPrice = in.readDouble();
        this.LoPri = in.readDouble();
        this.LsPri = in.readDouble();
        this.OpInt = in.readInt();
        this.OpPri = in.readDouble();
        this.PreClPri = in.readDouble();
        this.PreDelta = in.readInt();
        this.PreOpInt = in.readInt();
        this.PreSePri = in.readDouble();
        this.SePri = in.readDouble();
        this.TrdDy = in.readString();
        this.Tuov = in.readDouble();
        this.UpLiPrice = in.readDouble();
        this.UpdTm = in.readLong();
        this.UpdTmSec = in.readInt();
        this.Ver = in.readInt();
        this.Vol = in.readInt();
        this.BP = new ArrayList<Double>();
        in.readList(this.BP, Double.class.getClassLoader());
        this.BV = new ArrayList<Integer>();
        in.readList(this.BV, Integer.class.getClassLoader());
        this.SP = new ArrayList<Double>();
        in.readList(this.SP, Double.class.getClassLoader());
        this.SV = new ArrayList<Integer>();
        in.readList(this.SV, Integer.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild Quote objects from a Parcel
     * and to allocate arrays of them.
     */
    public static final Creator<Quote> CREATOR = new Creator<Quote>() {
        @Override
        public Quote createFromParcel(Parcel source) {
            return new Quote(source);
        }

        @Override
        public Quote[] newArray(int size) {
            return new Quote[size];
        }
    };

    @Override
    public Quote clone() {
        // super.clone makes a shallow copy: primitives and string references are copied, but the
        // BP, BV, SP and SV lists and cache are the same objects in both Quotes, so changing a
        // list through one changes the other.
        Quote o = null;
        try {
            o = (Quote) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
