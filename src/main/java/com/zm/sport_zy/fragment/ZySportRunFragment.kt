/*
 * Runs a countdown training timer of 30 or 60 minutes with up to three rounds a day, plus three
 * punch-in buttons and three flip cards with walking tips. Timing is a self-rescheduling message
 * chain: start, a mode switch and each tick post message 3 one second ahead, and pause, reset,
 * back and view teardown remove it. remainingSeconds, isHalfHour and currentRound are shared
 * between the click listeners and the tick callback. Round counts and punch-ins persist as JSON
 * arrays in shared preferences, and each entry carries a currentDay value that is compared with
 * g.b.d(). initView must run first, from onFragmentFirstVisible, since it binds every view and
 * loads the stored state.
 */
package com.zm.sport_zy.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.gl.ybb.R
import com.mediamain.android.pd.g
import com.zm.common.BaseFragment
import com.zm.common.Kue
import com.zm.common.util.LogUtils
import com.zm.common.util.StringUtils
import com.zm.common.util.ToastUtils
import com.zm.module.walk.core.SportStepJsonUtils

import configs.getSp

import org.json.JSONArray
import org.json.JSONObject

@Route(path = "/hw_run/zy_sport_running")
class ZySportRunFragment : BaseFragment() {
    /**
     * Set in onCreateView. initView looks up every view through it, so all view fields stay null
     * until onFragmentFirstVisible, and each use goes through a safe call.
     */
    private var rootView: View? = null

    private var backLayout: LinearLayout? = null

    /**
     * Punch-in buttons for positions 0, 1 and 2, restyled as done by refreshCardStatus.
     */
    private var dkOneText: AppCompatTextView? = null
    private var dkTwoText: AppCompatTextView? = null
    private var dkThreeText: AppCompatTextView? = null

    private var minText: AppCompatTextView? = null
    private var startButton: AppCompatImageView? = null
    private var pauseButton: AppCompatImageView? = null
    /**
     * Shows currentRound and is written only by saveRoundTime.
     */
    private var countText: AppCompatTextView? = null
    private var timeDescText: AppCompatTextView? = null
    private var resetButton: AppCompatImageView? = null

    private var cardOneLayout: RelativeLayout? = null
    private var cardTwoLayout: RelativeLayout? = null
    private var cardThreeLayout: RelativeLayout? = null
    private var cardOneText: AppCompatTextView? = null
    private var cardTwoText: AppCompatTextView? = null
    private var cardThreeText: AppCompatTextView? = null

    //半个小时是1800，以秒为单位
    private var remainingSeconds = HALF_HOUR_SECONDS

    /**
     * Created with the fragment and bound to the looper of the thread that constructs it. Only
     * message code 3 is used, so removeMessages(3) cancels any pending tick.
     */
    private var handler = Handler(TickCallback())


    /**
     * true 当前为半个小时模式
     * false 当前为一小时模式
     */
    private var isHalfHour = true

    /**
     * 当前第几轮，最大值为3，一共3轮
     */
    private var currentRound = 1

    /**
     * TIME_RECORD_KEY and PUNCH_RECORD_KEY are preference keys, and records already stored under
     * them are found only while the spellings stay as they are.
     */
    companion object {
        private const val ONE_SECOND_MILLIS = 1000L
        const val HALF_HOUR_SECONDS = 1800L

        const val HOUR_SECONDS = 3600L

        private const val MAX_ROUNDS = 3

        const val TIME_RECORD_KEY = "runnning_time_record"
        const val PUNCH_RECORD_KEY = "runnning_dk_record"

        const val TAG = "ZySportRunFragment"
    }

    //点击切换时更新展示的时间
    private fun updateTimeDisplay() {
        // Besides the labels, this reloads remainingSeconds, so every caller (mode switch, reset,
        // round end) discards the progress of a running countdown.
        if (isHalfHour) {
            minText?.text = "30:00"
            timeDescText?.text = "点击数字切换为60min"
            remainingSeconds = HALF_HOUR_SECONDS
        } else {
            minText?.text = "60:00"
            timeDescText?.text = "点击数字切换为30min"
            remainingSeconds = HOUR_SECONDS
        }
    }

    inner class TickCallback : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            // Each tick takes off one second and re-posts itself. In 30-minute mode, for example,
            // 1800 ticks about 1000 ms apart bring remainingSeconds from 1800 to 0.
            if (msg.what == 3) {
                remainingSeconds-= 1
                val stepTime = SportStepJsonUtils.getTimeByMinStep(remainingSeconds)
                minText?.text = stepTime

                // When the count reaches zero, the round ends: currentRound moves up by one but
                // never past MAX_ROUNDS, the timer stops and the buttons go back to the idle
                // state.
                if (remainingSeconds <= 0) {
                    // 到达0，停止计时
                    if (currentRound >= MAX_ROUNDS) {
                        // Example: finishing round 1 sets currentRound to 2 and saves sum 2.
                        // Finishing while at 3 shows this toast and keeps 3, so the count never
                        // passes MAX_ROUNDS.
                        ToastUtils.toast("恭喜您，今日训练已完成")
                        currentRound = MAX_ROUNDS
                    } else {
                        currentRound += 1
                    }
                    handler.removeMessages(3)
                    startButton?.visibility = View.VISIBLE
                    pauseButton?.visibility = View.GONE
                    // Reloads remainingSeconds with the full duration of the current mode, so the
                    // next start begins a fresh round.
                    updateTimeDisplay()
                    //计时结束，保存当前训练次数到本地
                    saveRoundTime()
                } else {
                    // The chain continues only from here, and each tick posts exactly one
                    // successor.
                    handler.sendEmptyMessageDelayed(3, ONE_SECOND_MILLIS)
                }
            }
            // Returning false lets the Handler also run its own handleMessage, which this plain
            // Handler leaves empty.
            return false
        }
    }

    /**
     * Reads the punch-in array and marks as done each button whose entry has currentDay equal to
     * g.b.d(). Entries for other days are skipped. With clearStaleRecord true, a first entry whose
     * currentDay differs from g.b.d() empties the whole stored array, judged on that first entry
     * alone. Buttons are only ever set to done here, never back to their pending look.
     */
    private fun refreshCardStatus(clearStaleRecord: Boolean = false) {
        val recordStr = Kue.kue.getSp().getString(PUNCH_RECORD_KEY, "")
        if (!StringUtils.isEmpty(recordStr)) {
            var jsonArray = JSONArray(recordStr)
            //如果当前缓存数据不是今天的，清除昨天的
            if (clearStaleRecord&&jsonArray.length() > 0) {
                val dataRecord = jsonArray.get(0) as JSONObject
                if (dataRecord.getString("currentDay") != g.b.d()) {
                    //时间不是当天的，将原本的数据清除
                    jsonArray = JSONArray()
                    val edit = Kue.kue.getSp().edit()
                    edit.putString(PUNCH_RECORD_KEY, "")
                    edit.apply()
                }
            }

            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.get(i) as JSONObject
                val position = jsonObject.getInt("position")
                val currentDay = jsonObject.getString("currentDay")
                if (currentDay == g.b.d()) {
                    //日期一致，取出缓存数据刷新状态
                    when (position) {
                        0 -> {
                            dkOneText?.setBackgroundResource(R.drawable.hw_body_dk)
                            dkOneText?.text = "已完成"
                            // Text colour needs a context. If activity is null, only the
                            // background and the text change.
                            val current = activity
                            if (current != null) {
                                dkOneText?.setTextColor(
                                    ContextCompat.getColor(
                                        current,
                                        R.color.white
                                    )
                                )
                            }
                        }

                        1 -> {
                            dkTwoText?.setBackgroundResource(R.drawable.hw_body_dk)
                            dkTwoText?.text = "已完成"
                            val current = activity
                            if (current != null) {
                                dkTwoText?.setTextColor(
                                    ContextCompat.getColor(
                                        current,
                                        R.color.white
                                    )
                                )
                            }
                        }

                        2 -> {
                            dkThreeText?.setBackgroundResource(R.drawable.hw_body_dk)
                            dkThreeText?.text = "已完成"
                            val current = activity
                            if (current != null) {
                                dkThreeText?.setTextColor(
                                    ContextCompat.getColor(
                                        current,
                                        R.color.white
                                    )
                                )
                            }
                        }
                    }

                }
            }
        }
    }


    /**
     * Binds views and wires listeners, then restores the punch-in and round state. It runs once,
     * from onFragmentFirstVisible.
     */
    private fun initView() {
        backLayout = rootView?.findViewById(R.id.ll_back)

        dkOneText = rootView?.findViewById(R.id.tv_dk_one)
        dkTwoText = rootView?.findViewById(R.id.tv_dk_two)
        dkThreeText = rootView?.findViewById(R.id.tv_dk_three)

        minText = rootView?.findViewById(R.id.tv_min)
        startButton = rootView?.findViewById(R.id.iv_start)
        pauseButton = rootView?.findViewById(R.id.iv_pause)

        countText = rootView?.findViewById(R.id.tv_count_time)
        timeDescText = rootView?.findViewById(R.id.tv_time_desc)
        resetButton = rootView?.findViewById(R.id.tv_reset)

        cardOneLayout = rootView?.findViewById(R.id.rl_card_one)
        cardTwoLayout = rootView?.findViewById(R.id.rl_card_two)
        cardThreeLayout = rootView?.findViewById(R.id.rl_card_three)
        cardOneText = rootView?.findViewById(R.id.tv_card_one)
        cardTwoText = rootView?.findViewById(R.id.tv_card_two)
        cardThreeText = rootView?.findViewById(R.id.tv_card_three)

        backLayout?.setOnClickListener {
            // Stops ticking before leaving, so the countdown does not keep going after navigating
            // back.
            handler.removeMessages(3)
            router.back()
        }

        //第一个打卡
        dkOneText?.setOnClickListener {
            // Positions 0 to 2 match the when branches in refreshCardStatus.
            punchCard(0)
        }

        //第二个打卡
        dkTwoText?.setOnClickListener {
            punchCard(1)
        }

        //第三个打卡
        dkThreeText?.setOnClickListener {
            punchCard(2)
        }


        startButton?.setOnClickListener {
            //开始计时
            startButton?.visibility = View.INVISIBLE
            pauseButton?.visibility = View.VISIBLE

            // Drops a tick already queued (a mode switch queues one), so only one tick chain runs.
            handler.removeMessages(3)
            handler.sendEmptyMessageDelayed(3, ONE_SECOND_MILLIS)
        }

        pauseButton?.setOnClickListener {
            //暂停计时
            startButton?.visibility = View.VISIBLE
            pauseButton?.visibility = View.GONE

            handler.removeMessages(3)
        }

        // Toggling the mode reloads the full time of the new mode and queues a tick at once. The
        // countdown therefore runs even from the paused state, while the start and pause buttons
        // keep their visibility.
        minText?.setOnClickListener {
            handler.removeMessages(3)

            isHalfHour = !isHalfHour
            updateTimeDisplay()

            handler.sendEmptyMessageDelayed(3, ONE_SECOND_MILLIS)
        }

        // Reset keeps the current mode and leaves currentRound and the stored round count
        // unchanged.
        resetButton?.setOnClickListener {
            //重置时间
            handler.removeMessages(3)
            //更新时间和描述
            updateTimeDisplay()
            startButton?.visibility = View.VISIBLE
            pauseButton?.visibility = View.GONE
        }

        // Each card spins one full turn about the Y axis over 800 ms. At the end its text toggles
        // between the short headline and the longer tip, matched by exact string, so the headline
        // in the comparison must equal the one assigned in the else branch.
        cardOneLayout?.setOnClickListener { v ->
            val   rotationFront=ObjectAnimator.ofFloat(v,"rotationY",v.rotation,v.rotation+360).setDuration(800)
            rotationFront.start()
            rotationFront.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    cardOneText?.text = if(cardOneText?.text == "走路时抬\n头挺胸") "抬头挺胸不仅能使人更有精神，而且更利于集中注意力，并不时地调整呼吸。" else "走路时抬\n头挺胸"
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        }

        // Same flip as the first card, with its own headline and tip pair.
        cardTwoLayout?.setOnClickListener { v ->
            val   rotationFront=ObjectAnimator.ofFloat(v,"rotationY",v.rotation,v.rotation+360).setDuration(800)
            rotationFront.start()
            rotationFront.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    cardTwoText?.text = if(cardTwoText?.text == "走路幅度\n大一些") "以较大的步伐走出去，双臂来回摆动更有利于协调肢体，使上肢也得到锻炼。" else "走路幅度\n大一些"
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        }
        // Same flip again, toggling the third card's headline and tip.
        cardThreeLayout?.setOnClickListener { v ->
            val   rotationFront=ObjectAnimator.ofFloat(v,"rotationY",v.rotation,v.rotation+360).setDuration(800)
            rotationFront.start()
            rotationFront.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    cardThreeText?.text = if(cardThreeText?.text == "缓缓地\n停下") "突然停下会使血液循环失去原有节奏并淤积静脉中，致心脏和大脑缺血，出现恶心等情况。" else "缓缓地\n停下"
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        }
        //刷新卡片状态
        refreshCardStatus()
        //加载当前训练次数
        saveRoundTime(true)
    }


    /**
     * 每天打卡次数只有3次，所以只对当天缓存数据做检查
     * @param position 打卡位置，最大值为2
     */
    private fun punchCard(position: Int) {
        // Tapping a button that is already punched for g.b.d() adds nothing, but the unchanged
        // array is still written back and the buttons refreshed. Example: with one position 0
        // entry for that day stored, punchCard(0) leaves one entry and punchCard(1) adds a second.
        val recordStr = Kue.kue.getSp().getString(PUNCH_RECORD_KEY, "")
        val jsonArray =
            if (!StringUtils.isEmpty(recordStr)) JSONArray(recordStr) else JSONArray()

        //是否已打卡
        var isPunch = false
        for (i in 0 until jsonArray.length()) {
            val jsonObject = jsonArray.get(i) as JSONObject
            val punchPos = jsonObject.getInt("position")
            val currentDay = jsonObject.getString("currentDay")

            if (currentDay == g.b.d()
                && punchPos == position) {
                //当前在这个卡片打过卡了
                isPunch = true
                break
            }
        }

        if(!isPunch){
            val jsonObject = JSONObject()
            jsonObject.put("position", position)
            jsonObject.put("currentDay", g.b.d())
            jsonArray.put(jsonObject)
        }

        // apply writes to disk asynchronously, but the in-memory preferences already hold the new
        // string, so refreshCardStatus below reads it.
        val edit = Kue.kue.getSp().edit()
        edit.putString(PUNCH_RECORD_KEY, jsonArray.toString())
        edit.apply()
        LogUtils.debug(TAG, "当前保存的打卡数据"+jsonArray.toString())
        //保存完刷新状态
        refreshCardStatus()
    }

    /**
     * With isInitDate true, today's stored sum is first loaded into currentRound and then written
     * back. Otherwise today's sum is overwritten with currentRound. If there is no entry for today,
     * one is appended with the current currentRound, for example {sum:1, currentDay:<today>} on the
     * first run of a day.
     */
    private fun saveRoundTime(isInitDate: Boolean = false) {
        val recordStr = Kue.kue.getSp().getString(TIME_RECORD_KEY, "")
        val jsonArray =
            if (!StringUtils.isEmpty(recordStr)) JSONArray(recordStr) else JSONArray()
        // Only the first entry matching g.b.d() is read and updated. Entries for other days are
        // kept, so the array grows by one entry for each day this runs.
        var hasTodayEntry = false
        for (i in 0 until jsonArray.length()) {
            val jsonObject = jsonArray.get(i) as JSONObject
            val currentDay = jsonObject.getString("currentDay")
            // sum is read before the day check, so every entry visited must hold an integer sum or
            // getInt throws.
            val sum = jsonObject.getInt("sum")

            if (currentDay == g.b.d()) {
                //当前存在当天数据，更新
                hasTodayEntry = true

                //如果是初始化，就拿取当天的值
                if (isInitDate){
                    currentRound = sum
                }
                jsonObject.put("sum", currentRound)
                break
            }
        }

        if (!hasTodayEntry) {
            //当前不存在当天数据，新增
            val jsonObject = JSONObject()
            jsonObject.put("sum", currentRound)
            jsonObject.put("currentDay", g.b.d())
            jsonArray.put(jsonObject)
        }

        val edit = Kue.kue.getSp().edit()
        edit.putString(TIME_RECORD_KEY, jsonArray.toString())
        edit.apply()

        //更新次数提示text
        countText?.text = currentRound.toString()

        LogUtils.debug(TAG, "当前保存的训练数据"+jsonArray.toString())
    }

    /**
     * Stops the countdown when back is pressed. The stored round count stays as the last round end
     * or initView left it.
     */
    override fun onBackPressed(): Boolean {
        handler.removeMessages(3)
        return false
    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Only inflates the layout; views are bound later in initView.
        rootView = inflater.inflate(R.layout.hw_sport_run_fragment, container, false)
        return rootView
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        initView()
    }

    override fun onDestroyView() {
        // Removing pending ticks here keeps handleMessage from touching views and preferences
        // after the view is gone, since the fields still point at the old views.
        handler.removeMessages(3)
        super.onDestroyView()
    }
}
