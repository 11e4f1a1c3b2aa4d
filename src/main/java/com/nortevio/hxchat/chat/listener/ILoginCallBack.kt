/*
 * Callback contract for a login attempt: onSuccess without data, or onError with a numeric code
 * and message.
 */
package com.nortevio.hxchat.chat.listener

interface ILoginCallBack {
    fun onSuccess()
    fun onError(code: Int, error: String)
}
