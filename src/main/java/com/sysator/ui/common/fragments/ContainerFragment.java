/*
 * Hosts the navigator's fragment stack as its own child fragments inside the main_fragment layout
 * and relays lifecycle events to the navigator. It registers in onCreate, lets queued transitions
 * run on resume and unregisters on destroy. On recreation it first passes each restorable stacked
 * fragment to a child transaction. notifyChanged swaps the container for a new instance carrying
 * its saved state, and isActive reports that this swap has started, which makes the navigator
 * queue transitions until the new instance registers.
 */
package com.sysator.ui.common.fragments;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import com.melvolor.karta.gps.es.R;
import com.sysator.util.logging.Logger;
import com.sysator.util.logging.LoggerFactory;

public class ContainerFragment extends BaseFragment implements FragmentNavigator.FragmentHost {

    private static final Logger LOG;
    private static final String TAG;
    /**
     * Set once notifyChanged has replaced this instance. It is also the value isActive returns.
     */
    boolean configChangeExecuted = false;

    static {
        final LoggerFactory.Builder builder = LoggerFactory.create(ContainerFragment.class);
        builder.enabled = false;
        LOG = builder.build();
        TAG = ContainerFragment.class.getSimpleName();
    }

    @Override
    public final Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final FragmentManager fm = getChildFragmentManager();
        final int stackCount = fm.getBackStackEntryCount();
        // Walks the restored back stack by the level tags T1 to Tn. Fragments that opt out through
        // skipsRecreation are left alone (the others are detached and attached again, which
        // recreates their views), and the transaction is committed only if at least one fragment
        // was passed to it.
        if (stackCount > 0) {
            final FragmentTransaction ft = fm.beginTransaction();
            int count = 0;
            for (int i = 1; i <= stackCount; i++) {
                final Fragment currentFragment = fm.findFragmentByTag(fragmentNavigator.getTagForLevel(i));
                if (currentFragment instanceof BaseFragment && !((BaseFragment) currentFragment).skipsRecreation()) {
                    LOG.info("Recreating %s", currentFragment);
                    ft.detach(currentFragment).attach(currentFragment);
                    count++;
                } else {
                    LOG.info("Recreating skipped at level %s", i);
                }
            }
            if (count > 0) {
                ft.commitAllowingStateLoss();
            }
        }

        // Registering after that pass makes this instance the navigator's current host, even if an
        // older container has not yet unregistered.
        fragmentNavigator.registerHost(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View groundView = inflater.inflate(R.layout.main_fragment, container, false);
        ButterKnife.bind(this, groundView);

        return groundView;
    }

    @Override
    public void onDestroy() {
        fragmentNavigator.unregisterHost(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the navigator run any transitions queued while this host was not resumed.
        fragmentNavigator.dismissTop();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LOG.info("onConfigurationChanged");
    }

    @Override
    protected final void onReset() {

    }

    @Override
    public final FragmentManager getFragmentManager2() {
        // The stack lives in this fragment's child manager, so the tags T1 to Tn are scoped to
        // this container.
        return getChildFragmentManager();
    }

    // Replaces this container with a fresh copy that restores the saved state
    @Override
    public final void notifyChanged() {
        // A second call only logs, so each instance is replaced at most once. The copy reuses the
        // arguments, saved state and tag, and goes into main_fragment_container.
        if (configChangeExecuted) {
            LOG.info("execConfigurationChange twice!");
        } else {
            LOG.info("execConfigurationChange");
            configChangeExecuted = true;
            final ContainerFragment clone = new ContainerFragment();
            clone.setArguments(getArguments());
            clone.setInitialSavedState(getParentFragmentManager().saveFragmentInstanceState(this));
            getParentFragmentManager().beginTransaction().replace(R.id.main_fragment_container, clone, getTag()).commit();
        }
    }

    @Override
    public final boolean isActive() {
        return configChangeExecuted;
    }
}
