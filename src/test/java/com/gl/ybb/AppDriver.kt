package com.gl.ybb

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.zm.common.BaseFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts the app as a phone does, from the manifest's launcher entry, and taps through it. */
open class AppDriver {
    lateinit var activity: FragmentActivity

    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        activity = Robolectric.buildActivity(type, intent).setup().get() as FragmentActivity
        idle()
    }

    /** The screen on top, shown. */
    val top: BaseFragment
        get() = activity.supportFragmentManager.fragments.last().also { check(it.isVisible) } as BaseFragment

    fun <T : View> view(id: Int): T = top.requireView().findViewById(id)

    fun tap(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    fun back() {
        activity.onBackPressed()
        idle()
    }

    /** The paused looper sets its clock forward at once, so a second at a time lets each tick queue the next. */
    fun idle(millis: Long = 0) {
        var left = millis
        do {
            val step = minOf(left, 1000)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            left -= step
        } while (left > 0)
    }

    fun text(id: Int) = view<android.widget.TextView>(id).text.toString()
}
