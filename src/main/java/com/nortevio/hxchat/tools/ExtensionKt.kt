/*
 * Small Kotlin extensions for views, text, intents, JSON, bitmaps, dates and an Rx countdown. Each
 * helper stands alone with no shared state; the private startActivity variants use reified types
 * to build explicit intents and fill extras through putExtras.
 */
package com.nortevio.hxchat.tools

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.support.v4.app.Fragment
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Runs on every edit and passes the trimmed text, e.g. "  hi " becomes "hi".
 */
fun EditText.onTextChanged(onTextChanged: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            onTextChanged.invoke(s.toString().trim())
        }
    })
}

/**
 * Reified T supplies the Activity class at runtime for an explicit intent.
 */
private inline fun <reified T : Activity> Context.startActivity() {
    val intent = Intent(this, T::class.java)
    startActivity(intent)
}

private inline fun <reified T : Activity, V : Any> Context.startActivity(vararg params: Pair<String, V>) {
    val intent = Intent(this, T::class.java)
    intent.putExtras(*params)
    startActivity(intent)
}

private inline fun <reified T : Activity, V : Any> Fragment.startActivity(vararg params: Pair<String, V>) {
    val intent = Intent(context, T::class.java)
    intent.putExtras(*params)
    startActivity(intent)
}

/**
 * Only String and Boolean values are put; pairs of any other type are skipped without notice.
 */
fun <V : Any> Intent.putExtras(vararg params: Pair<String, V>) {
    params.forEach {
        when (it.second) {
            is String -> putExtra(it.first, it.second as String)
            is Boolean -> putExtra(it.first, it.second as Boolean)
        }
    }
}


/**
 * Null counts as empty.
 */
fun CharSequence?.isNotEpt(): Boolean {
    return this != null && this.isNotEmpty()
}

fun CharSequence?.isEpt(): Boolean {
    return this == null || this.isEmpty()
}

/**
 * Trimming removes outer whitespace, then inner spaces and "\r\n" pairs are removed, so " \r\n "
 * gives true and " a b " gives false.
 */
fun CharSequence.hasNoWord(): Boolean {
    return this.trim().replace(" ".toRegex(), "").replace("\r\n".toRegex(), "").isEmpty()
}

/**
 * Setting false uses GONE, not INVISIBLE; reading is true only for VISIBLE.
 */
var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        if (value) {
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
    }

fun View.hide(gone: Boolean = true) {
    if (gone) {
        visibility = View.GONE
    } else {
        visibility = View.INVISIBLE
    }
}

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * interval starts at 0 and take(time + 1) keeps indices 0..time, so time 3 emits 3, 2, 1, 0 about
 * a second apart on the main thread.
 */
fun CountDown(time: Long = 60L) = Observable.interval(0, 1, TimeUnit.SECONDS).take(time + 1).map { time - it }.observeOn(AndroidSchedulers.mainThread())

/**
 * Adding the receiver lets a clear or dispose of the composite dispose it.
 */
fun Disposable.addIntoComposite(disposable: CompositeDisposable) {
    disposable.add(this)
}

fun Long.toDateString(): String {
    // A new formatter per call, using the default locale and time zone.
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    return sdf.format(Date(this)) ?: ""
}


fun Int.toPx(context: Context): Int {
    val scale = context.resources.displayMetrics.density
    // Adding 0.5 before truncating rounds: 3 at density 1.5 gives 4.5 + 0.5 = 5.
    return (this * scale + 0.5f).toInt()
}

fun Any.toJson(): String {
    return Gson().toJson(this)
}

/**
 * Only JsonSyntaxException is caught; malformed JSON then returns null.
 */
private inline fun <reified T : Any> String.toObject(): T? {
    var result: T? = null
    try {
        result = Gson().fromJson<T>(this, T::class.java)
    } catch (e: JsonSyntaxException) {
        // 解析出错返回null
    }
    return result
}

/**
 * Both axes use the same factor, so 0.5 on a 200x100 bitmap gives 100x50, with filtering on.
 */
fun Bitmap.compress(scale: Float): Bitmap {
    val matrix = Matrix()
    matrix.setScale(scale, scale)
    val bitmap = Bitmap.createBitmap(this, 0, 0, this.width, this.height, matrix, true)
    return bitmap
}
