/*
 * Does the same mapping as RxLifecycleFragmentCallbacks, but on the rx.h.a_2 type with
 * com.j.a.a.b_2 constants. Each of ten lifecycle callbacks passes its constant to
 * lifecycleSubject.a(...), in the order the fragment calls them. Callbacks not overridden here,
 * such as onShow or onViewCreated, pass nothing to the subject.
 */
package com.sysator.ui.common.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

public final class RxLifecycleFragmentCallbacksRx1 extends FragmentCallbacks {
    /**
     * Created once by rx.h.a_2.f() and kept for the object's lifetime; package-private so code in
     * the same package can read the events from it.
     */
    final rx.h.a_2<com.j.a.a.b_2> lifecycleSubject = rx.h.a_2.f();

    @Override
    public void onAttach(BaseFragment fragment, Activity activity) {
        lifecycleSubject.a(com.j.a.a.b_2.ATTACH);
    }

    @Override
    public void onCreate(BaseFragment fragment, Bundle savedInstanceState) {
        lifecycleSubject.a(com.j.a.a.b_2.CREATE);
    }

    @Override
    public void onCreateView(BaseFragment fragment, ViewGroup container, Bundle savedInstanceState) {
        lifecycleSubject.a(com.j.a.a.b_2.CREATE_VIEW);
    }

    @Override
    public void onStart(BaseFragment fragment) {
        lifecycleSubject.a(com.j.a.a.b_2.START);
    }

    @Override
    public void onResume(BaseFragment fragment) {
        lifecycleSubject.a(com.j.a.a.b_2.RESUME);
    }

    @Override
    public void onPause(BaseFragment fragment) {
        lifecycleSubject.a(com.j.a.a.b_2.PAUSE);
    }

    @Override
    public void onStop(BaseFragment fragment) {
        lifecycleSubject.a(com.j.a.a.b_2.STOP);
    }

    @Override
    public void onDestroyView(BaseFragment fragment) {
        lifecycleSubject.a(com.j.a.a.b_2.DESTROY_VIEW);
    }

    @Override
    public void onDestroy(BaseFragment fragment) {
        lifecycleSubject.a(com.j.a.a.b_2.DESTROY);
    }

    @Override
    public void onDetach(BaseFragment fragment) {
        lifecycleSubject.a(com.j.a.a.b_2.DETACH);
    }

}
