/*
 * Parcelable content record that can be passed between screens. Most fields go through the
 * generated ImportantEventParcelablePlease helper. messageType uses the custom MessageTypeBagger
 * so that an absent value survives the parcel as null. The nested columns and author are
 * themselves Parcelable, each with its own generated helper, and tags are Serializable, so the
 * whole record, lists included, crosses the parcel in one piece.
 */
package com.nortevio.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.hannesdorfmann.parcelableplease.ParcelBagger;
import com.hannesdorfmann.parcelableplease.annotation.Bagger;
import com.hannesdorfmann.parcelableplease.annotation.ParcelablePlease;

import java.util.List;

/**
 * One content record (article, news, column post) of the aggregate content endpoints.
 */
@ParcelablePlease
public class ImportantEvent implements Parcelable {
    public long id;
    public long createTime;
    public long updateTime;
    public long publishTimeMs;
    public long authorId;
    public String authorName;
    public String title;
    public String subTitle;
    public String introduction;
    public String content;
    public String state;
    public int pv;
    public int uv;
    /**
     * Boxed so that a missing value stays null rather than becoming 0. The bagger writes a
     * presence byte, so that null is kept through the parcel.
     */
    @Bagger(MessageTypeBagger.class)
    public Integer messageType;
    public String category;
    public boolean important;
    public boolean top;
    public boolean topAllocated;
    public String referenceType;
    public String referenceDesc;
    public String url;
    public String img;
    public String shareUrl;
    public String shareImg;
    public String comment;
    public String desc;
    public long hitCount;
    public String referenceId;
    public long praisesCount;
    /**
     * Lists of Parcelable Column and Serializable StrategyTag entries, plus the single Author
     * below. Each may be null when the source leaves it out.
     */
    public List<Column> columns;
    public List<StrategyTag> tags;
    public Author author;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ImportantEventParcelablePlease.writeToParcel(this, dest, flags);
    }

    /**
     * Builds an empty event and lets the helper read fields in the same order it wrote them,
     * including the bagger's byte for messageType.
     */
    public static final Creator<ImportantEvent> CREATOR = new Creator<ImportantEvent>() {
        @Override
        public ImportantEvent createFromParcel(Parcel source) {
            ImportantEvent target = new ImportantEvent();
            ImportantEventParcelablePlease.readFromParcel(target, source);
            return target;
        }

        @Override
        public ImportantEvent[] newArray(int size) {
            return new ImportantEvent[size];
        }
    };

    /**
     * messageType may be absent from the JSON, so it is written as a presence byte and the value.
     */
    public static class MessageTypeBagger implements ParcelBagger<Integer> {
        @Override
        public void write(Integer value, Parcel out, int flags) {
            // For example, 5 is written as byte 1 then int 5, and null as byte 0 alone. read must
            // therefore check the byte before taking an int.
            out.writeByte((byte) (value != null ? 1 : 0));
            if (value != null) {
                out.writeInt(value);
            }
        }

        @Override
        public Integer read(Parcel in) {
            // Any byte other than 1 yields null without consuming an int, which matches what write
            // leaves for null.
            return in.readByte() == 1 ? in.readInt() : null;
        }
    }
}
