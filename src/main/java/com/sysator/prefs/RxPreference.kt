/*
 * Adds reactive views over a preference. observe emits the current value first, then re-reads it
 * each time keyChanges reports this key or an empty key. asFlowable buffers without bound under
 * backpressure, and asRxObservable converts the same stream.
 */
package com.sysator.prefs

import android.content.SharedPreferences
import android.text.TextUtils
import com.sysator.f.flow.RxConversions
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable

abstract class RxPreference<T>(private val keyChanges: Observable<String>, prefs: SharedPreferences, key: String) : Preference<T, T>(prefs, key) {

    /**
     * The starting value is read when observe is called, not on subscription.
     */
    fun observe(): Observable<T> = getValueChanges().startWith(value)

    // An empty changed key also triggers a re-read of the value
    private fun getValueChanges(): Observable<T> = keyChanges.filter { changedKey -> TextUtils.isEmpty(changedKey) || key == changedKey }.map { value }

    fun asFlowable(): Flowable<T> = observe().toFlowable(BackpressureStrategy.BUFFER)

    fun asRxObservable(): rx.Observable<T> = RxConversions.fromObservable(observe())
}
