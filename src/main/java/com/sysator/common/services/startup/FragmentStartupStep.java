/*
 * Startup task that checks whether an app update is pending. It takes a value from
 * updateService.observeUpdateAvailable; when that value is true, it dismisses the update and
 * removes fragments of the configured class before passing true on. A true result makes
 * StartupFlowController.runSteps release and skip the later tasks, while false lets them run.
 */
package com.sysator.common.services.startup;

import com.sysator.common.services.apk.UpdateService;
import com.sysator.ui.common.fragments.BaseFragment;
import com.sysator.ui.common.fragments.FragmentNavigator;
import com.sysator.f.flow.RxConversions;
import com.sysator.common.share.StartupTask;

import hu.akarnokd.rxjava.interop.RxJavaInterop;
import io.reactivex.Single;
import io.reactivex.SingleSource;

public final class FragmentStartupStep implements StartupTask {
    final UpdateService updateService;
    /**
     * The fragment class whose instances are removed when an update is pending.
     */
    final Class<? extends BaseFragment> fragmentClass;

    public FragmentStartupStep(UpdateService updateService, Class<? extends BaseFragment> fragmentClass) {
        this.updateService = updateService;
        this.fragmentClass = fragmentClass;
    }

    @Override
    public rx.Single<Boolean> run(FragmentNavigator navigator) {
        RxConversions.ConversionHelper helper = RxConversions.helper;
        return RxJavaInterop.toV1Single(
            updateService.observeUpdateAvailable().firstOrError()
                    .flatMap(new io.reactivex.functions.Function<Boolean, SingleSource<Boolean>>() {
                        @Override public SingleSource<Boolean> apply(Boolean result) {
                            if (result) {
                                updateService.dismissUpdate();
                                navigator.removeFragmentsOf(fragmentClass);
                            }
                            return Single.just(result);
                        }
                    })
        );
    }

    @Override public void release() {}
}
