package com.gl.ybb

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zm.common.Router
import com.zm.sport_zy.fragment.ZyRunFragment

/** Holds the app's screens in its content frame, starting with the run tab. */
class MainActivity : AppCompatActivity() {
    private lateinit var router: Router

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        router = Router(this, android.R.id.content)
        router.show(ZyRunFragment())
    }

    /** Offers the system back key to the screen on top before going back. */
    override fun onBackPressed() {
        if (router.top?.onBackPressed() != true) router.back()
    }
}
