/*
 * Sends debug messages straight to Android's Log at debug level.
 */
package com.zm.common.util

import android.util.Log

object LogUtils {
    fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
