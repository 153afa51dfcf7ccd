/*
 * Fans one fragment lifecycle call out to any number of FragmentLifecycleCallbacks listeners, so a
 * fragment only needs to hold this one object. Listeners are kept in a set. Every dispatch method
 * copies the set into a list and calls the same method, with the same arguments, on each element.
 * The copy is what lets a listener add or remove listeners, including itself, from inside a
 * callback without breaking the loop in progress.
 */
package com.sysator.ui.common.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Dispatches every {@link FragmentLifecycleCallbacks} call to all registered listeners.
 * <p>
 * Listeners are iterated over a copy, so they may be added or removed while a call is dispatched.
 */
public final class FragmentCallbacksDispatcher implements FragmentLifecycleCallbacks {
    /**
     * A HashSet, so adding the same listener twice keeps one entry and it is called once per
     * event; equality follows the listener's own equals and hashCode. Iteration order is not
     * defined, so listeners must not rely on being called before or after each other.
     */
    private final Set<FragmentLifecycleCallbacks> listeners = new HashSet<>();

    /**
     * Takes effect from the next dispatch; a listener added during a dispatch is not in that
     * call's snapshot.
     */
    public void addListener(FragmentLifecycleCallbacks fragmentCallbacks) {
        listeners.add(fragmentCallbacks);
    }

    /**
     * Removing a listener that is not registered changes nothing. A listener removed during a
     * dispatch is still called for that event if the snapshot already holds it.
     */
    public void removeListener(FragmentLifecycleCallbacks fragmentCallbacks) {
        listeners.remove(fragmentCallbacks);
    }

    @Override
    public void onCreateView(BaseFragment fragment, ViewGroup container, Bundle savedInstanceState) {
        // Snapshot of the listeners at the moment of the call: with listeners A and B, if A
        // removes B, B still receives this onCreateView. If a listener throws, the exception
        // leaves the loop and the listeners after it are not called for this event.
        for (FragmentLifecycleCallbacks listener : new ArrayList<>(listeners)) {
            listener.onCreateView(fragment, container, savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(BaseFragment fragment, View view, Bundle savedInstanceState) {
        for (FragmentLifecycleCallbacks listener : new ArrayList<>(listeners)) {
            listener.onViewCreated(fragment, view, savedInstanceState);
        }
    }

    @Override
    public void onStop(BaseFragment fragment) {
        for (FragmentLifecycleCallbacks listener : new ArrayList<>(listeners)) {
            listener.onStop(fragment);
        }
    }

    @Override
    public void onPause(BaseFragment fragment) {
        for (FragmentLifecycleCallbacks listener : new ArrayList<>(listeners)) {
            listener.onPause(fragment);
        }
    }

    @Override
    public void onResume(BaseFragment fragment) {
        for (FragmentLifecycleCallbacks listener : new ArrayList<>(listeners)) {
            listener.onResume(fragment);
        }
    }

    @Override
    public void onAttach(BaseFragment fragment, Activity activity) {
        for (FragmentLifecycleCallbacks listener : new ArrayList<>(listeners)) {
            listener.onAttach(fragment, activity);
        }
    }

    @Override
    public void onDetach(BaseFragment fragment) {
        for (FragmentLifecycleCallbacks listener : new ArrayList<>(listeners)) {
            listener.onDetach(fragment);
        }
    }

    @Override
    public void onCreate(BaseFragment fragment, Bundle savedInstanceState) {
        for (FragmentLifecycleCallbacks listener : new ArrayList<>(listeners)) {
            listener.onCreate(fragment, savedInstanceState);
        }
    }

    @Override
    public void onDestroyView(BaseFragment fragment) {
        for (FragmentLifecycleCallbacks listener : new ArrayList<>(listeners)) {
            listener.onDestroyView(fragment);
        }
    }

    @Override
    public void onDestroy(BaseFragment fragment) {
        for (FragmentLifecycleCallbacks listener : new ArrayList<>(listeners)) {
            listener.onDestroy(fragment);
        }
    }

    @Override
    public void onActivityCreated(BaseFragment fragment, Bundle savedInstanceState) {
        for (FragmentLifecycleCallbacks listener : new ArrayList<>(listeners)) {
            listener.onActivityCreated(fragment, savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(BaseFragment fragment, Bundle savedInstanceState) {
        for (FragmentLifecycleCallbacks listener : new ArrayList<>(listeners)) {
            listener.onSaveInstanceState(fragment, savedInstanceState);
        }
    }

    @Override
    public void onStart(BaseFragment fragment) {
        for (FragmentLifecycleCallbacks listener : new ArrayList<>(listeners)) {
            listener.onStart(fragment);
        }
    }

    @Override
    public void onShow(BaseFragment fragment) {
        for (FragmentLifecycleCallbacks listener : new ArrayList<>(listeners)) {
            listener.onShow(fragment);
        }
    }

    @Override
    public void onDismiss(BaseFragment fragment) {
        for (FragmentLifecycleCallbacks listener : new ArrayList<>(listeners)) {
            listener.onDismiss(fragment);
        }
    }

    @Override
    public void onFirstGlobalLayout(BaseFragment fragment) {
        for (FragmentLifecycleCallbacks listener : new ArrayList<>(listeners)) {
            listener.onFirstGlobalLayout(fragment);
        }
    }
}
