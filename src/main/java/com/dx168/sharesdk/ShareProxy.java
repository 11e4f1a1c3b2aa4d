/*
 * Builds a plain-text ACTION_SEND intent and opens it through a chooser headed by the title; only
 * the title, text and url reach the intent.
 */
package com.dx168.sharesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Shares a page through the system's share sheet (no social SDK here); a platform name is not used.
 */
public class ShareProxy {

    public static void share(Context context, String title, String text, String imageUrl, String url) {
        share(context, title, text, imageUrl, url, null);
    }

    public static void share(Context context, String title, String text, String imageUrl, String url, String platform) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // Text and url are joined by one space; if either is empty the other is sent alone, e.g.
        // text "Gold" with an empty url sends just "Gold".
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(text) ? url : TextUtils.isEmpty(url) ? text : text + " " + url);
        Intent chooser = Intent.createChooser(intent, title);
        // Starting an activity from a context that is not an Activity needs a new task.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
