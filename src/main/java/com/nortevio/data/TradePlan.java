/*
 * Parcelable trade plan with its counts, timing and live state. The top level goes through the
 * generated TradePlanParcelablePlease helper. The nested Ext has its own ExtParcelablePlease
 * helper, so the outer helper can write it as one Parcelable field. Ext's two list fields need
 * baggers because the helper is given explicit converters for them: IntListBagger for the integers
 * and StringListBagger for the strings. Restoring a plan therefore rebuilds the outer fields, then
 * Ext, then its lists, each in the order it was written.
 */
package com.nortevio.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.hannesdorfmann.parcelableplease.annotation.Bagger;
import com.hannesdorfmann.parcelableplease.annotation.ParcelablePlease;
import com.nortevio.data.bagger.IntListBagger;
import com.nortevio.data.bagger.StringListBagger;

import java.util.List;

/**
 * A trade plan (高手计划) with its live state; ext holds the display details.
 */
@ParcelablePlease
public class TradePlan implements Parcelable {
    /**
     * Counts arrive as ints, so they default to 0 when the source omits them.
     */
    public int entryUserCount;
    public int onlineUserCount;
    public long currentRecordId;
    public boolean living;
    public String livingInfo;
    public int liveStatus;
    public int planStatus;
    /**
     * Start and end times are longs. Their unit is whatever the source sends, and they are not
     * converted here.
     */
    public long endTime;
    public long startTime;
    public String name;
    public long id;
    public int type;
    /**
     * Nested Parcelable written by the helper. It stays null when the source has no ext, and a
     * reader must allow for that.
     */
    public Ext ext;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TradePlanParcelablePlease.writeToParcel(this, dest, flags);
    }

    /**
     * Starts from the no-argument constructor, which both generated helpers need in order to fill
     * an instance.
     */
    public static final Creator<TradePlan> CREATOR = new Creator<TradePlan>() {
        @Override
        public TradePlan createFromParcel(Parcel source) {
            TradePlan target = new TradePlan();
            TradePlanParcelablePlease.readFromParcel(target, source);
            return target;
        }

        @Override
        public TradePlan[] newArray(int size) {
            return new TradePlan[size];
        }
    };

    /**
     * Has its own generated helper and CREATOR, so it can also be parceled on its own.
     */
    @ParcelablePlease
    public static class Ext implements Parcelable {
        public String previewImageUrl;
        public String logoImageUrl;
        public String videoIds;
        /**
         * The helper is told to use IntListBagger. That bagger writes the size first, with -1 for
         * a null list, so [2, 3] becomes 2, 2, 3 in the parcel.
         */
        @Bagger(IntListBagger.class)
        public List<Integer> userTypes;
        public long planSellEndTime;
        public boolean viewInWpb;
        public boolean isVideoRoom;
        public boolean isHotPlan;
        public boolean viewInIndex;
        /**
         * The rates are kept as text, so formatting such as a percent sign passes through
         * untouched.
         */
        public String correctRate;
        public String yieldRate;
        public boolean isNewerPlan;
        public boolean isSellOffed;
        public long nextSellTime;
        public String planInfo;
        public boolean isCurrentUserJoined;
        /**
         * StringListBagger uses the platform's string list format, so both a null list and null
         * entries come back as null.
         */
        @Bagger(StringListBagger.class)
        public List<String> hotPlanEntryInfos;
        public String realRate;
        public int entryMoney;
        public boolean binding;
        public String domainDir;
        public long planCloseTime;
        public int sellCount;
        public boolean isBigMoney;
        public String bigMoneyTip;
        public long nextSellPlanId;
        public String keyWord;
        public String tags;
        public String operationCopy;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            ExtParcelablePlease.writeToParcel(this, dest, flags);
        }

        /**
         * Same pattern as TradePlan's CREATOR, but it reads through ExtParcelablePlease.
         */
        public static final Creator<Ext> CREATOR = new Creator<Ext>() {
            @Override
            public Ext createFromParcel(Parcel source) {
                Ext target = new Ext();
                ExtParcelablePlease.readFromParcel(target, source);
                return target;
            }

            @Override
            public Ext[] newArray(int size) {
                return new Ext[size];
            }
        };
    }
}
