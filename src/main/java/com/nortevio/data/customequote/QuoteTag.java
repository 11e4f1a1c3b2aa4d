/*
 * Quote tag stored by ActiveAndroid in the "QuoteTag" table, passable through Parcels and sortable
 * by index.
 */
package com.nortevio.data.customequote;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * QuoteTag
 */
@Table(name = "QuoteTag")
public class QuoteTag extends Model implements Parcelable, Comparable<QuoteTag> {

  @Column(name = "tagId")
  public long TagID;                   //标签ID

  @Column(name = "tagCode")
  public String TagCode;               //标签CODE

  @Column(name = "tagName")
  public String TagName;               //标签名

  /**
   * Has no column and is not written to the Parcel, so it orders tags only in memory and reads
   * back as 0 after unparceling.
   */
  public int index;                    //保证tag的排序

  public QuoteTag() {
    super();

    TagName = "";
  }

  /**
   * Does not call the no-arg constructor, so TagName is whatever is passed, possibly null.
   */
  public QuoteTag(long id, String code, String name) {
    this.TagID = id;
    this.TagCode = code;
    this.TagName = name;
  }

  protected QuoteTag(Parcel in) {
    TagID = in.readLong();
    TagCode = in.readString();
    TagName = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(TagID);
    dest.writeString(TagCode);
    dest.writeString(TagName);
  }

  public static final Creator<QuoteTag> CREATOR = new Creator<QuoteTag>() {
    @Override
    public QuoteTag createFromParcel(Parcel in) {
      return new QuoteTag(in);
    }

    @Override
    public QuoteTag[] newArray(int size) {
      return new QuoteTag[size];
    }
  };

  @Override
  public int compareTo(QuoteTag quoteTag) {
    // Orders ascending by index using comparisons instead of subtraction, so it cannot overflow;
    // for example index 2 against 5 gives -1, and equal indexes give 0.
    return this.index < quoteTag.index ? -1 : this.index == quoteTag.index ? 0 : 1;
  }
}
