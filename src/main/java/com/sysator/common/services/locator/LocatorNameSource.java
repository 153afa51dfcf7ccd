/*
 * The vehicle icons (locators) the user can choose: the default one and those of installed locator
 * offers, with the chosen one kept in a preference and shown on the map. start() begins the list.
 */
package com.sysator.common.services.locator;

import java.util.List;

import rx.Observable;

public interface LocatorNameSource {

    void start();

    void select(LocatorEntry entry);

    /** The selected entry (the default one when none of the list is selected). */
    Observable<LocatorEntry> observeEntries();

    /** The list of entries, the default one first. */
    Observable<List<LocatorEntry>> observeCurrent();
}
