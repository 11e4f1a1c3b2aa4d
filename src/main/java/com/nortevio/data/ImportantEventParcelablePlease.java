/*
 * Copies an ImportantEvent into an Android Parcel and back, one field at a time. A Parcel is a
 * positional stream with no field names, so readFromParcel must read the same types in exactly the
 * order writeToParcel writes them. Booleans travel as single bytes and each list is preceded by a
 * presence byte. messageType is handled by ImportantEvent.MessageTypeBagger, and author goes last
 * as a Parcelable.
 */
package com.nortevio.data;

import android.os.Parcel;

public class ImportantEventParcelablePlease {

    public static void writeToParcel(ImportantEvent source, Parcel dest, int flags) {
        dest.writeLong(source.id);
        dest.writeLong(source.createTime);
        dest.writeLong(source.updateTime);
        dest.writeLong(source.publishTimeMs);
        dest.writeLong(source.authorId);
        dest.writeString(source.authorName);
        dest.writeString(source.title);
        dest.writeString(source.subTitle);
        dest.writeString(source.introduction);
        dest.writeString(source.content);
        dest.writeString(source.state);
        dest.writeInt(source.pv);
        dest.writeInt(source.uv);
        // A fresh bagger writes this slot, and the read side uses a fresh bagger at the same
        // position, so the two must keep agreeing on the slot's format.
        new ImportantEvent.MessageTypeBagger().write(source.messageType, dest, flags);
        dest.writeString(source.category);
        // Each flag becomes a byte of 1 or 0, and the reader treats only 1 as true.
        dest.writeByte((byte) (source.important ? 1 : 0));
        dest.writeByte((byte) (source.top ? 1 : 0));
        dest.writeByte((byte) (source.topAllocated ? 1 : 0));
        dest.writeString(source.referenceType);
        dest.writeString(source.referenceDesc);
        dest.writeString(source.url);
        dest.writeString(source.img);
        dest.writeString(source.shareUrl);
        dest.writeString(source.shareImg);
        dest.writeString(source.comment);
        dest.writeString(source.desc);
        dest.writeLong(source.hitCount);
        dest.writeString(source.referenceId);
        dest.writeLong(source.praisesCount);
        // The presence byte keeps null apart from empty: a null list writes only 0, while an empty
        // list writes 1 followed by an empty list, so it reads back as an empty ArrayList.
        dest.writeByte((byte) (source.columns != null ? 1 : 0));
        if (source.columns != null) {
            dest.writeList(source.columns);
        }
        dest.writeByte((byte) (source.tags == null ? 0 : 1));
        if (source.tags != null) {
            dest.writeList(source.tags);
        }
        // The author is written last, and readFromParcel reads it last with Author's class loader.
        dest.writeParcelable(source.author, flags);
    }

    /**
     * Overwrites target's fields with values read in the write order; a mismatch in any slot
     * shifts every later read onto the wrong bytes.
     */
    public static void readFromParcel(ImportantEvent target, Parcel in) {
        target.id = in.readLong();
        target.createTime = in.readLong();
        target.updateTime = in.readLong();
        target.publishTimeMs = in.readLong();
        target.authorId = in.readLong();
        target.authorName = in.readString();
        target.title = in.readString();
        target.subTitle = in.readString();
        target.introduction = in.readString();
        target.content = in.readString();
        target.state = in.readString();
        target.pv = in.readInt();
        target.uv = in.readInt();
        target.messageType = new ImportantEvent.MessageTypeBagger().read(in);
        target.category = in.readString();
        target.important = in.readByte() == 1;
        target.top = in.readByte() == 1;
        target.topAllocated = in.readByte() == 1;
        target.referenceType = in.readString();
        target.referenceDesc = in.readString();
        target.url = in.readString();
        target.img = in.readString();
        target.shareUrl = in.readString();
        target.shareImg = in.readString();
        target.comment = in.readString();
        target.desc = in.readString();
        target.hitCount = in.readLong();
        target.referenceId = in.readString();
        target.praisesCount = in.readLong();
        // Reads the presence byte written for columns: 1 fills a new ArrayList through readList
        // with Column's class loader, and any other value sets columns to null.
        boolean columnsNullHelper = in.readByte() == 1;
        if (columnsNullHelper) {
            java.util.ArrayList<Column> columnsListHelper = new java.util.ArrayList<Column>();
            in.readList(columnsListHelper, Column.class.getClassLoader());
            target.columns = columnsListHelper;
        } else {
            target.columns =
                null;
        }
        // Uses the same presence-byte pattern for tags, with StrategyTag's class loader for the
        // elements.
        boolean tagsNullHelper = in.readByte() == 1;
        if (tagsNullHelper) {
            java.util.ArrayList<StrategyTag> tagsListHelper = new java.util.ArrayList<StrategyTag>();
            in.readList(tagsListHelper, StrategyTag.class.getClassLoader());
            target.tags = tagsListHelper;
        } else {
            target.tags =
                null;
        }
        target.author = in.readParcelable(Author.class.getClassLoader());
    }
}
