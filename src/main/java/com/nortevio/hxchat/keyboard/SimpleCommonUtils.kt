/*
 * Sets a text view's text through Utils.getEmotionContent, so a null content ends up as empty
 * text.
 */
package com.nortevio.hxchat.keyboard

import android.widget.TextView
import com.nortevio.hxchat.tools.Utils

object SimpleCommonUtils {
    /**
     * Puts the content into the text view with its emoticons rendered.
     */
    fun spannableEmoticonFilter(tv: TextView, content: String?) {
        tv.text = Utils.getEmotionContent(tv.context, tv, content)
    }
}
