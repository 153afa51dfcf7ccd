/*
 * Receives the intents the app is started or resumed with (route) and, as a start-up task, routes
 * the one kept while the app was not yet running. IntentAction names what a resolved intent asks
 * for.
 */
package com.sysator.common.services.intents;

import android.content.Intent;

import com.sysator.common.share.StartupTask;

public interface IntentHandler extends StartupTask {
    void route(Intent intent, boolean isAppAlreadyRunning);

    enum IntentAction {
        CANT_FIND_LOCATION,
        STOP_NAVIGATION,
        START_NAVIGATION,
        START_NAVIGATION_AUTO,
        QUICK_SEARCH,
        QUICK_SEARCH_FAVOURITES,
        NAVIGATE_HOME,
        NAVIGATE_WORK,
        SET_AND_NAVIGATE_HOME,
        SET_AND_NAVIGATE_WORK,
        NEARBY_PLACES,
        NEARBY_PLACES_CATEGORIES,
        NEARBY_PARKING,
        STORE_OFFER,
        DETAILS,
        OPEN_MAP,
        OPEN_DOWNLOADS,
        OPEN_UPDATES,
        OPEN_SETTINGS,
        OPEN_SETTINGS_VOICE,
        OPEN_SETTINGS_NAVIGATION,
        OPEN_SETTINGS_LOCATOR,
        OPEN_SUPPORT,
        OPEN_SUPPORT_HELP_CENTER
    }
}
