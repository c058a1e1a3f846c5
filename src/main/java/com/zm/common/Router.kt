package com.zm.common

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Shows the app's fragments in the container [containerId] of [activity], each over the one
 * below it, which is hidden, not replaced, and shows again on [back].
 */
class Router(private val activity: FragmentActivity, private val containerId: Int) {
    private val fragmentManager get() = activity.supportFragmentManager

    /** The fragment on top. */
    val top: BaseFragment? get() = fragmentManager.fragments.lastOrNull() as BaseFragment?

    /** Resolves [path] in ARouter's route table and shows its fragment with [params] as arguments. */
    fun push(path: String, params: Map<String, Any> = emptyMap()) {
        val postcard = ARouter.getInstance().build(path)
        LogisticsCenter.completion(postcard)
        val fragment = postcard.destination.getDeclaredConstructor().newInstance() as BaseFragment
        fragment.arguments = bundleOf(*params.toList().toTypedArray())
        show(fragment)
    }

    fun show(fragment: BaseFragment) {
        fragment.router = this
        val below = top
        fragmentManager.beginTransaction().apply {
            if (below != null) {
                hide(below)
                addToBackStack(null)
            }
            add(containerId, fragment)
        }.commit()
    }

    /** Goes back to the fragment below, or closes the activity on the first one. */
    fun back() {
        if (fragmentManager.backStackEntryCount > 0) fragmentManager.popBackStack() else activity.finish()
    }
}
