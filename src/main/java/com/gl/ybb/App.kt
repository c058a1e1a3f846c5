/*
 * Initialises ARouter, registers both route groups by hand so Router.push can resolve their paths,
 * then sets Kue.kue, which ToastUtils and getSp read afterwards.
 */
package com.gl.ybb

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$hw_run`
import com.zm.common.Kue

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        ARouter.init(this)
        // ARouter's own services (autowired injection) and the app's screens.
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$arouter`())
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$hw_run`())
        Kue.kue = Kue(this)
    }
}
