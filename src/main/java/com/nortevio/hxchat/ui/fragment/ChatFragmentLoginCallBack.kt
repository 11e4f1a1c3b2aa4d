/*
 * Login callback that only writes an info log line on success or error and does not touch the
 * fragment.
 */
package com.nortevio.hxchat.ui.fragment

import android.util.Log
import com.nortevio.hxchat.chat.listener.ILoginCallBack

class ChatFragmentLoginCallBack : ILoginCallBack {
    override fun onSuccess() {
        Log.i("hxlogin", "login success")
    }

    override fun onError(code: Int, error: String) {
        Log.i("hxlogin", "login error")
    }

}
