/*
 * ActiveAndroid row in the "InstCode" table holding the searchable part of an InstCode, with the
 * full record kept as JSON in details. Rows are built from an InstCode, from a name and code pair,
 * or from a Parcel, and the Parcel constructor must read fields in writeToParcel's order.
 */
package com.nortevio.data.customequote;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * InstCode数据的格式
 */
@Table(name = "InstCode")
public class InstCodeSQ extends Model implements Parcelable {

  /**
   * Column names differ from field names, so queries must use column names such as "innerId" and
   * "stockId".
   */
  @Column(name = "innerId")
  public int Ei;                        //品种ID
  @Column(name = "marketId")
  public String Exch;                  //交易所ID
  @Column(name = "marketName")
  public String ExchNm;                //交易所名
  @Column(name = "stockId")
  public String Inst;                  //品种代码
  @Column(name = "stockName")
  public String InstNm;                //品种名字
  @Column(name = "status")
  public int Stat;                     //状态
  @Column(name = "isMain")
  public int IsMain;                   //1主力 0不是主力
  @Column(name = "isMainPush")
  public int IsMainPush;               //1是主力推送 0不是主力推送
  @Column(name = "productType")
  public int ProductType;              //产品类型


  /**
   * JSON of the source InstCode, produced by its toJson, so fields that have no column of their
   * own remain available.
   */
  @Column(name = "details")
  public String details;

  @Column(name = "decimalNum")
  public int decimalNum;               //详情里面的DecimalNum

  @Column(name = "priTick")
  public double PriTick;               //详情里面的PriTick
  @Column(name = "volMul")
  public int volMul;               //详情里面的VolMul
  @Column(name = "indexNum")
  public int Index;               //详情里面的Index
  @Column(name = "instType")
  public int InstType;               //InstType 49期货
  @Column(name = "type")
  public int Type;

  /**
   * Defaults the strings to empty so their stored columns are not null; numbers stay 0.
   */
  public InstCodeSQ() {
    super();

    Exch = "";
    ExchNm = "";
    Inst = "";
    InstNm = "";
    details = "";
  }

  /**
   * Calls this() first so the other strings keep their empty defaults; letter becomes InstNm and
   * stockId becomes Inst.
   */
  public InstCodeSQ(String letter, String stockId) {
    this();
    this.InstNm = letter;
    this.Inst = stockId;
  }

  public boolean canTrade() {
    // Tradable only when Stat is 1; for example Stat 0 returns false.
    return Stat == 1;
  }

  @Override
  public String toString() {
    return "InstCodeSQ{" +
               "Ei=" + Ei +
               ", Exch='" + Exch + '\'' +
               ", Inst='" + Inst + '\'' +
               ", InstNm='" + InstNm + '\'' +
               ", Stat=" + Stat +
               ",  details='" + details + '\'' +
               '}';
  }

  /**
   * Reads in writeToParcel's order; details sits between PriTick and volMul, so moving it on one
   * side misaligns the ints that follow.
   */
  protected InstCodeSQ(Parcel in) {
    Ei = in.readInt();
    Exch = in.readString();
    ExchNm = in.readString();
    Inst = in.readString();
    InstNm = in.readString();
    Stat = in.readInt();
    IsMain = in.readInt();
    IsMainPush = in.readInt();
    ProductType = in.readInt();
    decimalNum = in.readInt();
    PriTick = in.readDouble();
    details = in.readString();
    volMul = in.readInt();
    Index = in.readInt();
    InstType = in.readInt();
    Type = in.readInt();
  }

  /**
   * Copies the indexed fields from an InstCode and stores its whole JSON in details; strings may
   * be null if the source's were.
   */
  public InstCodeSQ(InstCode inst) {
    super();
    Ei = inst.Ei;
    Exch = inst.getExch();
    ExchNm = inst.getExchNm();
    Inst = inst.getInst();
    InstNm = inst.getInstNm();
    Stat = inst.getStat();
    IsMain = inst.getIsMain();
    IsMainPush = inst.getIsMainPush();
    ProductType = inst.getProductType();
    PriTick = inst.getPriTick();
    decimalNum = inst.getDecimalNum();
    volMul = inst.getVolMul();
    Index = inst.getIndex();
    Type = inst.getType();
    details = inst.toJson();
  }


  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(Ei);
    dest.writeString(Exch);
    dest.writeString(ExchNm);
    dest.writeString(Inst);
    dest.writeString(InstNm);
    dest.writeInt(Stat);
    dest.writeInt(IsMain);
    dest.writeInt(IsMainPush);
    dest.writeInt(ProductType);
    dest.writeInt(decimalNum);
    dest.writeDouble(PriTick);
    dest.writeString(details);
    dest.writeInt(volMul);
    dest.writeInt(Index);
    dest.writeInt(InstType);
    dest.writeInt(Type);
  }

  /**
   * Lets Android recreate InstCodeSQ objects and arrays from a Parcel.
   */
  public static final Creator<InstCodeSQ> CREATOR = new Creator<InstCodeSQ>() {
    @Override
    public InstCodeSQ createFromParcel(Parcel in) {
      return new InstCodeSQ(in);
    }

    @Override
    public InstCodeSQ[] newArray(int size) {
      return new InstCodeSQ[size];
    }
  };
}
