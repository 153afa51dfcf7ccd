/*
 * Startup task that checks whether an app update is pending. It takes a value from
 * updateService.observeUpdatePending; when that value is true, it clears the pending flag and
 * removes fragments of the configured class before passing true on. A true result makes
 * StartupFlowController.runSteps release and skip the later tasks, while false lets them run.
 */
package com.sysator.common.services.startup;

import com.sysator.common.services.apk.UpdateService;
import com.sysator.ui.common.fragments.BaseFragment;
import com.sysator.ui.common.fragments.FragmentNavigator;
import com.sysator.f.flow.RxConversions;

import io.a.ab;
import io.a.x;

public final class FragmentStartupStep implements StartupStep {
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
    public rx.j<Boolean> run(FragmentNavigator navigator) {
        RxConversions.ConversionHelper helper = RxConversions.helper;
        return b.a.a.a.d_2.a(
            updateService.observeUpdatePending().g()
                    .a(new io.a.d.h<Boolean, ab<Boolean>>() {
                        @Override public ab<Boolean> apply(Boolean result) {
                            if (result) {
                                updateService.clearUpdatePending();
                                navigator.removeFragmentsOf(fragmentClass);
                            }
                            return x.a(result);
                        }
                    })
        );
    }

    @Override public void release() {}
}
