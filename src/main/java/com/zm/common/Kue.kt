package com.zm.common

import android.content.Context

/** The application's context for the app's helpers; [kue] is set up once at start. */
class Kue(val context: Context) {
    companion object {
        lateinit var kue: Kue
    }
}
