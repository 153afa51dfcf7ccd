/*
 * A check the start-up flow holds: checkStartup answers whether something must be shown at start
 * (e.g. new store offers), reset forgets what was seen.
 */
package com.sysator.common.services.startup;

import com.sysator.ui.common.fragments.FragmentNavigator;

public interface StartupCheck {
    void reset();

    rx.Single<Boolean> checkStartup(FragmentNavigator navigator);
}
