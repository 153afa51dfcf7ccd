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
import com.sysator.util.ActivityLifecycleLogger
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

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

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        lifecycleDispatcher.onConfigurationChanged(this, newConfig)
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
    protected fun <E> subscribeOnMainThread(observable: Flowable<E>): Flowable<E> =
        observable.compose(RxLifecycleAndroid.bindActivity<E>(fragmentLifecycleCallbacks.events.hide()))

    /**
     * Applies subscribeOnMainThread first, then the two further calls, in that order.
     */
    protected fun <E> applySchedulers(observable: Flowable<E>): Flowable<E> =
        subscribeOnMainThread(observable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun <T> mainThreadTransformer(): rx.Observable.Transformer<T, T> =
        RxConversions.ConversionHelper.toFlowableTransformer<T, T> { subscribeOnMainThread(it) }

    /**
     * Function-object form of applySchedulers, tied to its enclosing activity through the inner
     * class's outer reference.
     */
    inner class ObservableBinder : Function1<Flowable<Any>, Flowable<Any>> {
        override fun invoke(observable: Flowable<Any>): Flowable<Any> {
            return this@BaseActivity.applySchedulers(observable)
        }
    }
}
