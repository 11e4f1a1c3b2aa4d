/*
 * Quote entry stored by ActiveAndroid in the "custom" table, passable through Parcels and
 * convertible to JSON. Only innerId, id, quoteName, marketId and decimalDigits have columns, so
 * the price fields live only in memory, Parcels and JSON.
 */
package com.nortevio.data.customequote;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.nortevio.data.Jsonable;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@Table(name = "custom")
@NBSInstrumented
public class CustomeQuote extends Model implements Parcelable, Jsonable {
  @Column(name = "innerId")
  public long innerId;
  /**
   * Stored under column "stockId" though the field is named id.
   */
  @Column(name = "stockId")
  public String id;
  @Column(name = "stockName")
  public String quoteName;
  @Column(name = "marketId")
  public String marketId;
  /**
   * now, range, preClose, low and high have no Column annotation and are not saved to the table.
   */
  public double now;
  public double range;
  public double preClose;
  @Column(name = "decimalNum")
  public int decimalDigits;
  public double low;
  public double high;

  public CustomeQuote() {
    super();
  }

  /**
   * Does not set marketId, preClose, decimalDigits, low or high; they keep their Java defaults.
   */
  public CustomeQuote(long innerId, String id, String quoteName, double now, double range) {
    this.innerId = innerId;
    this.id = id;
    this.quoteName = quoteName;
    this.now = now;
    this.range = range;
  }

  /**
   * Reads fields in the same order writeToParcel writes them; changing one side without the other
   * shifts every later value.
   */
  protected CustomeQuote(Parcel in) {
    innerId = in.readLong();
    id = in.readString();
    quoteName = in.readString();
    marketId = in.readString();
    now = in.readDouble();
    range = in.readDouble();
    preClose = in.readDouble();
    decimalDigits = in.readInt();
    low = in.readDouble();
    high = in.readDouble();
  }

  @Override
  public String toJson() {
    // Builds a new Gson on each call and passes it through the NBS instrumentation wrapper to
    // serialize this object.
    Gson gson = new Gson();
    return NBSGsonInstrumentation.toJson(gson, this);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(innerId);
    dest.writeString(id);
    dest.writeString(quoteName);
    dest.writeString(marketId);
    dest.writeDouble(now);
    dest.writeDouble(range);
    dest.writeDouble(preClose);
    dest.writeInt(decimalDigits);
    dest.writeDouble(low);
    dest.writeDouble(high);
  }

  public static final Creator<CustomeQuote> CREATOR = new Creator<CustomeQuote>() {
    @Override
    public CustomeQuote createFromParcel(Parcel in) {
      return new CustomeQuote(in);
    }

    @Override
    public CustomeQuote[] newArray(int size) {
      return new CustomeQuote[size];
    }
  };
}
