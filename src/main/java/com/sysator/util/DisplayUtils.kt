/*
 * Converts between density-independent pixels and pixels using the screen density, and exposes the
 * app's default display.
 */
@file:JvmName("DisplayUtils")

package com.sysator.util

import android.content.Context
import android.view.Display
import android.view.WindowManager
import com.sysator.app.App
import kotlin.math.roundToInt

val display: Display
    get() {
        val wm = App.instance().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return wm.defaultDisplay
    }

/**
 * For example, 16 dp at density 2.75 gives 44 px.
 */
fun dpToPx(dp: Float, context: Context) = dp * context.resources.displayMetrics.density

/**
 * Rounds to the nearest pixel, so 10 dp at density 1.5 gives 15.
 */
fun dpToPxRounded(dp: Float, context: Context): Int = dpToPx(dp, context).roundToInt()

fun pxToDp(px: Float, context: Context) = px / context.resources.displayMetrics.density
