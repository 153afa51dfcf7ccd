/*
 * Startup task whose result is built from the constant false, so StartupFlowController.runSteps
 * always moves on to the next task.
 */
package com.sysator.common.services.startup;

import com.sysator.ui.common.fragments.FragmentNavigator;
import com.sysator.f.flow.RxConversions;

import com.sysator.common.share.StartupTask;

import hu.akarnokd.rxjava.interop.RxJavaInterop;
import io.reactivex.Single;

public final class NoOpStartupStep implements StartupTask {
    @Override
    public rx.Single<Boolean> run(FragmentNavigator navigator) {
        RxConversions.ConversionHelper helper = RxConversions.helper;
        return RxJavaInterop.toV1Single(Single.just(false));
    }

    @Override
    public void release() {}
}
