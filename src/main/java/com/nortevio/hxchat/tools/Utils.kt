/*
 * The one place that turns chat text into a SpannableString for text views. SimpleCommonUtils
 * calls it for every bubble.
 */
package com.nortevio.hxchat.tools

import android.content.Context
import android.text.SpannableString
import android.widget.TextView

object Utils {
    /**
     * Chat text as shown in a bubble. No emoticon images are bundled with the app, so there is no
     * emoticon code to replace and the text comes back as it is (null as empty).
     */
    fun getEmotionContent(context: Context, tv: TextView, source: String?): SpannableString {
        return SpannableString(source ?: "")
    }
}
