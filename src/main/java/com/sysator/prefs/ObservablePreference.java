/*
 * Extends Preference by also keeping the stream of changed key names that the store supplies, held
 * in keyChanges, which observe turns into a stream of the current value.
 */
package com.sysator.prefs;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sysator.common.base.util.Optional;

import io.reactivex.Observable;

public abstract class ObservablePreference<T> extends Preference<T, Optional<T>> {
    private final Observable<String> keyChanges;

    public ObservablePreference(Observable<String> keyChanges, SharedPreferences prefs, String key) {
        super(prefs, key);
        this.keyChanges = keyChanges;
    }

    // Like RxPreference.observe, wrapped in Optional because an absent value is null.
    public Observable<Optional<T>> observe() {
        return keyChanges.filter(changedKey -> TextUtils.isEmpty(changedKey) || key.equals(changedKey))
                .map(changedKey -> Optional.ofNullable(getValue())).startWith(Optional.ofNullable(getValue()));
    }
}
