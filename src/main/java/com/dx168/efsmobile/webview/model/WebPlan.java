/*
 * Carries a plan id and yield rate between components as a Parcelable and fills share text
 * templates from them.
 */
package com.dx168.efsmobile.webview.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WebPlan implements Parcelable {
    /**
     * %d takes id: for id 42, getShareUrl yields the template ending in planId=42.
     */
    public static final String SHARE_URL_TPL = "http://share.example/gaoshou/index.html?comp=share" +
            "&planId=%d";
    /**
     * %s takes the yield rate and %% prints a literal percent sign, so a rate of "5" reads as 5%
     * in the text.
     */
    public static final String SHARE_TITLE_TPL = "快跟我躺着赚钱！加入一周" + "%s" + "%%收益计划，这个分析师有点准！";
    public static final String SHARE_CONTENT_TPL = "立即加入分析师周赚%s%%交易计划，开启%s%%投资，赚钱你来花亏钱我来补！";

    public long id;
    public String yieldRate;

    public WebPlan(long id, String yieldRate) {
        this.id = id;
        this.yieldRate = yieldRate;
    }

    protected WebPlan(Parcel in) {
        // Fields are read in the order writeToParcel writes them, long id then yieldRate; changing
        // one side alone corrupts unparcelling.
        id = in.readLong();
        yieldRate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(yieldRate);
    }

    public static final Creator<WebPlan> CREATOR = new Creator<WebPlan>() {
        @Override
        public WebPlan createFromParcel(Parcel in) {
            return new WebPlan(in);
        }

        @Override
        public WebPlan[] newArray(int size) {
            return new WebPlan[size];
        }
    };

    public String getShareUrl() {
        return String.format(SHARE_URL_TPL, id);
    }
}
