/*
 * Parcelable column record. Both directions delegate to the generated ColumnParcelablePlease
 * helper, which reads and writes the public fields in its own fixed order. Writing and reading
 * therefore always agree, as long as both sides use the same generated helper.
 */
package com.nortevio.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.hannesdorfmann.parcelableplease.annotation.ParcelablePlease;

/**
 * A column (专栏) an ImportantEvent belongs to.
 */
@ParcelablePlease
public class Column implements Parcelable {
    public long id;
    public long createTime;
    public long updateTime;
    public String name;
    public String introduction;
    public String remarks;
    public String attrslogan;
    public String attrlogo;
    public String attrtitle;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ColumnParcelablePlease.writeToParcel(this, dest, flags);
    }

    /**
     * Starts from the no-argument constructor and lets the helper fill every field. A constructor
     * with arguments added here would need an explicit empty one next to it.
     */
    public static final Creator<Column> CREATOR = new Creator<Column>() {
        @Override
        public Column createFromParcel(Parcel source) {
            Column target = new Column();
            ColumnParcelablePlease.readFromParcel(target, source);
            return target;
        }

        @Override
        public Column[] newArray(int size) {
            return new Column[size];
        }
    };
}
