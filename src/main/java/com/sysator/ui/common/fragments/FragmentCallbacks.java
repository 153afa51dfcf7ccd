/*
 * FragmentLifecycleCallbacks that do nothing, for listeners that override only the calls they
 * need.
 */
package com.sysator.ui.common.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * Declared abstract even though every method has a body, so it is used only through a subclass,
 * often an anonymous one, that overrides just the events it handles.
 */
public abstract class FragmentCallbacks implements FragmentLifecycleCallbacks {
    /**
     * Each body here is empty, so any event a subclass does not override is ignored. A method
     * added to FragmentLifecycleCallbacks needs an empty body here too, or every concrete subclass
     * that lacks it stops compiling.
     */
    @Override
    public void onAttach(BaseFragment fragment, Activity activity) {
    }

    @Override
    public void onCreate(BaseFragment fragment, Bundle savedInstanceState) {
    }

    @Override
    public void onCreateView(BaseFragment fragment, ViewGroup container, Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(BaseFragment fragment, View view, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(BaseFragment fragment, Bundle savedInstanceState) {
    }

    @Override
    public void onStart(BaseFragment fragment) {
    }

    @Override
    public void onResume(BaseFragment fragment) {
    }

    @Override
    public void onPause(BaseFragment fragment) {
    }

    @Override
    public void onStop(BaseFragment fragment) {
    }

    @Override
    public void onSaveInstanceState(BaseFragment fragment, Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView(BaseFragment fragment) {
    }

    @Override
    public void onDestroy(BaseFragment fragment) {
    }

    @Override
    public void onDetach(BaseFragment fragment) {
    }

    /**
     * The stack's own events and the first layout default to doing nothing as well, so listeners
     * that only track the Android lifecycle need not mention them.
     */
    @Override
    public void onShow(BaseFragment fragment) {
    }

    @Override
    public void onDismiss(BaseFragment fragment) {
    }

    @Override
    public void onFirstGlobalLayout(BaseFragment fragment) {
    }
}
