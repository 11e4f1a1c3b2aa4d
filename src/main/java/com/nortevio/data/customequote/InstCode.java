/*
 * Instrument description with order limits, tick, margin ratios and trading times, carried as JSON
 * and through Parcels, and copied into InstCodeSQ rows. The no-arg constructor sets both margin
 * ratios to 1.0, so an object built that way, including by a JSON reader that uses it, keeps 1.0
 * when the data omits the ratios. The Parcel constructor and writeToParcel must list the same
 * fields in the same order. toJson serializes with the shared Gson from GsonUtil.
 */
package com.nortevio.data.customequote;

import android.os.Parcel;
import android.os.Parcelable;

import com.nortevio.data.GsonUtil;
import com.nortevio.data.Jsonable;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * InstCode数据的格式
 */
@NBSInstrumented
public class InstCode implements Parcelable, Jsonable {
  /**
   * Values for InstType as given in its field comment: 1 for international and 49 for futures.
   */
  public static final int MARKET_INTERNATIONAL = 1;
  public static final int MARKET_FUTURE = 49;

  private int Index;                    //序号
  /**
   * Public, unlike the other fields, so InstCodeSQ reads it directly as inst.Ei.
   */
  public int Ei;                        //品种ID
  private String Exch;                  //交易所ID
  private String ExchNm;                //交易所名
  private String Inst;                  //品种代码
  private String InstNm;                //品种名字
  private int Type;                     //产品类型
  private int MaxMkOdVol;               //最大市价单量
  private int MinMkOdVol;               //最小市价单量
  private int MaxLiOdVol;               //最大限价单量
  private int MinLiOdVol;               //最小限价单量
  /**
   * Copied into InstCodeSQ as volMul, together with Index, Type, PriTick and DecimalNum.
   */
  private int VolMul;                   //每手乘数
  private double PriTick;               //最小变单位
  private int DecimalNum;               //价格小数位数
  private int Stat;                     //状态
  private int PosType;                  //持仓类型
  private int PosDateType;              //持仓日期类型
  private double LongMaRatio;           //多头保证金,默认1.0
  private double ShortMaRatio;          //空头保证金,默认1.0
  /**
   * An integer flag rather than a boolean; InstCodeSQ documents 1 as main and 0 as not main.
   */
  private int IsMain;                   //是否主力
  private int IsMainPush;               //是否在主力推送中显示
  private int ProductType;              //产品类型
  private String TradeTimes;            //交易时间
  /**
   * No setter exists and nothing in this class assigns it, so its value comes only from outside,
   * such as a JSON reader.
   */
  private int RealEi;
  private String ProductID;             //产品ID
  private String TradeTimeTs;           //特殊交易时间
  private int InstType;                 //1:国际 49:期货

  public int getRealEi() {
    return RealEi;
  }

  public String getProductID() {
    return ProductID;
  }

  public void setProductID(String productID) {
    ProductID = productID;
  }

  public int getEi() {
    return Ei;
  }

  public void setEi(int ei) {
    Ei = ei;
  }

  public String getExch() {
    return Exch;
  }

  public void setExch(String exch) {
    Exch = exch;
  }

  public String getExchNm() {
    return ExchNm;
  }

  public void setExchNm(String exchNm) {
    ExchNm = exchNm;
  }

  public String getInst() {
    return Inst;
  }

  public void setInst(String inst) {
    Inst = inst;
  }

  public String getInstNm() {
    return InstNm;
  }

  public void setInstNm(String instNm) {
    InstNm = instNm;
  }

  public int getType() {
    return Type;
  }

  public void setType(int type) {
    Type = type;
  }

  public int getMaxMkOdVol() {
    return MaxMkOdVol;
  }

  public void setMaxMkOdVol(int maxMkOdVol) {
    MaxMkOdVol = maxMkOdVol;
  }

  public int getMinMkOdVol() {
    return MinMkOdVol;
  }

  public void setMinMkOdVol(int minMkOdVol) {
    MinMkOdVol = minMkOdVol;
  }

  public int getMaxLiOdVol() {
    return MaxLiOdVol;
  }

  public void setMaxLiOdVol(int maxLiOdVol) {
    MaxLiOdVol = maxLiOdVol;
  }

  public int getMinLiOdVol() {
    return MinLiOdVol;
  }

  public void setMinLiOdVol(int minLiOdVol) {
    MinLiOdVol = minLiOdVol;
  }

  public int getVolMul() {
    return VolMul;
  }

  public void setVolMul(int volMul) {
    VolMul = volMul;
  }

  public double getPriTick() {
    return PriTick;
  }

  public void setPriTick(double priTick) {
    PriTick = priTick;
  }

  public int getStat() {
    return Stat;
  }

  public void setStat(int stat) {
    Stat = stat;
  }

  public int getPosType() {
    return PosType;
  }

  public void setPosType(int posType) {
    PosType = posType;
  }

  public int getPosDateType() {
    return PosDateType;
  }

  public void setPosDateType(int posDateType) {
    PosDateType = posDateType;
  }

  public double getLongMaRatio() {
    return LongMaRatio;
  }

  public void setLongMaRatio(double longMaRatio) {
    LongMaRatio = longMaRatio;
  }

  public double getShortMaRatio() {
    return ShortMaRatio;
  }

  public void setShortMaRatio(double shortMaRatio) {
    ShortMaRatio = shortMaRatio;
  }

  public int getIsMain() {
    return IsMain;
  }

  public void setIsMain(int isMain) {
    IsMain = isMain;
  }

  public int getIsMainPush() {
    return IsMainPush;
  }

  public void setIsMainPush(int isMainPush) {
    IsMainPush = isMainPush;
  }

  public int getProductType() {
    return ProductType;
  }

  public void setProductType(int productType) {
    ProductType = productType;
  }

  public String getTradeTimes() {
    return TradeTimes;
  }

  public void setTradeTimes(String tradeTimes) {
    TradeTimes = tradeTimes;
  }

  public String getTradeTimeTs() {
    return TradeTimeTs;
  }

  public void setTradeTimeTs(String tradeTimeTs) {
    TradeTimeTs = tradeTimeTs;
  }

  public int getDecimalNum() {
    return DecimalNum;
  }

  public void setDecimalNum(int decimalNum) {
    DecimalNum = decimalNum;
  }

  public int getIndex() {
    return Index;
  }

  public void setIndex(int index) {
    Index = index;
  }

  public int getInstType() {
    return InstType;
  }

  public void setInstType(int instType) {
    InstType = instType;
  }

  /**
   * Sets both margin ratios to 1.0; other numeric fields stay 0 and strings stay null.
   */
  public InstCode() {
    super();

    LongMaRatio = 1.0;
    ShortMaRatio = 1.0;
  }

  /**
   * Rebuilds from a Parcel in writeToParcel's order: Index, Ei, the four exchange and instrument
   * strings, Type, the four order volume limits, VolMul, PriTick, status and position fields, both
   * margin ratios, the two main flags, the two trade time strings, then InstType.
   */
  protected InstCode(Parcel in) {
    Index = in.readInt();
    Ei = in.readInt();
    Exch = in.readString();
    ExchNm = in.readString();
    Inst = in.readString();
    InstNm = in.readString();
    Type = in.readInt();
    MaxMkOdVol = in.readInt();
    MinMkOdVol = in.readInt();
    MaxLiOdVol = in.readInt();
    MinLiOdVol = in.readInt();
    VolMul = in.readInt();
    PriTick = in.readDouble();
    Stat = in.readInt();
    PosType = in.readInt();
    PosDateType = in.readInt();
    LongMaRatio = in.readDouble();
    ShortMaRatio = in.readDouble();
    IsMain = in.readInt();
    IsMainPush = in.readInt();
    TradeTimes = in.readString();
    TradeTimeTs = in.readString();
    InstType = in.readInt();
  }

  /**
   * Returns 0 because the Parcel holds no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(Index);
    dest.writeInt(Ei);
    dest.writeString(Exch);
    dest.writeString(ExchNm);
    dest.writeString(Inst);
    dest.writeString(InstNm);
    dest.writeInt(Type);
    dest.writeInt(MaxMkOdVol);
    dest.writeInt(MinMkOdVol);
    dest.writeInt(MaxLiOdVol);
    dest.writeInt(MinLiOdVol);
    dest.writeInt(VolMul);
    dest.writeDouble(PriTick);
    dest.writeInt(Stat);
    dest.writeInt(PosType);
    dest.writeInt(PosDateType);
    dest.writeDouble(LongMaRatio);
    dest.writeDouble(ShortMaRatio);
    dest.writeInt(IsMain);
    dest.writeInt(IsMainPush);
    dest.writeString(TradeTimes);
    dest.writeString(TradeTimeTs);
    dest.writeInt(InstType);
  }

  /**
   * Lets Android recreate InstCode objects and arrays when unparceling.
   */
  public static final Creator<InstCode> CREATOR = new Creator<InstCode>() {
    @Override
    public InstCode createFromParcel(Parcel in) {
      return new InstCode(in);
    }

    @Override
    public InstCode[] newArray(int size) {
      return new InstCode[size];
    }
  };

  @Override
  public String toJson() {
    // Uses GsonUtil's shared instance rather than a new Gson, so any settings it carries apply
    // here; InstCodeSQ stores this output in its details column.
    Gson gson = GsonUtil.getGson();
    return NBSGsonInstrumentation.toJson(gson, this);
  }
}
