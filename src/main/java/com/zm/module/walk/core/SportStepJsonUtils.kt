package com.zm.module.walk.core

import java.util.Locale

object SportStepJsonUtils {
    /** [seconds] as mm:ss; whole hours stay in the minutes (3600 gives "60:00"). */
    fun getTimeByMinStep(seconds: Long): String =
        String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
}
