/*
 * The licence state the start-up flow checks (StartupFlowController, StartupFlow): isValid tells
 * whether the loaded licence is valid, load loads it and completes (with no value) once it is in.
 */
package com.sysator.common.services.traffic;

import rx.Single;

public interface LicenseService {
    boolean isValid();

    Single<Void> load();
}
