/*
 * Helpers for Android views: view bounds, margins and layout sizes, toolbar and menu tinting,
 * theme attribute lookups, and RxJava observables that stream touch events and visible rectangles.
 * The margin and size setters change layout params in place and call requestLayout only when a
 * value differs, so repeated calls cost no extra layout pass. Theme lookups resolve an attribute
 * through the context's theme and throw Resources.NotFoundException when it is unset, and the tint
 * helpers build on getThemeColor. Each observable attaches its listener when subscribed on the
 * main thread and detaches it through a MainThreadSubscription on unsubscribe.
 */
@file:JvmName("ViewUtils")

package com.sysator.util

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.sysator.app.App
import com.melvolor.karta.gps.es.R
import rx.Observable
import rx.Subscriber
import rx.android.MainThreadSubscription
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.Callable

val isPhoneInApp: Boolean
    get() = isPhone(App.instance())

/**
 * Returns the view's position within its direct parent, not on screen.
 */
fun getViewBounds(view: View): Rect {
    return Rect(view.left, view.top, view.right, view.bottom)
}

/**
 * Walks up the parent chain, adding each view's offset to its parent's bounds; for example, a view
 * at left 10 inside a parent whose bounds start at left 30 gets left 40 and right 40 plus its
 * width. relativeTo must be an ancestor, or the walk reaches a parent that is not a View and the
 * cast fails.
 */
fun getBoundsRelativeTo(view: View, relativeTo: View): Rect {
    if (view.parent === relativeTo) {
        return getViewBounds(view)
    }
    val rect = getBoundsRelativeTo(view.parent as View, relativeTo)
    rect.left += view.left
    rect.right = rect.left + view.width
    rect.top += view.top
    rect.bottom = rect.top + view.height
    return rect
}

// MARGIN FUNS

fun setTopMargin(view: View, margin: Int) {
    setMargins(view, margin, null, null, null)
}

fun setBottomMargin(view: View, margin: Int) {
    setMargins(view, null, null, margin, null)
}

/**
 * A null argument leaves that margin unchanged. The view's layout params must be
 * MarginLayoutParams, and layout is requested only if at least one margin actually changed.
 */
fun setMargins(view: View, top: Int?, right: Int?, bottom: Int?, left: Int?) {
    val lp = view.layoutParams as MarginLayoutParams
    var changed = false
    if (top != null && top != lp.topMargin) {
        lp.topMargin = top
        changed = true
    }
    if (right != null && right != lp.rightMargin) {
        lp.rightMargin = right
        changed = true
    }
    if (bottom != null && bottom != lp.bottomMargin) {
        lp.bottomMargin = bottom
        changed = true
    }
    if (left != null && left != lp.leftMargin) {
        lp.leftMargin = left
        changed = true
    }
    if (changed) {
        view.requestLayout()
    }
}

fun setLinearGravity(view: View, gravity: Int) {
    // Views with any other layout params type are left untouched.
    if (view.layoutParams is LinearLayout.LayoutParams) {
        val lp = view.layoutParams as LinearLayout.LayoutParams
        if (lp.gravity != gravity) {
            lp.gravity = gravity
            view.requestLayout()
        }
    }
}

// LAYOUT FUNS

fun setLayoutHeight(view: View, height: Int) {
    val lp = view.layoutParams as MarginLayoutParams
    if (lp.height != height) {
        lp.height = height
        view.requestLayout()
    }
}

fun setLayoutSize(view: View, size: Int) {
    val lp = view.layoutParams as MarginLayoutParams
    // If either dimension differs, both are set to size, making the view square.
    if (lp.height != size || lp.width != size) {
        lp.height = size
        lp.width = size
        view.requestLayout()
    }
}

// OBSERVABLES

fun observeTouchEvents(mainView: View): Observable<MotionEvent> {
    // subscribeOn the main thread makes the touch listener get installed on the UI thread.
    return Observable.create(TouchOnSubscribe(mainView))
            .subscribeOn(AndroidSchedulers.mainThread())
}

/**
 * Emits on every pre-draw pass, so subscribers see each frame's visible area, often with repeated
 * values.
 */
fun observeVisibleRect(view: View): Observable<Rect> {
    return Observable.create(PreDrawRectOnSubscribe(view))
            .subscribeOn(AndroidSchedulers.mainThread())
}

// DEVICE TYPE FUNS

fun isPhone(context: Context): Boolean {
    return context.resources.getBoolean(R.bool.phone)
}

// TOOLBAR TINT FUNS

private fun getMenuItems(menu: Menu): List<MenuItem> {
    return (0 until menu.size()).map { menu.getItem(it) }
}

fun tintMenuIcons(menu: Menu, context: Context, @AttrRes color: Int) {
    for (item in getMenuItems(menu)) {
        tintMenuItem(item, context, color)
    }
}

private fun tintMenuItem(item: MenuItem, context: Context, @AttrRes color: Int) {
    val drawable = item.icon
    if (drawable != null) {
        DrawableUtils.tint(context, drawable, color)
    }
}

fun tintToolbar(toolbar: Toolbar, @AttrRes color: Int) {
    val navIcon = toolbar.navigationIcon
    if (navIcon != null) {
        tintDrawable(toolbar.context, navIcon, color)
    }
    val overflowIcon = toolbar.overflowIcon
    if (overflowIcon != null) {
        tintDrawable(toolbar.context, overflowIcon, color)
    }
}

private fun tintDrawable(context: Context, drawable: Drawable, @AttrRes color: Int) {
    // Mutating first keeps the color filter from spreading to other drawables that share the same
    // loaded state.
    drawable.mutate()
    // SRC_ATOP paints the theme color only where the icon is opaque, keeping its shape.
    drawable.setColorFilter(getThemeColor(context, color), PorterDuff.Mode.SRC_ATOP)
}

// THEME FUNS

fun getThemeDrawable(context: Context, @AttrRes attr: Int): Drawable {
    val resId = resolveThemeResourceId(context, attr)
    // Throws if the attribute is unset or its resource cannot be loaded as a drawable.
    return ContextCompat.getDrawable(context, resId) ?: throw Resources.NotFoundException("Drawable not found")
}

@DrawableRes
private fun resolveThemeResourceId(context: Context, @AttrRes attr: Int): Int {
    val attrs = intArrayOf(attr)
    val typedArray = context.theme.obtainStyledAttributes(attrs)
    val resId = typedArray.getResourceId(0, 0)
    if (resId == 0) {
        throw Resources.NotFoundException()
    }
    typedArray.recycle()
    return resId
}

// COLOR FUNS

fun getThemeColorStateList(context: Context, @AttrRes attr: Int): ColorStateList {
    val attrs = intArrayOf(attr)
    val typedArray = context.theme.obtainStyledAttributes(attrs)
    // Throws when the attribute holds no color or color state list.
    val colorStateList = typedArray.getColorStateList(0) ?: throw Resources.NotFoundException()
    typedArray.recycle()
    return colorStateList
}

fun getThemeColor(context: Context, @AttrRes attr: Int): Int {
    val attrs = intArrayOf(attr)

    val typedArray = context.theme.obtainStyledAttributes(attrs)
    val noTransparentColor = 0xfffffff9.toInt()
    val noTransparentColor2 = 0xfffffff7.toInt()
    val color = typedArray.getColor(0, noTransparentColor)
    // Reading with a second default tells a missing attribute apart from a color equal to the first default
    if (color == noTransparentColor && color != typedArray.getColor(0, noTransparentColor2)) {
        // Throws only when both reads fall back to their own default, meaning the attribute has no
        // value at all.
        throw Resources.NotFoundException()
    }
    typedArray.recycle()
    return color
}

fun getOptionalThemeColor(context: Context, @AttrRes attr: Int): Int? {
    // An attribute id of 0 stands for no attribute and yields null instead of throwing.
    if (attr == 0) {
        return null
    }
    return getThemeColor(context, attr)
}

fun cancelAnimations(view: View) {
    // Cancels both a running property animation and any legacy Animation set on the view.
    view.animate().cancel()
    view.clearAnimation()
}

class RectCallable<V>(private val view: View) : Callable<Rect> {

    override fun call(): Rect {
        return getViewBounds(view)
    }
}

class LayoutChangeOnSubscribe<T>(private val view: View) : Observable.OnSubscribe<Rect> {

    /**
     * Emits the view's new left, top, right and bottom on every layout change until unsubscribed.
     */
    override fun call(subscriber: Subscriber<in Rect>) {
        val listener = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (!subscriber.isUnsubscribed) {
                subscriber.onNext(Rect(left, top, right, bottom))
            }
        }
        subscriber.add(object : MainThreadSubscription() {
            override fun onUnsubscribe() {
                view.removeOnLayoutChangeListener(listener)
            }
        })
        view.addOnLayoutChangeListener(listener)
    }
}

private class PreDrawRectOnSubscribe(private val view: View) : Observable.OnSubscribe<Rect> {

    override fun call(subscriber: Subscriber<in Rect>) {
        // The observer is kept from subscribe time so the same instance that got the listener is
        // the one it is removed from.
        val viewTreeObserver = view.viewTreeObserver
        val listener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                if (!subscriber.isUnsubscribed) {
                    val visibleRect = Rect()
                    if (view.visibility != View.GONE && view.getLocalVisibleRect(visibleRect)) {
                        subscriber.onNext(visibleRect)
                    } else {
                        // A gone or fully clipped view reports an empty rect, so subscribers
                        // always get a value per frame.
                        subscriber.onNext(Rect(0, 0, 0, 0))
                    }
                }
                // Returning true lets the draw go ahead; this listener only observes.
                return true
            }
        }
        subscriber.add(object : MainThreadSubscription() {
            override fun onUnsubscribe() {
                // A dead ViewTreeObserver throws on removal, so the listener is removed only while
                // it is alive.
                if (viewTreeObserver.isAlive) {
                    viewTreeObserver.removeOnPreDrawListener(listener)
                }
            }
        })
        viewTreeObserver.addOnPreDrawListener(listener)
    }
}

private class TouchOnSubscribe(private val view: View) : Observable.OnSubscribe<MotionEvent> {

    override fun call(subscriber: Subscriber<in MotionEvent>) {
        subscriber.add(object : MainThreadSubscription() {
            override fun onUnsubscribe() {
                // Clears whatever touch listener the view holds at that moment, not only the one
                // set here.
                view.setOnTouchListener(null)
            }
        })
        // Setting this replaces any touch listener already on the view.
        view.setOnTouchListener { v, event ->
            if (!subscriber.isUnsubscribed) {
                subscriber.onNext(event)
            }
            // Returning false leaves the event unconsumed, so the view still handles its own
            // touches.
            false
        }
    }
}
