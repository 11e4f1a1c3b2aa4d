/*
 * Short and long toast shortcuts for contexts and fragments, all routed through ToastInstance, so
 * a new message replaces the one on screen.
 */
package com.nortevio.hxchat.tools

import android.content.Context
import android.support.v4.app.Fragment
import android.widget.Toast

fun Context.toast(msg: Int) = ToastInstance.show(this,msg,Toast.LENGTH_SHORT)

fun Context.toast(msg: CharSequence) = ToastInstance.show(this,msg,Toast.LENGTH_SHORT)

fun Context.toastLong(msg: Int) = ToastInstance.show(this,msg,Toast.LENGTH_LONG)

fun Context.toastLong(msg: CharSequence) = ToastInstance.show(this,msg,Toast.LENGTH_LONG)

/**
 * Uses the fragment's context, so the fragment must be attached when this is called.
 */
fun Fragment.toast(msg: Int) = ToastInstance.show(this.context,msg,Toast.LENGTH_SHORT)

fun Fragment.toast(msg: CharSequence) = ToastInstance.show(this.context,msg,Toast.LENGTH_SHORT)

fun Fragment.toastLong(msg: Int) = ToastInstance.show(this.context,msg,Toast.LENGTH_LONG)

fun Fragment.toastLong(msg: CharSequence) = ToastInstance.show(this.context,msg,Toast.LENGTH_LONG)
