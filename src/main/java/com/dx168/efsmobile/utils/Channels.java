/*
 * Maps the build's channel string, read through ChannelReaderUtil, to a numeric sid using a table
 * of thirty constants; each constant's sid is 10004 plus its numeric suffix. getChannelId and
 * getSid both call initData first, which fills two static caches. An empty or unknown channel
 * falls back to QHT_Android_01, so both getters return a usable pair.
 */
package com.dx168.efsmobile.utils;

import android.content.Context;
import android.text.TextUtils;

import com.leon.channel.helper.ChannelReaderUtil;

public enum Channels {

    QHT_Android_01("QHT_Android_01", 10005),
    QHT_Android_02("QHT_Android_02", 10006),
    QHT_Android_03("QHT_Android_03", 10007),
    QHT_Android_04("QHT_Android_04", 10008),
    QHT_Android_05("QHT_Android_05", 10009),
    QHT_Android_06("QHT_Android_06", 10010),
    QHT_Android_07("QHT_Android_07", 10011),
    QHT_Android_08("QHT_Android_08", 10012),
    QHT_Android_09("QHT_Android_09", 10013),
    QHT_Android_10("QHT_Android_10", 10014),

    QHT_Android_11("QHT_Android_11", 10015),
    QHT_Android_12("QHT_Android_12", 10016),
    QHT_Android_13("QHT_Android_13", 10017),
    QHT_Android_14("QHT_Android_14", 10018),
    QHT_Android_15("QHT_Android_15", 10019),
    QHT_Android_16("QHT_Android_16", 10020),
    QHT_Android_17("QHT_Android_17", 10021),
    QHT_Android_18("QHT_Android_18", 10022),
    QHT_Android_19("QHT_Android_19", 10023),
    QHT_Android_20("QHT_Android_20", 10024),

    QHT_Android_21("QHT_Android_21", 10025),
    QHT_Android_22("QHT_Android_22", 10026),
    QHT_Android_23("QHT_Android_23", 10027),
    QHT_Android_24("QHT_Android_24", 10028),
    QHT_Android_25("QHT_Android_25", 10029),
    QHT_Android_26("QHT_Android_26", 10030),
    QHT_Android_27("QHT_Android_27", 10031),
    QHT_Android_28("QHT_Android_28", 10032),
    QHT_Android_29("QHT_Android_29", 10033),
    QHT_Android_30("QHT_Android_30", 10034),
    ;

    /**
     * "" and -1 mark the caches as not yet filled, and initData checks both of them.
     */
    private static String channelIdCache = "";
    private static int sidCache = -1;

    /**
     * Returned unchanged by getReffer; nothing else here reads it.
     */
    private static final int reffer = 3000000;

    private String channelId;

    private int sid;

    Channels(String channelId, int sid) {
        this.channelId = channelId;
        this.sid = sid;
    }

    public static String getChannelId(Context context) {
        initData(context);
        return channelIdCache;
    }

    public static int getSid(Context context) {
        initData(context);
        return sidCache;
    }

    public static int getReffer() {
        return reffer;
    }

    private static void initData(Context context) {
        // Reloads whenever either cache is unset. After one successful run or one fallback both
        // are set, so later calls return the cached pair without reading the channel again.
        if (TextUtils.isEmpty(channelIdCache) || sidCache < 0) {
            channelIdCache = ChannelReaderUtil.getChannel(context.getApplicationContext());
            // Linear scan in which the first matching channelId wins; for example,
            // "QHT_Android_03" gives sid 10007.
            for (Channels channels : Channels.values()) {
                if (TextUtils.equals(channels.channelId, channelIdCache)) {
                    sidCache = channels.sid;
                    break;
                }
            }

            // Catches a null or empty channel, and also a name with no match, where sidCache stays
            // -1. Both caches are replaced together, so the returned id and sid always come from
            // the same constant.
            if (TextUtils.isEmpty(channelIdCache) || sidCache < 0) {
                channelIdCache = QHT_Android_01.channelId;
                sidCache = QHT_Android_01.sid;
            }
        }
    }
}
