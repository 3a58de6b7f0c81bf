/*
 * Stand-in for Anko (org.jetbrains.anko), which no registry here serves: the two members this app
 * calls.
 */
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

/** Starts activity T with each pair as an extra. */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    // Only Int, Long, Boolean and String are accepted here; Anko takes more types.
    for ((key, value) in params) when (value) {
        is Int -> intent.putExtra(key, value)
        is Long -> intent.putExtra(key, value)
        is Boolean -> intent.putExtra(key, value)
        is String? -> intent.putExtra(key, value)
        else -> throw IllegalArgumentException("Extra $key of ${value!!.javaClass} is not supported")
    }
    startActivity(intent)
}

var View.backgroundResource: Int
    get() = throw UnsupportedOperationException("The background resource can only be set")
    set(value) = setBackgroundResource(value)
