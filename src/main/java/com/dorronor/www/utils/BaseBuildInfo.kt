package com.dorronor.www.utils

/**
 * Shared settings; the tests set BASE_URL before any screen starts.
 */
object BaseBuildInfo {
    // Shortest time between two accepted requests of one kind, in ms
    const val CLICK_INTERVAL = 1000L

    // The server the app talks to; a run points it at its own
    var BASE_URL = "http://localhost:8080/"
}
