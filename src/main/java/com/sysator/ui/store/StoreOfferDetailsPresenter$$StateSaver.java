/*
 * Saves and restores the presenter's state fields in a Bundle, each under its field name:
 * installationRequested, offerId and offerSubject. The subject goes through the
 * BehaviorSubjectBundler registered in BUNDLERS. save and restore must use matching keys.
 */
package com.sysator.ui.store;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;
import com.sysator.f.flow.BehaviorSubjectBundler;

import java.util.HashMap;

@SuppressWarnings("all")
public class StoreOfferDetailsPresenter$$StateSaver<T extends StoreOfferDetailsPresenter> extends Injector.Object<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper("com.sysator.ui.store.StoreOfferDetailsPresenter$$StateSaver", BUNDLERS);

    static {
        // The key must match the one passed to putWithBundler and getWithBundler.
        BUNDLERS.put("offerSubject", new BehaviorSubjectBundler<>());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void save(T target, Bundle state) {
        HELPER.putBoolean(state, "installationRequested", target.installationRequested);
        HELPER.putLong(state, "offerId", target.offerId);
        HELPER.putWithBundler(state, "offerSubject", target.offerSubject);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void restore(T target, Bundle state) {
        target.installationRequested = HELPER.getBoolean(state, "installationRequested");
        target.offerId = HELPER.getLong(state, "offerId");
        // Restore replaces the whole offerSubject field instead of pushing a value into the
        // existing one.
        target.offerSubject = (rx.h.a_2) HELPER.getWithBundler(state, "offerSubject");
    }
}
