/*
 * The lifecycle of a BaseFragment as calls to a listener: the Android fragment callbacks plus the
 * stack's own events (onShow, onDismiss) and the first global layout of the view. BaseFragment
 * fans them out through its FragmentCallbacksDispatcher.
 */
package com.sysator.ui.common.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public interface FragmentLifecycleCallbacks {
    void onAttach(BaseFragment fragment, Activity activity);

    void onCreate(BaseFragment fragment, Bundle savedInstanceState);

    void onCreateView(BaseFragment fragment, ViewGroup container, Bundle savedInstanceState);

    void onViewCreated(BaseFragment fragment, View view, Bundle savedInstanceState);

    void onActivityCreated(BaseFragment fragment, Bundle savedInstanceState);

    void onStart(BaseFragment fragment);

    void onResume(BaseFragment fragment);

    void onPause(BaseFragment fragment);

    void onStop(BaseFragment fragment);

    void onSaveInstanceState(BaseFragment fragment, Bundle savedInstanceState);

    void onDestroyView(BaseFragment fragment);

    void onDestroy(BaseFragment fragment);

    void onDetach(BaseFragment fragment);

    void onShow(BaseFragment fragment);

    void onDismiss(BaseFragment fragment);

    void onFirstGlobalLayout(BaseFragment fragment);
}
