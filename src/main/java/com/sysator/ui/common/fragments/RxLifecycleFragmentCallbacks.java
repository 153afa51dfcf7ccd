/*
 * Maps ten fragment lifecycle callbacks to matching RxLifecycle 2 FragmentEvent constants and pushes each one
 * into lifecycleSubject with onNext, in the order the fragment calls them. Subscribers to that
 * field therefore see the fragment's lifecycle as a sequence of events. Callbacks not overridden
 * here, such as onShow, onViewCreated or onSaveInstanceState, push nothing into this subject.
 */
package com.sysator.ui.common.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.processors.BehaviorProcessor;

public final class RxLifecycleFragmentCallbacks extends FragmentCallbacks {
    /**
     * Package-private and final, so code in the same package subscribes to this single instance
     * for the whole life of the callbacks object.
     */
    final BehaviorProcessor<FragmentEvent> lifecycleSubject = BehaviorProcessor.create();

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
