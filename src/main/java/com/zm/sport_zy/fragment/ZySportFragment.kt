/*
 * Shows a three-step exercise guide at the route "/hw_run/zy_sport_detail". stepIndex moves within
 * 0..2, and refreshStepViews redraws the title, both tips, the background and the button text for
 * the current step. The injected type picks one of two sequences. The confirm view advances and
 * leaves the screen on the last step. The back view and the system back both step backwards and
 * leave the screen from step 0. initView runs on first visibility, binds the views from the
 * inflated rootView and draws the current step.
 */
package com.zm.sport_zy.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.gl.ybb.R
import com.zm.common.BaseFragment

@Route(path = "/hw_run/zy_sport_detail")
class ZySportFragment() : BaseFragment() {
    private var backLayout: LinearLayout? = null
    private var groundLayout: RelativeLayout? = null
    private var configView: AppCompatTextView? = null
    private var titleView: AppCompatTextView? = null
    private var tipOneView: AppCompatTextView? = null
    private var tipTwoView: AppCompatTextView? = null

    /**
     * Current step. The handlers keep it within 0..2: moving forward stops at 2 and moving back
     * stops at 0, and at either end they call router.back() instead of moving past the end.
     */
    private var stepIndex: Int = 0
    private var rootView: View? = null

    // Injected by ARouter from the "type" argument
    @JvmField
    @Autowired
    var type: Int = 1

    private fun initView() {
        backLayout = rootView?.findViewById(R.id.ll_back)//左返回键
        groundLayout = rootView?.findViewById(R.id.rl_sport_ground)//底图
        configView = rootView?.findViewById(R.id.tv_config)//跳转
        titleView = rootView?.findViewById(R.id.tv_title)//标题
        tipOneView = rootView?.findViewById(R.id.tv_tip_one)//提示一
        tipTwoView = rootView?.findViewById(R.id.tv_tip_two)//提示二

        // From step 0 the screen is left. Otherwise it moves one step back, e.g. from step 2 to
        // step 1, and redraws the texts for that step.
        backLayout?.setOnClickListener {
            if (stepIndex <= 0) {
                router.back()
                return@setOnClickListener
            }
            stepIndex -= 1;
            refreshStepViews();
        }

        // Draws the current step once during setup, so the views match stepIndex before any click.
        // On first show that is step 0.
        refreshStepViews();

        configView?.setOnClickListener {
            // On step 2 the button reads as finishing. A click there leaves the screen instead of
            // reaching step 3, which refreshStepViews has no branch for.
            if (stepIndex >= 2) {
                router.back()
                return@setOnClickListener
            }
            stepIndex += 1;
            refreshStepViews();
        }
    }

    private fun refreshStepViews() {
        // A type of 1 shows the first sequence and returns early. Every other value, including the
        // 2 sent by ZyRunFragment, falls through to the second sequence. A stepIndex outside 0..2
        // matches no branch and leaves the views unchanged.
        if (type == 1) {
            when (stepIndex) {
                0 -> {
                    titleView?.setText("开合跳30个")//开合跳
                    tipOneView?.setText(getString(R.string.sport_tip_top_one))
                    tipTwoView?.setText(getString(R.string.sport_tip_bottom_one))
                    groundLayout?.setBackgroundResource(R.mipmap.hw_sport_five)
                    configView?.setText("我已完成，做下一步");
                }
                1 -> {
                    titleView?.setText("关节旋转5分钟")//关节旋转
                    tipOneView?.setText(getString(R.string.sport_tip_top_two))
                    tipTwoView?.setText(getString(R.string.sport_tip_bottom_two))
                    groundLayout?.setBackgroundResource(R.mipmap.hw_sport_six)
                    configView?.setText("我已完成，做下一步");
                }
                2 -> {
                    titleView?.setText("拉伸运动5分钟")//拉伸运动
                    tipOneView?.setText(getString(R.string.sport_tip_top_three))
                    tipTwoView?.setText(getString(R.string.sport_tip_bottom_three))
                    groundLayout?.setBackgroundResource(R.mipmap.hw_sport_ten)
                    configView?.setText("全部完成，回到首页");
                }
            }
            return;
        }
        when (stepIndex) {
            0 -> {
                titleView?.setText("身体拉伸")//身体拉伸
                tipOneView?.setText(getString(R.string.sport_tip_top_four))
                tipTwoView?.setText(getString(R.string.sport_tip_bottom_four))
                groundLayout?.setBackgroundResource(R.mipmap.hw_sport_seven)
                configView?.setText("我已完成，做下一步");
            }
            1 -> {
                titleView?.setText("肌肉放松")//肌肉放松
                tipOneView?.setText(getString(R.string.sport_tip_top_five))
                tipTwoView?.setText(getString(R.string.sport_tip_bottom_five))
                groundLayout?.setBackgroundResource(R.mipmap.hw_sport_eight)
                configView?.setText("我已完成，做下一步");
            }
            2 -> {
                titleView?.setText("深度伸展")//深度伸展
                tipOneView?.setText(getString(R.string.sport_tip_top_six))
                tipTwoView?.setText(getString(R.string.sport_tip_bottom_six))
                groundLayout?.setBackgroundResource(R.mipmap.hw_sport_nine)
                configView?.setText("全部完成，回到首页");
            }
        }
    }

    /**
     * Mirrors the back view. Both paths return true, so the press is consumed here: step 0 pops
     * the route, and any later step shows the previous one.
     */
    override fun onBackPressed(): Boolean {
        if (stepIndex <= 0) {
            router.back()
            return true
        }
        stepIndex -= 1;
        refreshStepViews();
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    //控件初始化
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // rootView is kept because initView looks up its children later, when the fragment first
        // becomes visible.
        rootView =
                inflater.inflate(
                        R.layout.hw_sport_fragment, container, false)
        return rootView
    }

    override fun onFragmentBackVisible() {
        super.onFragmentBackVisible()
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Binding the views and drawing the step happen here rather than in onCreateView, so they
        // rely on rootView having been inflated first.
        initView()
    }
}
