/*
 * Reports a successful send to the fragment, using the temporary id the callback was created with.
 */
package com.nortevio.hxchat.ui.fragment

class ChatFragmentSendMessageSuccessRunnable(private val callBack: ChatFragmentSendMessageCallBack) : Runnable {
    override fun run() {
        callBack.fragment.onSendMessageSuccess(callBack.tempMsgId)
    }

}
