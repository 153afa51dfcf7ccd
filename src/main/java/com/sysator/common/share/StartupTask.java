/*
 * One step run by the start-up flow after the map is shown (StartupFlowController.runSteps): run
 * answers true when the step took over (the later steps are then released), false to go on.
 */
package com.sysator.common.share;

import com.sysator.ui.common.fragments.FragmentNavigator;

public interface StartupTask {
    rx.Single<Boolean> run(FragmentNavigator navigator);

    void release();
}
