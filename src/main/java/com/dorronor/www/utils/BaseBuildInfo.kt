package com.dorronor.www.utils

object BaseBuildInfo {
    // Shortest time between two accepted requests of one kind, in ms
    const val CLICK_INTERVAL = 1000L

    // The server the app talks to: the system property app.baseUrl, else this machine
    var BASE_URL: String = System.getProperty("app.baseUrl", "http://localhost:8080/")
}
