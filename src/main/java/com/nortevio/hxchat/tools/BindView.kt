/*
 * Lazy view lookup for RecyclerView holders. bindView returns a delegate whose finder runs on the
 * first read of the property. The view found is cached inside that delegate for every later read.
 */
package com.nortevio.hxchat.tools

import android.support.v7.widget.RecyclerView
import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Looks the view up in the holder's item view on first read and keeps it; a missing id throws,
 * naming the property.
 */
fun <V : View> RecyclerView.ViewHolder.bindView(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> =
        ViewBinding { holder, property ->
            @Suppress("UNCHECKED_CAST")
            holder.itemView.findViewById<View>(id) as V?
                    ?: throw IllegalStateException("View ID $id for '${property.name}' not found.")
        }

/**
 * One instance per delegated property. The cached view belongs to the holder that first read it.
 */
private class ViewBinding<in T, out V>(private val finder: (T, KProperty<*>) -> V) : ReadOnlyProperty<T, V> {
    private var view: V? = null

    override operator fun getValue(thisRef: T, property: KProperty<*>): V {
        if (view == null) {
            view = finder(thisRef, property)
        }
        // The finder either returns a view or throws, so view is set by this point.
        return view!!
    }
}
