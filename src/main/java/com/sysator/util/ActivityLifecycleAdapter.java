/*
 * A no-op adapter that serves both as the Application's activity lifecycle callbacks and as a
 * BaseActivity lifecycle listener; subclasses override only the calls they need.
 */
package com.sysator.util;

import android.app.Application;

public class ActivityLifecycleAdapter extends com.sysator.ui.common.base.ActivityLifecycleAdapter
        implements Application.ActivityLifecycleCallbacks {
}
