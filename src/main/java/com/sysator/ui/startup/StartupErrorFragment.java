/*
 * The phone's start-up error screen (NavigatorImpl.openStartupError), in its plainest form: the
 * boot error message and a retry button that runs the start-up flow again (appStartup.runStartup(),
 * as the in-car AutomotiveStartupErrorFragment does), showing a spinner while it runs. Back
 * finishes the activity.
 */
package com.sysator.ui.startup;

import android.os.Bundle;
import android.view.View;

import com.melvolor.karta.gps.es.R;
import com.sysator.ui.common.fragments.BaseFragment;

public class StartupErrorFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.startup_error_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final View retry = view.findViewById(R.id.startup_error_retry);
        retry.setOnClickListener(button -> {
            retry.setVisibility(View.GONE);
            view.findViewById(R.id.startup_error_waiting).setVisibility(View.VISIBLE);
            appStartup.runStartup();
        });
    }

    @Override
    public boolean onBackPressed() {
        requireActivity().finish();
        return true;
    }
}
