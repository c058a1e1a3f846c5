/*
 * Launches the app from the manifest's launcher entry. Checks that the run tab is on top, that its
 * three entries are visible and that the first entry has its label.
 */
package com.gl.ybb

import android.view.View
import com.zm.sport_zy.fragment.ZyRunFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest : AppDriver() {
    @Test
    fun launcherShowsTheRunTab() {
        launch()
        assertTrue(top is ZyRunFragment)
        for (id in listOf(R.id.tv_rs, R.id.tv_ls, R.id.ll_step)) {
            assertEquals(View.VISIBLE, view<View>(id).visibility)
        }
        assertEquals("热身运动", text(R.id.tv_rs))
    }
}
