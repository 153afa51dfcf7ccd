/*
 * Maps ten fragment lifecycle callbacks to matching com.j.b.a.b_2 constants and pushes each one
 * into lifecycleSubject with onNext, in the order the fragment calls them. Subscribers to that
 * field therefore see the fragment's lifecycle as a sequence of events. Callbacks not overridden
 * here, such as onShow, onViewCreated or onSaveInstanceState, push nothing into this subject.
 */
package com.sysator.ui.common.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

public final class RxLifecycleFragmentCallbacks extends FragmentCallbacks {
    /**
     * Package-private and final, so code in the same package subscribes to this single instance
     * for the whole life of the callbacks object.
     */
    final io.a.i.b_2<com.j.b.a.b_2> lifecycleSubject = io.a.i.b_2.r();

    @Override
    public void onAttach(BaseFragment fragment, Activity activity) {
        lifecycleSubject.onNext(com.j.b.a.b_2.ATTACH);
    }

    @Override
    public void onCreate(BaseFragment fragment, Bundle savedInstanceState) {
        lifecycleSubject.onNext(com.j.b.a.b_2.CREATE);
    }

    @Override
    public void onCreateView(BaseFragment fragment, ViewGroup container, Bundle savedInstanceState) {
        lifecycleSubject.onNext(com.j.b.a.b_2.CREATE_VIEW);
    }

    @Override
    public void onStart(BaseFragment fragment) {
        lifecycleSubject.onNext(com.j.b.a.b_2.START);
    }

    @Override
    public void onResume(BaseFragment fragment) {
        lifecycleSubject.onNext(com.j.b.a.b_2.RESUME);
    }

    @Override
    public void onPause(BaseFragment fragment) {
        lifecycleSubject.onNext(com.j.b.a.b_2.PAUSE);
    }

    @Override
    public void onStop(BaseFragment fragment) {
        lifecycleSubject.onNext(com.j.b.a.b_2.STOP);
    }

    @Override
    public void onDestroyView(BaseFragment fragment) {
        lifecycleSubject.onNext(com.j.b.a.b_2.DESTROY_VIEW);
    }

    @Override
    public void onDestroy(BaseFragment fragment) {
        lifecycleSubject.onNext(com.j.b.a.b_2.DESTROY);
    }

    @Override
    public void onDetach(BaseFragment fragment) {
        lifecycleSubject.onNext(com.j.b.a.b_2.DETACH);
    }

}
