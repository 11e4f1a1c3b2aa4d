/*
 * Answers server questions for this build. getServer ignores its context and always returns
 * Server.YG, so the company id and phone number both come from that one constant.
 */
package com.nortevio.tools;

import android.content.Context;

import com.nortevio.data.e.Server;

/**
 * Facts about the server (company) this build belongs to.
 */
public class Util {

    public static Server getServer(Context context) {
        return Server.YG;
    }

    public static int getCompanyId(Context context) {
        return getServer(context).serverId;
    }

    public static String getPhoneNumber(Context context) {
        return getServer(context).phoneNumber;
    }
}
