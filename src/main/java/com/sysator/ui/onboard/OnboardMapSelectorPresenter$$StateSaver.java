/*
 * Saves and restores OnboardMapSelectorPresenter.detectedOffer in a Bundle through a
 * BehaviorSubjectBundler registered under "detectedOffer". restore replaces the presenter's field
 * with what the bundler returns.
 */
package com.sysator.ui.onboard;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;
import com.sysator.f.flow.BehaviorSubjectBundler;

public class OnboardMapSelectorPresenter$$StateSaver<T extends OnboardMapSelectorPresenter> extends Injector.Object<T> {
    private static final java.util.HashMap<java.lang.String, Bundler<?>> BUNDLERS = new java.util.HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper("com.sysator.ui.onboard.OnboardMapSelectorPresenter$" +
            "$StateSaver", BUNDLERS);

    static {
        // save and restore both use this key, so the HELPER lookup finds the bundler registered
        // here.
        BUNDLERS.put("detectedOffer", new BehaviorSubjectBundler<>());
    }

    @Override
    public void save(T target, Bundle state) {
        HELPER.putWithBundler(state, "detectedOffer", target.detectedOffer);
    }

    @Override
    public void restore(T target, Bundle state) {
        // The field is overwritten, not merged, so any subject created at construction is
        // replaced.
        target.detectedOffer = (rx.h.a_2) HELPER.getWithBundler(state, "detectedOffer");
    }
}
