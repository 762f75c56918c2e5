/*
 * Logs any value, null included, as its string at debug or error level.
 */
package com.dorronor.www.Log

import android.util.Log

object LogUtil {
    fun d(tag: String, msg: Any?) {
        Log.d(tag, msg.toString())
    }

    fun e(tag: String, msg: Any?) {
        Log.e(tag, msg.toString())
    }
}
