/*
 * Inflates the run layout and turns three of its views into entry points that push routes: the two
 * text views open the sport detail route with a "type" argument of 1 or 2, and the step layout
 * opens the running route. onCreateView only inflates the layout and stores rootView. The views
 * are looked up and wired in initView, which runs from onFragmentFirstVisible and so depends on
 * rootView already being set.
 */
package com.zm.sport_zy.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.gl.ybb.R
import com.zm.common.BaseFragment

class ZyRunFragment : BaseFragment() {
    private var rightTextView: AppCompatTextView? = null
    private var leftTextView: AppCompatTextView? = null
    private var stepLayout: LinearLayout? = null

    private var rootView: View? = null

    private fun initView() {
        rightTextView = rootView?.findViewById(R.id.tv_rs)
        leftTextView = rootView?.findViewById(R.id.tv_ls)
        stepLayout = rootView?.findViewById(R.id.ll_step)

        //跳转
        rightTextView?.setOnClickListener {
            // A "type" of 1 makes ZySportFragment show its first exercise sequence. Any other
            // value, such as the 2 below, falls through to its second sequence.
            router.push("/hw_run/zy_sport_detail", mapOf("type" to 1));//rs
        }
        leftTextView?.setOnClickListener {
            router.push("/hw_run/zy_sport_detail", mapOf("type" to 2));//ls
        }
        stepLayout?.setOnClickListener {
            router.push("/hw_run/zy_sport_running");
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    //控件初始化
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the returned view is attached by the fragment's container.
        // rootView is kept so that initView can look up children later.
        rootView =
                inflater.inflate(
                        R.layout.hw_run_fragment, container, false)
        return rootView
    }

    override fun onFragmentBackVisible() {
        super.onFragmentBackVisible()
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        initView()
    }
}
