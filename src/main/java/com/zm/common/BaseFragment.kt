package com.zm.common

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The app's screens. [router] shows them one over another; each is told when it first shows and
 * each time it shows again.
 */
abstract class BaseFragment : Fragment() {
    lateinit var router: Router

    private var shownBefore = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the @Autowired fields from the arguments.
        ARouter.getInstance().inject(this)
    }

    override fun onResume() {
        super.onResume()
        if (!shownBefore) {
            shownBefore = true
            onFragmentFirstVisible()
        } else if (!isHidden) {
            onFragmentBackVisible()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) onFragmentBackVisible()
    }

    /** Called once, when the fragment first shows, after onCreateView. */
    open fun onFragmentFirstVisible() {}

    /** Called each time the fragment shows again. */
    open fun onFragmentBackVisible() {}

    /** The system back key; true when the fragment has handled it. */
    open fun onBackPressed(): Boolean = false
}
