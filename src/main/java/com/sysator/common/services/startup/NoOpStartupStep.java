/*
 * Startup task whose result is built from the constant false, so StartupFlowController.runSteps
 * always moves on to the next task.
 */
package com.sysator.common.services.startup;

import com.sysator.ui.common.fragments.FragmentNavigator;
import com.sysator.f.flow.RxConversions;

import io.a.x;

public final class NoOpStartupStep implements StartupStep {
    @Override
    public rx.j<Boolean> run(FragmentNavigator navigator) {
        RxConversions.ConversionHelper helper = RxConversions.helper;
        return b.a.a.a.d_2.a(x.a(false));
    }

    @Override
    public void release() {}
}
