/*
 * Receives the send result for one message, identified by tempMsgId, and reports success or error
 * to the fragment on the UI thread.
 */
package com.nortevio.hxchat.ui.fragment

import com.hyphenate.EMCallBack

class ChatFragmentSendMessageCallBack(val fragment: ChatFragment, val tempMsgId: String) : EMCallBack {
    override fun onSuccess() {
        // The safe call drops the result when the fragment has no activity; progress updates are
        // ignored.
        fragment.activity?.runOnUiThread(ChatFragmentSendMessageSuccessRunnable(this))
    }

    override fun onProgress(progress: Int, status: String?) {
    }

    override fun onError(code: Int, error: String?) {
        fragment.activity?.runOnUiThread(ChatFragmentSendMessageErrorRunnable(this))
    }
}
