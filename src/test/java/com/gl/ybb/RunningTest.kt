/*
 * Drives the run screen's countdown, round count, check-ins and tip cards on a paused main looper,
 * then checks their text, views and stored JSON. Rounds and check-ins live under the
 * runnning_time_record and runnning_dk_record preference keys. Tests seed those keys and read them
 * back.
 */
package com.gl.ybb

import android.view.View
import android.widget.TextView
import com.zm.common.Kue
import com.zm.sport_zy.fragment.ZyRunFragment
import com.zm.sport_zy.fragment.ZySportFragment
import configs.getSp
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class RunningTest : AppDriver() {
    private val today = LocalDate.now().toString()
    /**
     * Thirty minutes of looper time plus five seconds, so a whole round has passed before the
     * checks.
     */
    private val round = 1800_000L + 5_000

    @Before
    fun start() = launch()

    private fun open() = tap(R.id.ll_step)

    private fun store(key: String, json: String) = Kue.kue.getSp().edit().putString(key, json).commit()

    private fun stored(key: String) = JSONArray(Kue.kue.getSp().getString(key, ""))

    @Test
    fun timerTicksPausesResetsAndSwitches() {
        open()
        tap(R.id.iv_start)
        idle(1000)
        // One second after start the 30:00 countdown shows 29:59, and while paused five more
        // seconds change nothing.
        assertEquals("29:59", text(R.id.tv_min))
        tap(R.id.iv_pause)
        idle(5000)
        assertEquals("29:59", text(R.id.tv_min))
        assertEquals(View.VISIBLE, view<View>(R.id.iv_start).visibility)
        tap(R.id.tv_reset)
        assertEquals("30:00", text(R.id.tv_min))
        // Tapping the minutes switches to 60 minutes, and the countdown runs from there without a
        // start tap, as 59:58 after two seconds shows.
        tap(R.id.tv_min)
        assertEquals("60:00", text(R.id.tv_min))
        assertEquals("点击数字切换为30min", text(R.id.tv_time_desc))
        idle(2000)
        assertEquals("59:58", text(R.id.tv_min))
        tap(R.id.iv_start)
        idle(1000)
        assertEquals("59:57", text(R.id.tv_min))
    }

    @Test
    fun aRoundEndsIsStoredAndReloaded() {
        open()
        assertEquals("1", text(R.id.tv_count_time))
        tap(R.id.iv_start)
        // After a full round the count goes from 1 to 2, the timer resets to 30:00 and today's
        // stored sum is 2.
        idle(round)
        assertEquals("2", text(R.id.tv_count_time))
        assertEquals("30:00", text(R.id.tv_min))
        assertEquals(2, stored("runnning_time_record").getJSONObject(0).getInt("sum"))
        back()
        open()
        assertEquals("2", text(R.id.tv_count_time))
    }

    @Test
    fun roundCountStopsAtThreeWithAToast() {
        // Today starts at the cap of 3. After a round the count stays 3 and a toast shows, while
        // the older day, first in the list, keeps its sum of 1.
        store("runnning_time_record", """[{"sum":1,"currentDay":"2000-01-01"},{"sum":3,"currentDay":"$today"}]""")
        open()
        assertEquals("3", text(R.id.tv_count_time))
        tap(R.id.iv_start)
        idle(round)
        assertEquals("3", text(R.id.tv_count_time))
        assertEquals("恭喜您，今日训练已完成", ShadowToast.getTextOfLatestToast())
        assertEquals(1, stored("runnning_time_record").getJSONObject(0).getInt("sum"))
    }

    @Test
    fun checkInsAreStoredOncePerDay() {
        // The seeded check-in is from another day, so other cards stay unchecked. Tapping one card
        // twice stores one new entry, growing the list from 1 to 2.
        store("runnning_dk_record", """[{"position":2,"currentDay":"2000-01-01"}]""")
        open()
        tap(R.id.tv_dk_one)
        tap(R.id.tv_dk_one)
        val done = view<TextView>(R.id.tv_dk_one)
        assertEquals("已完成", done.text.toString())
        assertEquals(activity.getColor(R.color.white), done.currentTextColor)
        assertEquals(R.drawable.hw_body_dk, shadowOf(done.background).createdFromResId)
        assertEquals("打卡", text(R.id.tv_dk_three))
        assertEquals(2, stored("runnning_dk_record").length())
        back()
        open()
        assertEquals("已完成", text(R.id.tv_dk_one))
        assertEquals("打卡", text(R.id.tv_dk_two))
    }

    @Test
    fun tipCardsTurnOver() {
        open()
        tap(R.id.rl_card_two)
        // Waits 900 ms for the card to turn before reading its text, and a second tap turns it
        // back.
        idle(900)
        assertEquals("以较大的步伐走出去，双臂来回摆动更有利于协调肢体，使上肢也得到锻炼。", text(R.id.tv_card_two))
        tap(R.id.rl_card_two)
        idle(900)
        assertEquals("走路幅度\n大一些", text(R.id.tv_card_two))
    }

    @Test
    fun leavingStopsTheCountdown() {
        // Leaves once by the screen's back button and once by the system back key. Each time, the
        // countdown view kept from before leaving must not tick further.
        for (leave in listOf({ tap(R.id.ll_back) }, { back() })) {
            open()
            tap(R.id.iv_start)
            idle(1000)
            val min = view<TextView>(R.id.tv_min)
            leave()
            assertTrue(top is ZyRunFragment)
            idle(5000)
            assertEquals("29:59", min.text.toString())
        }
        tap(R.id.tv_rs)
        assertTrue(top is ZySportFragment)
    }
}
