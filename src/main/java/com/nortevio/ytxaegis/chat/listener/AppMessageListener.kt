/*
 * Base listener that converts each handled Hyphenate message into an AppMessage and passes it to
 * the subclass's abstract handleMessage overload.
 */
package com.nortevio.ytxaegis.chat.listener

import com.nortevio.data.AppMessage
import com.hyphenate.chat.EMMessage
import com.hyphenate.easeui.utils.toAppMessage

abstract class AppMessageListener : IMessageListener {
    // Only messages without a "cusid" extension are handled here
    override fun isShouldHandle(emMsg: EMMessage): Boolean {
        return emMsg.ext().get("cusid") == null
    }

    /**
     * No filtering happens here; the cusid check lives only in isShouldHandle.
     */
    override fun handleMessage(emMsg: EMMessage) {
        handleMessage(emMsg.toAppMessage())
    }

    abstract fun handleMessage(msg: AppMessage)
}
