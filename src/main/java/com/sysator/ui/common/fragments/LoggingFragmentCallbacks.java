/*
 * Turns each fragment lifecycle callback into a short text message that starts with the fragment's
 * name, then a dot, the callback name and a parenthesised part. Every method builds its own local
 * StringBuilder, so no state is shared between calls, and the class can be registered like any
 * other listener, for example on FragmentCallbacksDispatcher. The fragment argument must be
 * non-null because its getFragmentName() is read first in every method. None of the Bundle
 * arguments is ever read.
 */
package com.sysator.ui.common.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds a message for each fragment lifecycle event, prefixed with the fragment's name.
 */
public final class LoggingFragmentCallbacks implements FragmentLifecycleCallbacks {
    /**
     * Reports only whether container is null, not which container it is; for a fragment named
     * Search with a non-null container the text is Search.onCreateView(container is not null).
     */
    @Override
    public void onCreateView(BaseFragment fragment, ViewGroup container, Bundle savedInstanceState) {
        // A fresh builder per call keeps nested or repeated callbacks from mixing their text.
        StringBuilder sb = new StringBuilder();
        sb.append(fragment.getFragmentName());
        sb.append(".onCreateView");
        sb.append("(container is ");
        sb.append((container == null) ? "null" : "not null)");
    }

    @Override
    public void onViewCreated(BaseFragment fragment, View view, Bundle savedInstanceState) {
        StringBuilder sb = new StringBuilder();
        sb.append(fragment.getFragmentName());
        sb.append(".onViewCreated");
        sb.append("()");
    }

    @Override
    public void onStop(BaseFragment fragment) {
        StringBuilder sb = new StringBuilder();
        sb.append(fragment.getFragmentName());
        sb.append(".onStop");
        sb.append("()");
    }

    @Override
    public void onPause(BaseFragment fragment) {
        StringBuilder sb = new StringBuilder();
        sb.append(fragment.getFragmentName());
        sb.append(".onPause");
        sb.append("()");
    }

    @Override
    public void onResume(BaseFragment fragment) {
        StringBuilder sb = new StringBuilder();
        sb.append(fragment.getFragmentName());
        sb.append(".onResume");
        sb.append("()");
    }

    /**
     * The activity goes through StringBuilder.append(Object), which uses its toString(), or the
     * text null when activity is null, so a null activity does not throw here.
     */
    @Override
    public void onAttach(BaseFragment fragment, Activity activity) {
        StringBuilder sb = new StringBuilder();
        sb.append(fragment.getFragmentName());
        sb.append(".onAttach");
        sb.append("(activity=");
        sb.append(activity);
        sb.append(")");
    }

    @Override
    public void onDetach(BaseFragment fragment) {
        StringBuilder sb = new StringBuilder();
        sb.append(fragment.getFragmentName());
        sb.append(".onDetach");
        sb.append("()");
    }

    @Override
    public void onCreate(BaseFragment fragment, Bundle savedInstanceState) {
        StringBuilder sb = new StringBuilder();
        sb.append(fragment.getFragmentName());
        sb.append(".onCreate");
        sb.append("()");
    }

    @Override
    public void onDestroyView(BaseFragment fragment) {
        StringBuilder sb = new StringBuilder();
        sb.append(fragment.getFragmentName());
        sb.append(".onDestroyView");
        sb.append("()");
    }

    @Override
    public void onDestroy(BaseFragment fragment) {
        StringBuilder sb = new StringBuilder();
        sb.append(fragment.getFragmentName());
        sb.append(".onDestroy");
        sb.append("()");
    }

    @Override
    public void onActivityCreated(BaseFragment fragment, Bundle savedInstanceState) {
        StringBuilder sb = new StringBuilder();
        sb.append(fragment.getFragmentName());
        sb.append(".onActivityCreated");
        sb.append("()");
    }

    @Override
    public void onSaveInstanceState(BaseFragment fragment, Bundle savedInstanceState) {
        StringBuilder sb = new StringBuilder();
        sb.append(fragment.getFragmentName());
        sb.append(".onSaveInstanceState");
        sb.append("()");
    }

    @Override
    public void onStart(BaseFragment fragment) {
        StringBuilder sb = new StringBuilder();
        sb.append(fragment.getFragmentName());
        sb.append(".onStart");
        sb.append("()");
    }

    /**
     * onShow, onDismiss and onFirstGlobalLayout belong to FragmentLifecycleCallbacks rather than
     * to the Android Fragment class. They get the same message shape: fragment name, event name
     * and empty parentheses.
     */
    @Override
    public void onShow(BaseFragment fragment) {
        StringBuilder sb = new StringBuilder();
        sb.append(fragment.getFragmentName());
        sb.append(".onShow");
        sb.append("()");
    }

    @Override
    public void onDismiss(BaseFragment fragment) {
        StringBuilder sb = new StringBuilder();
        sb.append(fragment.getFragmentName());
        sb.append(".onDismiss");
        sb.append("()");
    }

    @Override
    public void onFirstGlobalLayout(BaseFragment fragment) {
        StringBuilder sb = new StringBuilder();
        sb.append(fragment.getFragmentName());
        sb.append(".onFirstGlobalLayout");
        sb.append("()");
    }
}
