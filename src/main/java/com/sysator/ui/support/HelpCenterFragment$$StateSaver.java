/*
 * Saves and restores HelpCenterFragment's isSearchBoxVisible flag and its searchTextSubject in a
 * Bundle under fixed keys. The boolean is written directly, while the subject goes through the
 * bundler registered for its key in the static block. save and restore must use the same keys.
 */
package com.sysator.ui.support;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class HelpCenterFragment$$StateSaver<T extends HelpCenterFragment>
        extends Injector.Object<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper(
            "com.sysator.ui.support.HelpCenterFragment$$StateSaver",
            BUNDLERS);

    static {

        BUNDLERS.put("searchTextSubject",
                new com.sysator.f.flow.BehaviorSubjectBundler<>());
    }

    @Override
    public void save(T target, Bundle state) {
        InjectionHelper helper = HELPER;

        helper.putBoolean(state, "isSearchBoxVisible", target.isSearchBoxVisible);
        helper.putWithBundler(state, "searchTextSubject", target.searchTextSubject);
    }

    @Override
    public void restore(T target, Bundle state) {
        InjectionHelper helper = HELPER;

        target.isSearchBoxVisible = helper.getBoolean(state, "isSearchBoxVisible");
        // Restore replaces the searchTextSubject object itself, so chains already built on the old
        // object do not see the restored one.
        target.searchTextSubject = helper.getWithBundler(state, "searchTextSubject");
    }
}
