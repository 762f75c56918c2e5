package com.dorronor.www.utils

import android.os.SystemClock

/**
 * Accepts a request when intervalMs has passed since the last accepted one; the first always passes.
 */
class RequestLimiter(private val intervalMs: Long) {
    private var lastTime: Long? = null

    fun canRequest(): Boolean {
        // elapsedRealtime is unaffected by wall-clock changes.
        val now = SystemClock.elapsedRealtime()
        val last = lastTime
        if (last != null && now - last < intervalMs) return false
        // Only accepted requests move the window.
        lastTime = now
        return true
    }
}
