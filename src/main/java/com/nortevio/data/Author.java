/*
 * Parcelable author record. Its parcel layout comes from the generated AuthorParcelablePlease
 * helper, which works from the public fields. writeToParcel and CREATOR both delegate to that
 * helper, so a field added here travels only once the helper is generated again.
 */
package com.nortevio.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.hannesdorfmann.parcelableplease.annotation.ParcelablePlease;

/**
 * Author of an ImportantEvent.
 */
@ParcelablePlease
public class Author implements Parcelable {
    public long id;
    public long createTime;
    public long updateTime;
    public String name;
    public String attrlogo;
    public String introduction;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AuthorParcelablePlease.writeToParcel(this, dest, flags);
    }

    /**
     * Builds an empty Author and lets the helper fill it, so the implicit no-argument constructor
     * must remain available.
     */
    public static final Creator<Author> CREATOR = new Creator<Author>() {
        @Override
        public Author createFromParcel(Parcel source) {
            Author target = new Author();
            AuthorParcelablePlease.readFromParcel(target, source);
            return target;
        }

        @Override
        public Author[] newArray(int size) {
            return new Author[size];
        }
    };
}
