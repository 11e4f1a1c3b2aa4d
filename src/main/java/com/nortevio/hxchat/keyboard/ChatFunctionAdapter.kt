/*
 * Grid adapter for the function panel. It reuses the row view it is given, or inflates
 * item_chat_function when there is none, then fills the icon and label from the pair at that
 * position. Reading the mutable list directly means any change to it shows only after the adapter
 * is notified.
 */
package com.nortevio.hxchat.keyboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.nortevio.hxchat.R

/**
 * Grid items of the function panel: each pair is an icon drawable and its label.
 */
class ChatFunctionAdapter(context: Context, private val functions: MutableList<Pair<Int, String>>) : BaseAdapter() {
    private val inflater = LayoutInflater.from(context)

    override fun getCount() = functions.size

    override fun getItem(position: Int) = functions[position]

    /**
     * The position doubles as the id, so ids move whenever entries are added or removed.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Inflating with the parent but without attaching gives the row the grid's layout params,
        // while leaving the grid to add it itself.
        val view = convertView ?: inflater.inflate(R.layout.item_chat_function, parent, false)
        (view.findViewById<View>(R.id.iv_chat_function_icon) as ImageView).setImageResource(functions[position].first)
        (view.findViewById<View>(R.id.tv_chat_function_name) as TextView).text = functions[position].second
        return view
    }
}
