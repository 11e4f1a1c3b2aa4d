/*
 * Writes and reads every field of TradePlan.Ext to an Android Parcel in one fixed sequence.
 * Strings, ints and longs use the Parcel's own methods, and each boolean travels as a single byte.
 * The two list fields go through IntListBagger and StringListBagger. The reader must mirror the
 * writer step by step, so adding, removing or moving a field means changing both methods at the
 * same position.
 */
package com.nortevio.data;

import android.os.Parcel;

import com.nortevio.data.bagger.IntListBagger;
import com.nortevio.data.bagger.StringListBagger;

public class ExtParcelablePlease {
    public static void writeToParcel(TradePlan.Ext object, Parcel dest, int flags) {
        dest.writeString(object.previewImageUrl);
        dest.writeString(object.logoImageUrl);
        dest.writeString(object.videoIds);
        // The int list is handed to IntListBagger, which writes it in its own layout. read later
        // uses a new IntListBagger at the same point in the sequence.
        new IntListBagger().write(object.userTypes, dest, flags);
        dest.writeLong(object.planSellEndTime);
        // Each boolean is stored as a byte, 1 for true and 0 for false.
        dest.writeByte((byte) (object.viewInWpb ? 1 : 0));
        dest.writeByte((byte) (object.isVideoRoom ? 1 : 0));
        dest.writeByte((byte) (object.isHotPlan ? 1 : 0));
        dest.writeByte((byte) (object.viewInIndex ? 1 : 0));
        dest.writeString(object.correctRate);
        dest.writeString(object.yieldRate);
        dest.writeByte((byte) (object.isNewerPlan ? 1 : 0));
        dest.writeByte((byte) (object.isSellOffed ? 1 : 0));
        dest.writeLong(object.nextSellTime);
        dest.writeString(object.planInfo);
        dest.writeByte((byte) (object.isCurrentUserJoined ? 1 : 0));
        new StringListBagger().write(object.hotPlanEntryInfos, dest, flags);
        dest.writeString(object.realRate);
        // entryMoney and sellCount are ints, unlike the long times around them, and their read
        // calls must use readInt to match.
        dest.writeInt(object.entryMoney);
        dest.writeByte((byte) (object.binding ? 1 : 0));
        dest.writeString(object.domainDir);
        dest.writeLong(object.planCloseTime);
        dest.writeInt(object.sellCount);
        dest.writeByte((byte) (object.isBigMoney ? 1 : 0));
        dest.writeString(object.bigMoneyTip);
        dest.writeLong(object.nextSellPlanId);
        dest.writeString(object.keyWord);
        dest.writeString(object.tags);
        dest.writeString(object.operationCopy);
    }

    /**
     * Fills the given object in place and returns nothing, so the caller must create the Ext
     * first.
     */
    public static void readFromParcel(TradePlan.Ext object, Parcel source) {
        object.previewImageUrl = source.readString();
        object.logoImageUrl = source.readString();
        object.videoIds = source.readString();
        object.userTypes = new IntListBagger().read(source);
        object.planSellEndTime = source.readLong();
        // Only a byte equal to 1 reads back as true; any other value gives false.
        object.viewInWpb = source.readByte() == 1;
        object.isVideoRoom = source.readByte() == 1;
        object.isHotPlan = source.readByte() == 1;
        object.viewInIndex = source.readByte() == 1;
        object.correctRate = source.readString();
        object.yieldRate = source.readString();
        object.isNewerPlan = source.readByte() == 1;
        object.isSellOffed = source.readByte() == 1;
        object.nextSellTime = source.readLong();
        object.planInfo = source.readString();
        object.isCurrentUserJoined = source.readByte() == 1;
        object.hotPlanEntryInfos = new StringListBagger().read(source);
        object.realRate = source.readString();
        object.entryMoney = source.readInt();
        object.binding = source.readByte() == 1;
        object.domainDir = source.readString();
        object.planCloseTime = source.readLong();
        object.sellCount = source.readInt();
        object.isBigMoney = source.readByte() == 1;
        object.bigMoneyTip = source.readString();
        object.nextSellPlanId = source.readLong();
        object.keyWord = source.readString();
        object.tags = source.readString();
        object.operationCopy = source.readString();
    }
}
