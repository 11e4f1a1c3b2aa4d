/*
 * Property delegate that computes its value once from the owner and property on first read and
 * returns the cached value afterwards.
 */
package com.nortevio.hxchat.tools

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

private class Lazy<in T, out V>(private val initializer: (T, KProperty<*>) -> V): ReadOnlyProperty<T, V>{
    /**
     * The private EMPTY sentinel marks "not computed yet", so a null result is cached as well.
     */
    private var value: Any? = EMPTY

    override operator fun getValue(thisRef: T, property: KProperty<*>): V{
        //这里有一个线程安全问题
        if (value == EMPTY) {
            value = initializer(thisRef, property)
        }
        @Suppress("UNCHECKED_CAST")
        return value as V
    }

    private object EMPTY
}
