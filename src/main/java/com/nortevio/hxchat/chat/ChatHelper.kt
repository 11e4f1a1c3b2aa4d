/*
 * ChatHelper wraps the EMClient SDK singleton for the app's chat features. initHx initializes the
 * SDK once, only in the process whose name equals the package name, and attaches MsgListener and
 * ConnectListener. Those two objects pass SDK events on to the app listener lists that the
 * register and unRegister overloads fill, so no events reach them until initHx has attached the
 * hooks. login and logout adapt SDK callbacks, and logout empties every listener list. The message
 * loaders return Singles that do their SDK work on the io scheduler and deliver on the Android
 * main thread, converting each EMMessage with toAppMessage.
 */
package com.nortevio.hxchat.chat

import android.app.ActivityManager
import android.content.Context
import android.util.Log

import com.nortevio.data.AppMessage
import com.nortevio.hxchat.chat.listener.ILoginCallBack
import com.nortevio.ytxaegis.chat.ChatConfig
import com.nortevio.ytxaegis.chat.listener.IChatConnectionListener
import com.nortevio.ytxaegis.chat.listener.IMessageListener
import com.nortevio.ytxaegis.chat.listener.IMessageReadListener
import com.hyphenate.EMCallBack
import com.hyphenate.EMConnectionListener
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMMessage
import com.hyphenate.easeui.utils.toAppMessage

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object ChatHelper {
    /**
     * Set only after a main-process init. A call from another process leaves it false, so a later
     * call runs the process check again.
     */
    private var isInit = false
    val TAG = ChatHelper::class.java.simpleName
    val iConnectListeners: ArrayList<IChatConnectionListener> = ArrayList()
    private val iMessageReadListeners: ArrayList<IMessageReadListener> = ArrayList()
    val iMsgListeners: ArrayList<IMessageListener> = ArrayList()

    /**
     * Skips duplicates, so a listener that is registered twice is still notified only once per
     * event.
     */
    private fun <T> register(list: ArrayList<T>, t: T) {
        if (!list.contains(t)) list.add(t)
    }

    private fun <T> unRegister(list: ArrayList<T>, t: T) {
        if (list.contains(t)) list.remove(t)
    }

    fun initHx(context: Context) {
        if (!isInit) {
            val pid = android.os.Process.myPid()
            val processAppName = getAppName(pid, context)
            // 只在主进程中初始化
            if (processAppName != null && processAppName == context.packageName) {
                EMClient.getInstance().init(context, ChatConfig.option)
                EMClient.getInstance().setDebugMode(true) //在做打包混淆时，要关闭debug模式，避免消耗不必要的资源
                // These hooks are attached once per successful init. They are the only path by
                // which SDK events reach the app listener lists.
                EMClient.getInstance().chatManager().addMessageListener(MsgListener)
                EMClient.getInstance().addConnectionListener(ConnectListener)
                isInit = true
            } else {
                Log.e(TAG, "enter the service process!")
            }
        }
    }

    fun register(listener: IMessageListener) {
        register(iMsgListeners, listener)
    }

    fun unRegister(listener: IMessageListener) {
        unRegister(iMsgListeners, listener)
    }

    fun register(listener: IChatConnectionListener) {
        register(iConnectListeners, listener)
    }

    fun unRegister(listener: IChatConnectionListener) {
        unRegister(iConnectListeners, listener)

    }

    fun register(listener: IMessageReadListener) {
        register(iMessageReadListeners, listener)
    }

    fun unRegister(listener: IMessageReadListener) {
        unRegister(iMessageReadListeners, listener)
    }

    fun clearListener() {
        iConnectListeners.clear()
        iMsgListeners.clear()
        iMessageReadListeners.clear()
    }

    fun isLoggedIn() = EMClient.getInstance().isLoggedInBefore

    /**
     * 聊天登录
     * @param username 用户的环信id
     * @param password 密码

     */
    fun login(username: String, password: String, callback: ILoginCallBack) {
        EMClient.getInstance().login(username, password, object : EMCallBack {
            override fun onSuccess() {
                // Groups and conversations are loaded into memory before the caller hears of
                // success, so later getConversation calls can find existing chats.
                EMClient.getInstance().groupManager().loadAllGroups()
                EMClient.getInstance().chatManager().loadAllConversations()
                callback.onSuccess()
            }

            override fun onProgress(progress: Int, status: String?) {
            }

            override fun onError(code: Int, msg: String?) {
                // The SDK's error text is replaced with a fixed message, so only the code carries
                // the specific cause.
                callback.onError(code, "聊天登录失败！")
            }
        })
    }

    fun logout(unbindDeviceToken: Boolean, callback: EMCallBack?) {
        Log.d(TAG, "logout: $unbindDeviceToken")
        EMClient.getInstance().logout(unbindDeviceToken, object : EMCallBack {
            override fun onSuccess() {
                Log.d(TAG, "logout: onSuccess")
                callback?.onSuccess()
                // Listeners are cleared after the caller's callback runs, on success and on error
                // alike. Screens must therefore register again after the next login.
                clearListener()
            }

            override fun onProgress(progress: Int, status: String) {
                callback?.onProgress(progress, status)
            }

            override fun onError(code: Int, error: String) {
                Log.d(TAG, "logout: onError")
                callback?.onError(code, error)
                clearListener()
            }

        })
    }

    fun readMessage(hxUserName: String) {
        val con = EMClient.getInstance().chatManager().getConversation(hxUserName)
        // For a user name with no conversation, nothing is marked as read and no read listener is
        // notified.
        if (con != null) {
            con.markAllMessagesAsRead()
            for (listener in iMessageReadListeners) {
                listener.onRead(hxUserName)
            }
        }
    }

    fun getAllMsg(crsHxUserName: String): Single<List<AppMessage>> {
        val single = Single.create<List<AppMessage>> {
            val conversation = EMClient.getInstance().chatManager()
                    .getConversation(crsHxUserName, EMConversation.EMConversationType.Chat, true)
            // The search is anchored at the newest message's time, or at the current time for an
            // empty conversation. It then fetches up to 20 messages going upward in time from that
            // point.
            val timeStamp = if (conversation.lastMessage != null) {
                conversation.lastMessage.msgTime
            } else {
                System.currentTimeMillis()
            }
            val result = conversation.searchMsgFromDB(timeStamp, 20, EMConversation.EMSearchDirection.UP)
                    .map {
                        it.toAppMessage()
                    }.toList()
            if (result != null) {
                it.onSuccess(result)
            } else {
                it.onSuccess(ArrayList<AppMessage>())
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        return single
    }

    fun getHistoryMsg(crsHxUserName: String, startMsgId: String, pageSize: Int = 20): Single<List<AppMessage>> {
        val single = Single.create<List<AppMessage>> {
            val conversation = EMClient.getInstance().chatManager().getConversation(crsHxUserName)
            // The page holds up to pageSize messages, loaded from the database before the message
            // with startMsgId. For example, the default of 20 gives the next older page of
            // history.
            conversation.loadMoreMsgFromDB(startMsgId, pageSize).map {
                it.toAppMessage()
            }.toList().apply {
                it.onSuccess(this)
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        return single
    }

    object MsgListener : EMMessageListener {
        override fun onMessageChanged(message: EMMessage?, value: Any?) {

        }

        override fun onCmdMessageReceived(messages: MutableList<EMMessage>?) {
        }

        override fun onMessageRead(messages: MutableList<EMMessage>?) {

        }

        override fun onMessageDelivered(messages: MutableList<EMMessage>?) {
        }

        /**
         * Each listener gets handleMessage only for the messages it accepts, but onFinish always
         * receives the whole batch. For example, with 3 messages and 1 accepted, there is one
         * handleMessage call, then onFinish with all 3.
         */
        override fun onMessageReceived(msgs: MutableList<EMMessage>) {
            iMsgListeners.forEach { listener ->
                msgs.filter { listener.isShouldHandle(it) }.forEach { listener.handleMessage(it) }
                listener.onFinish(msgs)
            }
        }

    }

    object ConnectListener : EMConnectionListener {
        override fun onConnected() {
            iConnectListeners.forEach { it.onConnected() }
        }

        override fun onDisconnected(errorCode: Int) {
            // The SDK error code is not passed on, so listeners cannot tell why the connection
            // dropped.
            iConnectListeners.forEach { it.onDisconnected() }
        }

    }

    /**
     * Walks the running app processes and returns the name of the first one whose pid matches. It
     * returns null if none matches.
     */
    private fun getAppName(pID: Int, context: Context): String? {
        var processName: String? = null
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val l = am.runningAppProcesses
        val i = l.iterator()
        val pm = context.packageManager
        while (i.hasNext()) {
            val info = i
                    .next()
            try {
                if (info.pid == pID) {
                    processName = info.processName
                    return processName
                }
            } catch (e: Exception) {
            }
        }
        return processName
    }
}
