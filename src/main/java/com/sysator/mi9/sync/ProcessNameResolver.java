/*
 * Finds the current process name by trying sources in order and returning the first non-null
 * answer. It returns null if no source gives one.
 */
package com.sysator.mi9.sync;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.util.Iterator;
import java.util.List;

public final class ProcessNameResolver {
    public static final ProcessNameResolver instance = new ProcessNameResolver();

    private ProcessNameResolver() {
    }

    public static String getProcessName(Context context) {
        // Application.getProcessName is available from API 28, so only older versions go through
        // the two lookups below.
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        kotlin.Result.Companion objs;
        Object result;
        try {
            objs = kotlin.Result.Companion;
            // A throwable from this lookup is caught and, like a null result, leads on to the
            // ActivityManager search.
            result = androidx.work.impl.utils.ProcessUtils.getProcessName(context);
        } catch (Throwable th) {
            objs = kotlin.Result.Companion;
            result = kotlin.ResultKt.createFailure(th);
        }
        String str = (String) (result instanceof kotlin.Result.Failure ? null : result);
        if (str != null) {
            return str;
        }
        Object fallback;
        try {
            objs = kotlin.Result.Companion;
            int myPid = android.os.Process.myPid();
            // "activity" is the ActivityManager service key. If anything other than an
            // ActivityManager comes back, the list stays null and so does the name.
            Object systemService = context.getApplicationContext().getSystemService("activity");
            ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
            List runningAppProcesses = activityManager == null ? null : activityManager.getRunningAppProcesses();
            String processName = null;
            if (runningAppProcesses != null) {
                Object match = null;
                // This takes the first running process whose pid equals this process's pid. With
                // no match, the name stays null.
                Iterator it = runningAppProcesses.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Object next = it.next();
                    if (((ActivityManager.RunningAppProcessInfo) next).pid == myPid) {
                        match = next;
                        break;
                    }
                }
                ActivityManager.RunningAppProcessInfo runningAppProcessInfo = (ActivityManager.RunningAppProcessInfo) match;
                if (runningAppProcessInfo != null) {
                    processName = runningAppProcessInfo.processName;
                }
            }
            fallback = processName;
        } catch (Throwable th) {
            objs = kotlin.Result.Companion;
            fallback = kotlin.ResultKt.createFailure(th);
        }
        // A throwable during the search is caught, so the search yields null rather than failing.
        return (String) (fallback instanceof kotlin.Result.Failure ? null : fallback);
    }
}
