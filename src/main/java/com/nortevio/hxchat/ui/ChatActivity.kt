/*
 * Hosts the chat screen. It inflates activity_chat and sets up the toolbar, whose back arrow
 * finishes the activity. It adds ChatFragment into chat_container only on the first creation.
 */
package com.nortevio.hxchat.ui

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.View

import com.nortevio.hxchat.R
import com.nortevio.hxchat.ui.fragment.ChatFragment

/**
 * Chat with the adviser assigned to the user; the chat itself is ChatFragment.
 */
class ChatActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated into a local view so the toolbar can be looked up on it directly.
        val view = layoutInflater.inflate(R.layout.activity_chat, null)
        setContentView(view)
        val toolbar = view.findViewById<View>(R.id.chat_toolbar) as Toolbar
        toolbar.setTitle(R.string.chat_title)
        toolbar.setNavigationIcon(R.drawable.ic_action_back)
        // The back arrow closes the activity, which ends the chat screen and its fragment.
        toolbar.setNavigationOnClickListener { finish() }
        // On a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.chat_container, ChatFragment()).commit()
        }
    }
}
