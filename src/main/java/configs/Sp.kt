package configs

import android.content.Context
import android.content.SharedPreferences
import com.zm.common.Kue

/** The app's SharedPreferences. */
fun Kue.getSp(): SharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
