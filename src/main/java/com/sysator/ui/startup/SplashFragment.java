/*
 * The splash screen shown while the app starts: its layout only, kept until the start-up flow
 * replaces it (the stack gives it the splash_out exit animation). Not dismissible by back.
 */
package com.sysator.ui.startup;

import com.melvolor.karta.gps.es.R;
import com.sysator.ui.common.fragments.BaseFragment;

public class SplashFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.splash_fragment;
    }

    @Override
    public boolean isDismissible() {
        return false;
    }
}
