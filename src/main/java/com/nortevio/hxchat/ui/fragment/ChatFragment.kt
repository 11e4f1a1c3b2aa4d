/*
 * Chat screen for one adviser, built on the chat SDK. onViewCreated reads the adviser, sets up the
 * list and function panel, registers the listener, logs in if needed and loads stored messages.
 * Each message's createTime is the shared key. It labels the row, keys the sentMessages map, and
 * travels as a string through the send callback into onSendMessageSuccess or onSendMessageError,
 * which find the row with updateSendState. Camera and gallery launches pass through the overridden
 * startActivityForResult, which notes their request codes, and onActivityResult turns the result
 * into a file path for sendImage.
 */
package com.nortevio.hxchat.ui.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import com.nortevio.data.AppMessage
import com.nortevio.data.Csr
import com.nortevio.data.MessageSendState
import com.nortevio.hxchat.R
import com.nortevio.hxchat.chat.ChatHelper
import com.nortevio.hxchat.keyboard.ChatFunctionView
import com.nortevio.hxchat.tools.addIntoComposite
import com.nortevio.hxchat.tools.hasNoWord
import com.nortevio.hxchat.tools.toDateString
import com.nortevio.hxchat.tools.toast
import com.nortevio.hxchat.tools.visible
import com.nortevio.hxchat.ui.adapter.AppChatAdapter
import com.nortevio.tools.UserHelper
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage

import io.reactivex.disposables.CompositeDisposable

import java.io.File

/**
 * The conversation with the user's adviser (toChatUser): the latest messages, new ones as they
 * arrive, and sending text or a picture. A sent message shows at once as sending and is updated
 * when the SDK reports the result; a failed one is sent again when its failure mark is tapped.
 */
class ChatFragment : Fragment() {
    /**
     * Set in onViewCreated from UserHelper. Being lateinit, it throws if read before then.
     */
    lateinit var toChatUser: Csr
    private lateinit var adapter: AppChatAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var etContent: EditText
    private lateinit var functionLayout: FrameLayout
    private lateinit var functionView: ChatFunctionView
    /**
     * Registered in onViewCreated and removed in onDestroyView, so incoming messages reach only a
     * fragment that has its views.
     */
    private val listener = ChatFragmentListener(this)
    /**
     * Holds the loading subscription. It is cleared in onDestroyView so a late result cannot touch
     * a view that is gone.
     */
    private val disposables = CompositeDisposable()
    // Messages sent from this screen, by createTime (also their tempMsgId), kept for a resend.
    private val sentMessages = HashMap<Long, EMMessage>()
    /**
     * Stays -1 until the panel starts the camera. onActivityResult compares it with the incoming
     * request code.
     */
    private var cameraRequest = -1
    /**
     * The file the camera was told to write. It is read back when the camera returns.
     */
    private var cameraOutput: Uri? = null
    /**
     * Stays -1 until the panel opens the gallery.
     */
    private var pickRequest = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_chat, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toChatUser = UserHelper.getInstance(context).csr
        // Openers that skip ChatUtil's checks may come here before an adviser is assigned.
        if (toChatUser.HXID.isNullOrEmpty()) {
            // Finishes and returns before any lateinit view is set, so nothing below runs for a
            // missing adviser.
            toast("客服信息初始化失败")
            activity.finish()
            return
        }
        recyclerView = view.findViewById<View>(R.id.chat_list) as RecyclerView
        etContent = view.findViewById<View>(R.id.chat_input) as EditText
        functionLayout = view.findViewById<View>(R.id.chat_function_layout) as FrameLayout

        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = AppChatAdapter(context)
        adapter.addItemClickListener(ItemClickListener())
        recyclerView.adapter = adapter

        // The panel is given this fragment, which is why its camera and gallery launches pass
        // through this fragment's startActivityForResult.
        functionView = ChatFunctionView(context, this)
        functionLayout.addView(functionView)
        (view.findViewById<View>(R.id.chat_more) as ImageView).setOnClickListener {
            // Each tap on more shows the panel if hidden and hides it if shown.
            functionLayout.visible = !functionLayout.visible
        }
        (view.findViewById<View>(R.id.chat_send) as Button).setOnClickListener { sendText() }

        // Registered before login and loading, so messages the SDK reports from now on reach this
        // fragment.
        ChatHelper.register(listener)
        if (!ChatHelper.isLoggedIn()) {
            val userInfo = UserHelper.getInstance(context).userInfo
            // Logs in only when the SDK has no session. The load below does not wait for the login
            // to finish.
            ChatHelper.login(userInfo.hxid ?: "", userInfo.hxidPwd ?: "", ChatFragmentLoginCallBack())
        }
        loadMessages()
    }

    override fun onDestroyView() {
        ChatHelper.unRegister(listener)
        disposables.clear()
        super.onDestroyView()
    }

    private fun loadMessages() {
        ChatHelper.getAllMsg(toChatUser.HXID)
                .subscribe({ msgs ->
                    var previous = adapter.allData.lastOrNull()
                    msgs.forEach {
                        setDisplayTime(it, previous)
                        previous = it
                    }
                    // Labels are set before the rows are added, so each row is drawn with its
                    // final label.
                    adapter.addAll(msgs)
                    scrollToBottom()
                    // Marks the conversation read only after the messages are on screen.
                    ChatHelper.readMessage(toChatUser.HXID)
                }, {
                    // On a load failure the list stays as it was and only a toast is shown.
                    toast("消息加载失败")
                })
                .addIntoComposite(disposables)
    }

    /**
     * Called on the UI thread for each message the adviser sends while this screen is open; it is
     * read at once.
     */
    fun onReceiveMessage(msg: AppMessage) {
        // Labels the new row against the row currently last, in the same way as the load.
        setDisplayTime(msg, adapter.allData.lastOrNull())
        adapter.add(msg)
        scrollToBottom()
        ChatHelper.readMessage(toChatUser.HXID)
    }

    fun onSendMessageSuccess(tempMsgId: String) {
        // tempMsgId is the createTime that sendMessage turned into a string, for example 123456
        // becomes the text 123456 and parses back to 123456.
        sentMessages.remove(tempMsgId.toLong())
        updateSendState(tempMsgId.toLong(), MessageSendState.SUCCESS)
    }

    fun onSendMessageError(tempMsgId: String) {
        // The EMMessage stays in sentMessages, so the failure mark can resend it.
        updateSendState(tempMsgId.toLong(), MessageSendState.ERROR_SEND)
    }

    private fun updateSendState(createTime: Long, state: MessageSendState) {
        // Searches from the end because the newest sends sit last. If no row matches, nothing
        // changes.
        val position = adapter.allData.indexOfLast { it.createTime == createTime }
        if (position >= 0) {
            val msg = adapter.allData[position]
            // A picture that fails is one whose upload failed.
            msg.sendState = if (state == MessageSendState.ERROR_SEND && msg.type == "img") MessageSendState.ERROR_UPLOAD_IMG else state
            adapter.notifyItemChanged(position)
        }
    }

    private fun sendText() {
        val content = etContent.text.toString()
        // When hasNoWord is true nothing is sent and the input keeps its text.
        if (content.hasNoWord()) {
            return
        }
        // The input is cleared before sending, so a failure does not put the text back.
        etContent.setText("")
        send(EMMessage.createTxtSendMessage(content, toChatUser.HXID), "txt", content)
    }

    private fun sendImage(path: String) {
        // Hides the panel before sending, because a picture reaches here from the panel.
        functionLayout.visible = false
        send(EMMessage.createImageSendMessage(path, false, toChatUser.HXID), "img", path)
    }

    private fun send(emMessage: EMMessage, type: String, content: String) {
        val msg = AppMessage()
        msg.from = UserHelper.getInstance(context).userInfo.hxid
        msg.msg = content
        msg.type = type
        // The SDK's message time becomes the key shared by the row, sentMessages and the send
        // callback.
        msg.createTime = emMessage.msgTime
        msg.sendState = MessageSendState.SENDING
        setDisplayTime(msg, adapter.allData.lastOrNull())
        // Shown before sending, so that the result always finds it.
        adapter.add(msg)
        scrollToBottom()
        // Stored before the send starts, so a failure reported at any point still finds the
        // EMMessage to resend.
        sentMessages[msg.createTime] = emMessage
        sendMessage(emMessage, msg)
    }

    private fun sendMessage(emMessage: EMMessage, msg: AppMessage) {
        // The callback is attached on every send, including resends, and always carries the same
        // createTime. A retry therefore updates the same row.
        emMessage.setMessageStatusCallback(ChatFragmentSendMessageCallBack(this, msg.createTime.toString()))
        EMClient.getInstance().chatManager().sendMessage(emMessage)
    }

    /**
     * A time is shown above the first message and above any message sent more than five minutes
     * after the one before it.
     */
    private fun setDisplayTime(msg: AppMessage, previous: AppMessage?) {
        // The comparison is strict. With previous at 0, a message at 300000 gets no label and one
        // at 300001 does.
        if (previous == null || msg.createTime - previous.createTime > TIME_GAP) {
            msg.tempDisplayTime = msg.createTime.toDateString()
        }
    }

    private fun scrollToBottom() {
        // Skips an empty list, so no scroll to position -1 is asked for.
        if (adapter.count > 0) {
            recyclerView.scrollToPosition(adapter.count - 1)
        }
    }

    /**
     * The function panel starts the camera and the gallery on this fragment. The camera's result
     * does not say where the picture went, so its output is noted here.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        // Only camera and gallery intents are noted. Any other launch passes through unchanged.
        if (intent.action == MediaStore.ACTION_IMAGE_CAPTURE) {
            cameraRequest = requestCode
            // If the panel set no EXTRA_OUTPUT this is null, and a later camera result sends
            // nothing.
            cameraOutput = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)
        } else if (intent.action == Intent.ACTION_PICK) {
            pickRequest = requestCode
        }
        super.startActivityForResult(intent, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The panel compresses the picture in place first.
        functionView.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // when takes the first matching code. A code not noted here gives null, so nothing is
        // sent.
        val path = when (requestCode) {
            cameraRequest -> cameraOutput?.path
            pickRequest -> imagePath(data?.data)
            else -> null
        }
        // A path whose file is missing, for example a uri path that is not a real file, is dropped
        // without a message.
        if (path != null && File(path).exists()) {
            sendImage(path)
        }
    }

    /**
     * The file of a picked image: the media store's file column, else the uri's own path.
     */
    private fun imagePath(uri: Uri?): String? {
        if (uri == null) {
            return null
        }
        // use closes the cursor. A null cursor or an empty one falls through to the uri's path.
        activity.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                // Throws if the provider lacks the data column, rather than returning a wrong
                // column.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
            }
        }
        // For a file uri this is the file's path. For other uris it may name no file, which the
        // existence check then rejects.
        return uri.path
    }

    private inner class ItemClickListener : AppChatAdapter.onItemClickListener {
        override fun onMsgFailClick(view: View, id: Long, position: Int) {
            // A message missing from sentMessages, because it was already delivered or is not from
            // this screen, ignores the tap.
            val emMessage = sentMessages[id] ?: return
            // Takes the last row with this createTime, the same row that updateSendState would
            // find.
            val msg = adapter.allData.lastOrNull { it.createTime == id } ?: return
            msg.sendState = MessageSendState.SENDING
            adapter.notifyItemChanged(adapter.allData.indexOf(msg))
            // Resends the original EMMessage, so the SDK retries the same message instead of
            // creating a new one.
            sendMessage(emMessage, msg)
        }

        /**
         * Taps on images, news, headers, files, videos and voice messages do nothing on this
         * screen.
         */
        override fun onImageClick(view: View, position: Int) {
        }

        override fun onNewsClick(url: String, feedBackStatus: Int) {
        }

        override fun onHeaderClick(position: Int) {
        }

        override fun onFileClick(view: View, position: Int) {
        }

        override fun onVideoClick(view: View, position: Int) {
        }

        override fun onVoiceClick(imgView: ImageView, position: Int) {
        }
    }

    companion object {
        /**
         * Five minutes in milliseconds, 5 × 60 × 1000 = 300000, the gap that starts a new time
         * label.
         */
        private const val TIME_GAP = 5 * 60 * 1000L
    }
}
