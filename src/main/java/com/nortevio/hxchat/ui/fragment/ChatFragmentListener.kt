/*
 * Forwards incoming chat messages from the open conversation's partner to the fragment, switching
 * to the UI thread before delivery.
 */
package com.nortevio.hxchat.ui.fragment

import com.nortevio.data.AppMessage
import com.nortevio.ytxaegis.chat.listener.AppMessageListener
import com.hyphenate.chat.EMMessage

class ChatFragmentListener(val fragment: ChatFragment) : AppMessageListener() {
    override fun onFinish(emMsgs: List<EMMessage>) {
    }

    override fun handleMessage(msg: AppMessage) {
        // Messages from any other sender are dropped, and onFinish ignores its batch entirely.
        if (msg.from == fragment.toChatUser.HXID)
            fragment.activity.runOnUiThread(ChatFragmentListenerRunnable(this, msg))
    }
}
