/*
 * Declares how callers start activities and request runtime permissions, receiving the outcomes as
 * values. It also declares the ActivityCallbacks hooks through which the hosting activity feeds
 * resume, activity-result and permission-result events back in.
 */
package com.sysator.common.share;

import android.content.Intent;
import android.content.IntentSender;

import java.util.Set;

import rx.Observable;
import rx.Single;
import rx.functions.Action1;

public interface PermissionManager {

    /**
     * Unchecked, so it can pass through the result chains without being declared.
     */
    final class PermissionDeniedException extends RuntimeException {}

    /**
     * Returns the request code that identifies the callback. Pass the same code to
     * unregisterActivityResultCallback to drop it.
     */
    int registerActivityResultCallback(Action1<ActivityResult> activityCallback);
    void unregisterActivityResultCallback(int requestCode);

    // Anything that can launch an activity
    Single<ActivityResult> startActivityForResult(final Intent intent);
    Single<ActivityResult> startIntentSender(final IntentSender intentSender);

    Single<PermissionResult> requestPermissions(String... permissions);
    Observable<Boolean> checkPermission(String permission);

    final class PermissionResult {
        public final Set<String> grantedPermissions;
        /**
         * allGranted is stored as given and is not derived from grantedPermissions.
         */
        public final boolean allGranted;

        public PermissionResult(Set<String> grantedPermissions, boolean allGranted) {
            this.grantedPermissions = grantedPermissions;
            this.allGranted = allGranted;
        }
    }

    final class ActivityResult {
        public final int requestCode;
        public final int resultCode;
        public final Intent data;

        public ActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    interface ActivityCallbacks {
        PermissionManager asPermissionManager();
        void onResume();
        void onActivityResult(int requestCode, int resultCode, Intent data);
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
