/*
 * Reports a failed send to the fragment, passing back the temporary message id.
 */
package com.nortevio.hxchat.ui.fragment

class ChatFragmentSendMessageErrorRunnable(private val callBack: ChatFragmentSendMessageCallBack) : Runnable {
    override fun run() {
        callBack.fragment.onSendMessageError(callBack.tempMsgId)
    }
}
