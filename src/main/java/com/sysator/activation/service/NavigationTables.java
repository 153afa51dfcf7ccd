/*
 * Picks the DAO of NavigationInfoDatabase that stores a given key or entity. Two overloads mirror
 * each other: one dispatches on Base key types, the other on Key2 records, and each maps a type
 * family to the same DAO, with places and catalog items sharing the favorite DAO. The chosen DAO is
 * returned as a ModelConverter, or as null when that DAO does not implement it. A type that
 * matches no branch throws NoWhenBranchMatchedException.
 */
package com.sysator.activation.service;

import com.melvolor.karta.gps.NavigationInfoDatabase;

import com.sysator.mi9.i.model.adapter.ModelConverter;
import com.sysator.mi9.keys.CatalogItem;
import com.sysator.mi9.keys.FlaggedTripleKey;
import com.sysator.mi9.keys.Key2;
import com.sysator.mi9.keys.GroupBase;
import com.sysator.mi9.keys.KeyBase;
import com.sysator.mi9.keys.LocationSample;
import com.sysator.mi9.keys.MessageRecord;
import com.sysator.mi9.keys.RecordBase;
import com.sysator.mi9.keys.RouteSession;
import com.sysator.mi9.keys.TripleKey;
import com.sysator.mi9.keys.UserProfile;
import com.sysator.mi9.keys.base.Base;
import com.sysator.mi9.keys.base.ItemCompanionBase;
import com.sysator.mi9.keys.base.FlaggedKeyCompanionBase;
import com.sysator.mi9.keys.base.HolderParent;
import com.sysator.mi9.keys.base.Place;
import com.sysator.mi9.keys.base.NestedEntryBase;
import com.sysator.mi9.keys.base.RouteDetails;
import com.sysator.mi9.keys.base.NestedKeyBase;
import com.sysator.mi9.keys.base.FlagCompanionBase;
import com.sysator.mi9.keys.base.Trip;
import com.sysator.mi9.keys.base.NestedGroupBase;

import kotlin.NoWhenBranchMatchedException;

public final class NavigationTables {
    public static final ModelConverter resolveTable(Base key, NavigationInfoDatabase database) {
        Object table;
        // Checks run top to bottom and the first match wins, so a type that extends more than one
        // listed base gets the DAO of the earlier branch.
        if (!(key instanceof NestedEntryBase) && !(key instanceof ItemCompanionBase)) {
            if (key instanceof GroupBase) {
                table = database.getSearchDao();
            } else if (key instanceof FlaggedKeyCompanionBase) {
                table = database.getHistoryDao();
            } else if (key instanceof KeyBase) {
                table = database.getSettingsDao();
            } else if (key instanceof NestedGroupBase) {
                table = database.getTripDao();
            } else if (key instanceof NestedKeyBase) {
                table = database.getCountries();
            } else if (key instanceof HolderParent) {
                table = database.getRouteDao();
            } else if (key instanceof FlagCompanionBase) {
                table = database.getTrips();
            } else if (key instanceof RecordBase) {
                table = database.getCountryDao();
            } else {
                // Any other Base, and a null key, fails every instanceof test and ends here.
                throw new NoWhenBranchMatchedException();
            }
        } else {
            table = database.getFavoriteDao();
        }
        // A DAO that does not implement ModelConverter yields null instead of a
        // ClassCastException, so callers must handle null.
        if (!(table instanceof ModelConverter)) {
            return null;
        }
        return (ModelConverter) table;
    }

    public static final ModelConverter resolveTable(Key2 entity, NavigationInfoDatabase database) {
        Object table;
        // This overload follows the same order and the same DAO choices as the Base overload; keep
        // the two in step when adding a table.
        if (!(entity instanceof Place) && !(entity instanceof CatalogItem)) {
            if (entity instanceof LocationSample) {
                table = database.getSearchDao();
            } else if (entity instanceof FlaggedTripleKey) {
                table = database.getHistoryDao();
            } else if (entity instanceof TripleKey) {
                table = database.getSettingsDao();
            } else if (entity instanceof Trip) {
                table = database.getTripDao();
            } else if (entity instanceof RouteDetails) {
                table = database.getCountries();
            } else if (entity instanceof MessageRecord) {
                table = database.getRouteDao();
            } else if (entity instanceof RouteSession) {
                table = database.getTrips();
            } else if (entity instanceof UserProfile) {
                table = database.getCountryDao();
            } else {
                // Null or unlisted entities throw here.
                throw new NoWhenBranchMatchedException();
            }
        } else {
            table = database.getFavoriteDao();
        }
        if (!(table instanceof ModelConverter)) {
            return null;
        }
        return (ModelConverter) table;
    }
}
