/*
 * Contract for the app's boot process: init with the Application, start, isReady, and
 * getStartupResult to report the outcome.
 */
package com.sysator.common.services.startup;

import com.melvolor.karta.gps.es.R;
import com.sysator.app.Application;

public interface StartupController {

    rx.Single<StartupResult> getStartupResult();

    final class StartupResult {
        public final boolean ok;
        public final int messageRes;
        public final StartupError error;
        public final String message;

        /**
         * A success result carries messageRes 0 with a null error and message. The two-argument
         * constructor gives a failure that uses boot_error_msg as its message resource and keeps
         * the error kind and text.
         */
        public StartupResult() {
            this(true, 0,null, null);
        }

        public StartupResult(final StartupError error, final String message) {
            this(false, R.string.boot_error_msg, error, message);
        }

        private StartupResult(final boolean ok, int errorMsg, final StartupError error, final String message) {
            this.ok = ok;
            this.messageRes = errorMsg;
            this.error = error;
            this.message = message;
        }
    }

    enum StartupError {
        FATAL_ERROR,
        COR3_INITIALIZE_ERROR,
        UNABLE_TO_LOAD_BASE_MAPS,
        UNABLE_TO_LOAD_FONTS,
        UNABLE_TO_CREATE_MAP,
        UNABLE_TO_LOAD_LIBRARIES,
        EXTERNAL_STORAGE_UNAVAILABLE
    }

    void init(final Application app);

    boolean isReady();

    void start();
}
