/*
 * Turns activity launches and permission requests into result values. Each pending callback is
 * keyed by a request code and resolved when the hosting activity forwards onActivityResult or
 * onRequestPermissionsResult. Activity and permission requests draw codes from separate
 * RequestCodeGenerator instances, and the object's own lock guards both callback maps. A
 * permission request records rationale flags before asking and compares them afterwards. In the
 * refused-without-rationale case, it opens the app's system settings screen and rechecks once that
 * returns.
 */
package com.sysator.common.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.sysator.app.App;
import com.sysator.f.flow.RxSchedulers;
import com.sysator.f.flow.queue.AsyncRunner;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import androidx.core.content.ContextCompat;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public final class PermissionManagerImpl implements PermissionManager, PermissionManager.ActivityCallbacks {

    /**
     * Callbacks wait here until their code arrives. Entries are removed on delivery, so each
     * callback runs at most once.
     */
    private final Map<Integer, Action1<ActivityResult>> activityResultCallbacks = new HashMap<>();
    private final Map<Integer, Action1<PermissionResult>> permissionResultCallbacks = new HashMap<>();

    private final RequestCodeGenerator activityRequestCodes = new RequestCodeGenerator();
    private final RequestCodeGenerator permissionRequestCodes = new RequestCodeGenerator();
    private final AsyncRunner permissionRequests = new AsyncRunner("permissionRequestsLine");
    /**
     * Receives the name of every permission reported granted in onRequestPermissionsResult, which
     * feeds checkPermission.
     */
    private final PublishSubject<String> permissionGrantedSubject = PublishSubject.create();
    private final PublishSubject<Void> resumeSubject = PublishSubject.create();

    private final Context context;

    public PermissionManagerImpl(Context context) {
        this.context = context;
    }

    @Override
    public final int registerActivityResultCallback(Action1<ActivityResult> activityCallback) {
        // Code allocation and map insertion share the lock that onActivityResult uses for its
        // lookup.
        synchronized (this) {
            Integer requestCode = activityRequestCodes.nextCode();
            activityResultCallbacks.put(requestCode, activityCallback);
            return requestCode;
        }
    }

    @Override
    public final void unregisterActivityResultCallback(int requestCode) {
        synchronized (this) {
            activityResultCallbacks.remove(requestCode);
            // Releasing returns the code to the pool, so a later registration may receive the same
            // number.
            activityRequestCodes.releaseCode(requestCode);
        }
    }

    @Override
    public final Single<ActivityResult> startActivityForResult(final Intent intent) {
        return Single.create((Single.OnSubscribe<ActivityResult>) subscriber -> launchActivity(intent, subscriber));
    }

    private void launchActivity(Intent intent, SingleSubscriber subscriber) {
        // With no current activity, the subscriber gets an error and nothing is registered.
        Activity activity = App.getInstance().getCurrentActivity();
        if(activity == null) {
            subscriber.onError(new RuntimeException("No activity to launch intent"));
        } else {
            // Registration and launch happen under one lock, which registerActivityResultCallback
            // re-enters. If no activity matches the intent, the callback is removed and its code
            // released before the error is passed on, so a failed launch leaves no entry behind.
            synchronized (this) {
                Integer requestCode = registerActivityResultCallback(activityResult -> emitIfSubscribed(subscriber, activityResult));
                try {
                    activity.startActivityForResult(intent, requestCode);
                } catch (ActivityNotFoundException e) {
                    unregisterActivityResultCallback(requestCode);
                    subscriber.onError(e);
                }
            }
        }
    }


    private static void emitIfSubscribed(SingleSubscriber subscriber, Object data) {
        if (!subscriber.isUnsubscribed()) {
            subscriber.onSuccess(data);
        }
    }

    @Override
    public final Single<ActivityResult> startIntentSender(IntentSender intentSender) {
        return Single.create((Single.OnSubscribe<ActivityResult>) subscriber -> launchIntentSender(intentSender, subscriber));
    }

    private void launchIntentSender(IntentSender intentSender, SingleSubscriber subscriber) {
        Activity activity = App.getInstance().getCurrentActivity();
        if(activity == null) {
            subscriber.onError(new RuntimeException("No activity to launch intent sender"));
        } else {
            synchronized (this) {
                // Mirrors launchActivity for an IntentSender: a SendIntentException undoes the
                // registration in the same way.
                Integer requestCode = registerActivityResultCallback(activityResult -> emitIfSubscribed(subscriber, activityResult));
                try {
                    activity.startIntentSenderForResult(intentSender, requestCode, null, 0, 0, 0);
                } catch (IntentSender.SendIntentException e) {
                    unregisterActivityResultCallback(requestCode);
                    subscriber.onError(e);
                }
            }
        }
    }

    private void requestPermissionsInternal(String[] permissions, boolean[] denied, SingleSubscriber subscriber) {
        Activity activity = App.getInstance().getCurrentActivity();
        if(activity == null) {
            subscriber.onError(new RuntimeException("No activity found"));
        } else {
            for (int i = 0; i < permissions.length; i++) {
                // Rationale flags are captured before the request into the denied array, which
                // verifyPermissions later compares against.
                denied[i] = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
            }
            synchronized (this) {
                // Permission requests use their own code pool, so an activity code and a
                // permission code can share a number without clashing.
                Integer requestCode = permissionRequestCodes.nextCode();
                permissionResultCallbacks.put(requestCode, permissionResult -> emitIfSubscribed(subscriber, permissionResult));
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            }
        }
    }

    private static PermissionResult verifyPermissions(String[] permissions, boolean[] showRationale, PermissionResult result) {
        Activity activity = App.getInstance().getCurrentActivity();
        boolean shouldShowRequestPermissionRationale = false;
        if(activity != null) {
            for (int i = 0; i < permissions.length; i++) {
                boolean shouldShowRequestPermissionRationale1 = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
                // Throws only when some permission was not granted and its rationale flag was
                // false both before and after the request. For example, CAMERA refused with flags
                // false then false throws, while flags true then false returns the result. With no
                // current activity, the result passes through unchecked.
                shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale ||
                        (!result.grantedPermissions.contains(permissions[i]) && !showRationale[i] && !shouldShowRequestPermissionRationale1);
            }
        }
        if (shouldShowRequestPermissionRationale) {
            throw new PermissionDeniedException();
        }
        return result;
    }

    @Override
    public final Single<PermissionResult> requestPermissions(String... permissions) {
        boolean[] denied = new boolean[permissions.length];
        // The denied array is created per call and shared by the request step and the check step
        // through their lambdas.
        return permissionRequests.enqueue(Single.create((Single.OnSubscribe<Object>) subscriber -> requestPermissionsInternal(permissions, denied, subscriber))
                .map(permissionResult -> verifyPermissions(permissions, denied, (PermissionResult) permissionResult)).toObservable()).toSingle().toObservable()
                .onErrorResumeNext(throwable -> onPermissionDenied(permissions, throwable)).toSingle();
    }

    private Observable<PermissionResult> onPermissionDenied(String[] permissions, Throwable throwable) {
        // A PermissionDeniedException opens this app's details screen in system settings,
        // addressed by a package URI. Once that activity returns, the permissions are checked
        // again. Any other error is rethrown wrapped in a RuntimeException.
        if(throwable instanceof PermissionDeniedException) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", App.getInstance().getPackageName(), null);
            intent.setData(uri);
            return startActivityForResult(intent)
                    .map(result -> buildPermissionResult(permissions, result)).toObservable();
        } else {
            throw new RuntimeException(throwable);
        }
    }

    /**
     * The ActivityResult itself is ignored, and each permission is checked afresh against
     * PERMISSION_GRANTED. An empty permissions array yields an empty set with allGranted true.
     */
    private static PermissionResult buildPermissionResult(String[] permissions, ActivityResult result) {
        Set<String> checked = new HashSet<>(permissions.length);
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(App.getInstance(), permission) == PackageManager.PERMISSION_GRANTED) {
                checked.add(permission);
            } else {
                allGranted = false;
            }
        }
        return new PermissionResult(checked, allGranted);
    }

    @Override
    public final Observable<Boolean> checkPermission(String permission) {
        // Built from resumeSubject and permissionGrantedSubject, keeping grant events only when
        // they name this permission. Each event, and the start, becomes a fresh check against
        // context; repeats are dropped and the stream ends once the permission is granted.
        return Observable.<Object>merge(
                resumeSubject,
                permissionGrantedSubject
                        .filter(granted -> granted.equals(permission))
                        .observeOn(RxSchedulers.ioScheduler()))
                .startWith((Object) null)
                .map(aVoid -> ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED)
                .distinctUntilChanged()
                .takeUntil(granted -> granted);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Granted names are published before the callback lookup, so checkPermission chains see
        // grants even when no callback waits on this code.
        for (int i = 0; i < permissions.length; i++) {
            if(grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                permissionGrantedSubject.onNext(permissions[i]);
            }
        }
        synchronized (this) {
            Action1<PermissionResult> permissionResultCallback = permissionResultCallbacks.remove(requestCode);
            // The code is released whether or not a callback was found.
            permissionRequestCodes.releaseCode(requestCode);
            if(permissionResultCallback == null) {
                return;
            }
            Set<String> permissionsSet = new HashSet<>(permissions.length);
            boolean allGranted = true;
            // Assumes grantResults is at least as long as permissions. Empty arrays give an empty
            // set with allGranted true.
            for (int i = 0; i < permissions.length; i++) {
                if(grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    permissionsSet.add(permissions[i]);
                } else {
                    allGranted = false;
                }
            }
            // The callback runs while the lock is held.
            permissionResultCallback.call(new PermissionResult(permissionsSet, allGranted));
        }
    }

    @Override
    public final void onResume() {
        // Each resume emits one event into resumeSubject, which makes every checkPermission chain
        // recheck its permission.
        resumeSubject.onNext((Void)null);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        synchronized (this) {
            Action1<ActivityResult> activityCallback = activityResultCallbacks.remove(requestCode);
            activityRequestCodes.releaseCode(requestCode);
            if(activityCallback == null) {
                return;
            }
            activityCallback.call(new ActivityResult(requestCode, resultCode, data));
        }
    }

    @Override
    public final PermissionManager asPermissionManager() {
        return this;
    }

    public static final class RequestCodeGenerator {
        /**
         * Codes start after 10, so the first code issued is 11. For example, after 11 and 12 are
         * issued and 11 is released, the next call returns 11 and the one after returns 13.
         */
        private Integer lastCode = 10;
        private final Set<Integer> freeCodes = new HashSet<>();

        final Integer nextCode() {
            synchronized (freeCodes) {
                // Released codes are reused before new ones are created. When several are free,
                // the one returned follows the HashSet's iteration order.
                if (freeCodes.isEmpty()) {
                    lastCode++;
                    return lastCode;
                }
                // return first element
                Iterator<Integer> iterator = freeCodes.iterator();
                Integer next = iterator.next();
                iterator.remove();
                return next;
            }
        }

        final void releaseCode(Integer requestCode) {
            // Because the pool is a set, releasing the same code twice keeps only one free entry.
            synchronized (freeCodes) {
                freeCodes.add(requestCode);
            }
        }
    }
}
