/*
 * Checks navigation from the launched run tab. Each tap opens a screen, and the back key or a back
 * button returns from it. Detail screens step forward through their stages.
 */
package com.gl.ybb

import com.zm.sport_zy.fragment.ZyRunFragment
import com.zm.sport_zy.fragment.ZySportFragment
import com.zm.sport_zy.fragment.ZySportRunFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigationTest : AppDriver() {
    @Before
    fun start() = launch()

    @Test
    fun runTabOpensEachScreenAndComesBack() {
        tap(R.id.tv_rs)
        assertTrue(top is ZySportFragment)
        assertEquals("开合跳30个", text(R.id.tv_title))
        back()
        tap(R.id.tv_ls)
        assertEquals("身体拉伸", text(R.id.tv_title))
        assertEquals(activity.getString(R.string.sport_tip_top_four), text(R.id.tv_tip_one))
        back()
        tap(R.id.ll_step)
        assertTrue(top is ZySportRunFragment)
        back()
        assertTrue(top is ZyRunFragment)
        back()
        // The run tab sits at the bottom of the back stack, so one more back finishes the
        // activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun detailStepsForwardToItsEndAndBack() {
        tap(R.id.tv_ls)
        tap(R.id.tv_config)
        // Two steps forward reach the stretch screen's last stage, checked by title, button text
        // and background.
        tap(R.id.tv_config)
        assertEquals("深度伸展", text(R.id.tv_title))
        assertEquals("全部完成，回到首页", text(R.id.tv_config))
        assertEquals(R.mipmap.hw_sport_nine, shadowOf(view<android.view.View>(R.id.rl_sport_ground).background).createdFromResId)
        tap(R.id.ll_back)
        assertEquals("肌肉放松", text(R.id.tv_title))
        back()
        assertEquals("身体拉伸", text(R.id.tv_title))
        back()
        assertTrue(top is ZyRunFragment)

        tap(R.id.tv_rs)
        // Three steps through the warm-up screen pass its end and return to the run tab.
        repeat(3) { tap(R.id.tv_config) }
        assertTrue(top is ZyRunFragment)
        tap(R.id.tv_rs)
        // The screen's own back button on its first stage also returns to the run tab.
        tap(R.id.ll_back)
        assertTrue(top is ZyRunFragment)
    }
}
