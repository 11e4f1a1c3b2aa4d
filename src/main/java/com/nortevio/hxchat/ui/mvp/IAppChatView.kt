/*
 * View contract for the chat screen: toggling progress, generic failures, and the results of
 * loading service or earlier messages.
 */
package com.nortevio.hxchat.ui.mvp

import com.nortevio.data.AppMessage

interface IAppChatView {
    fun toggleProgress(isShow: Boolean = true)

    /**
     * The defaults apply when callers omit arguments; the default code is -100.
     */
    fun failure(msg: String = "服务器错误...", code: Int = -100)
    fun onLoadServiceMessageSuccess(msgs: List<AppMessage>)
    fun onLoadPreviousMessagesSuccess(msgs: List<AppMessage>)
    fun onLoadMessageFailure(msg: String)
}
