/*
 * Does the same mapping as RxLifecycleFragmentCallbacks, but on an RxJava 1 BehaviorSubject (the
 * FragmentEvent constants are RxLifecycle 2's; RxLifecycle 1 is not served). Each of ten lifecycle
 * callbacks passes its constant to lifecycleSubject.onNext(...), in the order the fragment calls them. Callbacks not overridden here,
 * such as onShow or onViewCreated, pass nothing to the subject.
 */
package com.sysator.ui.common.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.android.FragmentEvent;

import rx.subjects.BehaviorSubject;

public final class RxLifecycleFragmentCallbacksRx1 extends FragmentCallbacks {
    /**
     * Created once and kept for the object's lifetime; package-private so code in
     * the same package can read the events from it.
     */
    final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    public void onAttach(BaseFragment fragment, Activity activity) {
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(BaseFragment fragment, Bundle savedInstanceState) {
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onCreateView(BaseFragment fragment, ViewGroup container, Bundle savedInstanceState) {
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onStart(BaseFragment fragment) {
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume(BaseFragment fragment) {
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause(BaseFragment fragment) {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
    }

    @Override
    public void onStop(BaseFragment fragment) {
        lifecycleSubject.onNext(FragmentEvent.STOP);
    }

    @Override
    public void onDestroyView(BaseFragment fragment) {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onDestroy(BaseFragment fragment) {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
    }

    @Override
    public void onDetach(BaseFragment fragment) {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
    }

}
