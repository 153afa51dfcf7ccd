/*
 * Forwards each activity lifecycle callback to a dispatcher whose listener list starts with a
 * logger and an event subject. Further listeners join through registerCallback. StateSaver
 * restores and saves annotated state around the dispatcher calls. The stream helpers first pass a
 * stream through the subject's events, then apply further calls to it.
 */
package com.sysator.ui.common.base

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evernote.android.state.StateSaver
import com.sysator.f.flow.RxConversions

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Registered in init so it hears every lifecycle call from onCreate on; subscribeOnMainThread
     * reads its events stream.
     */
    private val fragmentLifecycleCallbacks = ActivityLifecycleSubject()

    val lifecycleDispatcher = ActivityLifecycleDispatcher()

    init {
        registerCallback(ActivityLifecycleLogger())
        registerCallback(fragmentLifecycleCallbacks)
    }

    fun registerCallback(listener: ActivityLifecycleListener) {
        lifecycleDispatcher.listeners.add(listener)
    }

    /**
     * StateSaver restores fields before listeners hear onActivityCreated, so they see the restored
     * values.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StateSaver.restoreInstanceState(this, savedInstanceState)
        lifecycleDispatcher.onActivityCreated(this, savedInstanceState)
    }

    public override fun onStart() {
        super.onStart()
        lifecycleDispatcher.onActivityStarted(this)
    }

    public override fun onResume() {
        super.onResume()
        lifecycleDispatcher.onActivityResumed(this)
    }

    public override fun onResumeFragments() {
        super.onResumeFragments()
        lifecycleDispatcher.onActivityFragmentsResumed(this)
    }

    /**
     * Teardown callbacks notify listeners before calling super, while setup callbacks notify after
     * it, so listeners always run while the activity is fully set up.
     */
    public override fun onPause() {
        lifecycleDispatcher.onActivityPaused(this)
        super.onPause()
    }

    public override fun onStop() {
        lifecycleDispatcher.onActivityStopped(this)
        super.onStop()
    }

    public override fun onDestroy() {
        lifecycleDispatcher.onActivityDestroyed(this)
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        lifecycleDispatcher.onActivityConfigurationChanged(this, newConfig)
    }

    /**
     * StateSaver writes into outState before listeners receive it, so listeners get the same
     * Bundle with those entries already present.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        StateSaver.saveInstanceState(this, outState)
        lifecycleDispatcher.onActivitySaveInstanceState(this, outState)
    }

    // Binds the stream to this activity's lifecycle events
    protected fun <E> subscribeOnMainThread(observable: io.a.f<E>): io.a.f<E> =
        observable.a(com.j.b.a.c.a(fragmentLifecycleCallbacks.events.q()) as io.a.j<E, E>)

    /**
     * Applies subscribeOnMainThread first, then the two further calls, in that order.
     */
    protected fun <E> applySchedulers(observable: io.a.f<E>): io.a.f<E> =
        subscribeOnMainThread(observable).b(io.a.k.a.b()).a(io.a.a.b.a.a())

    fun <T> mainThreadTransformer(): rx.f.c<T, T> =
        RxConversions.fromObservable { subscribeOnMainThread(it) }

    /**
     * Function-object form of applySchedulers, tied to its enclosing activity through the inner
     * class's outer reference.
     */
    inner class ObservableBinder : Function1<io.a.f<Any>, io.a.f<Any>> {
        override fun invoke(observable: io.a.f<Any>): io.a.f<Any> {
            return this@BaseActivity.applySchedulers(observable)
        }
    }
}
