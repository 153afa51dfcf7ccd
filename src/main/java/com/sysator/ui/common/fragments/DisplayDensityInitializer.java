/*
 * Scales the display density of every BaseActivity by the user's density multiplier setting. The
 * same computation runs when such an activity is created or started, and on each configuration
 * change reported to a listener that onActivityCreated registers. The target is the default
 * densityDpi times the multiplier, truncated to an int, and resources are updated only when it
 * differs. One listener instance is shared by all activities and removed from each activity's
 * registry when it is destroyed.
 */
package com.sysator.ui.common.fragments;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.sysator.app.App;
import com.sysator.common.services.startup.AppInitializer;
import com.sysator.config.Settings2;
import com.sysator.ui.common.base.ActivityLifecycleAdapter;
import com.sysator.ui.common.base.ActivityLifecycleListener;
import com.sysator.ui.common.base.BaseActivity;
import com.sysator.util.ActivityLifecycleCallbacksAdapter;

public final class DisplayDensityInitializer implements AppInitializer {
    private final Settings2 settings;

    public DisplayDensityInitializer(Settings2 settings) {
        this.settings = settings;
    }

    @Override
    public final void registerCallbacks(App app) {
        // Created once per registerCallbacks call, which is why onActivityDestroyed can remove it
        // by reference.
        final ActivityLifecycleListener listener = new ActivityLifecycleAdapter() {
            @Override
            public void onConfigurationChanged(Activity activity, Configuration newConfig) {
                // The setting's value must be a Float, or this cast throws ClassCastException.
                float multiplier = (Float) settings.general()
                        .densityMultiplier()
                        .getValue();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                displayMetrics.setToDefaults();
                // Starts from a freshly defaulted DisplayMetrics, not the activity's current,
                // possibly already scaled value. For example, 333 dpi times 1.5 gives 499.5,
                // truncated to 499.
                int targetDensity = (int) (displayMetrics.densityDpi * multiplier);
                Resources res = activity.getResources();
                Configuration config = res.getConfiguration();
                // When the density already matches, updateConfiguration is not called.
                if (targetDensity != config.densityDpi) {
                    config.densityDpi = targetDensity;
                    DisplayMetrics dm = res.getDisplayMetrics();
                    res.updateConfiguration(config, dm);
                }
            }
        };
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter() {
            @Override
            public void onActivityCreated(Activity act, Bundle bundle) {
                // After the density is applied, the shared listener is registered so that later
                // configuration changes for this activity apply it again.
                if (act instanceof BaseActivity) {
                    //DENSITY
                    float multiplier = (Float) settings.general()
                            .densityMultiplier()
                            .getValue();
                    // target density is the default density scaled by the user setting
                    DisplayMetrics m = new DisplayMetrics();
                    m.setToDefaults();
                    int targetDensity = (int) (m.densityDpi * multiplier);
                    Resources res = act.getResources();
                    Configuration config = res.getConfiguration();
                    if (targetDensity != config.densityDpi) {
                        config.densityDpi = targetDensity;
                        DisplayMetrics dm = res.getDisplayMetrics();
                        res.updateConfiguration(config, dm);
                    }

                    ((BaseActivity) act).registerCallback(listener);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The multiplier is read afresh here, so a value changed while the activity was
                // stopped takes effect when it starts.
                if (activity instanceof BaseActivity) {
                    float multiplier = (Float) settings.general()
                            .densityMultiplier()
                            .getValue();
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    displayMetrics.setToDefaults();
                    int targetDensity = (int) (displayMetrics.densityDpi * multiplier);
                    Resources res = activity.getResources();
                    Configuration config = res.getConfiguration();
                    if (targetDensity != config.densityDpi) {
                        config.densityDpi = targetDensity;
                        DisplayMetrics dm = res.getDisplayMetrics();
                        res.updateConfiguration(config, dm);
                    }
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only BaseActivity instances ever received the listener, so only their registries
                // need it removed.
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).callbackRegistry.callbacks.remove(listener);
                }
            }
        });
    }
}
