/*
 * Picks the DAO of NavigationInfoDatabase that stores a given key or entity. Two overloads mirror
 * each other: one dispatches on Base key types, the other on Entity types, and each maps a type
 * family to the same DAO, with places and catalog items sharing placeDao. The chosen DAO is
 * returned as a ModelConverter, or as null when that DAO does not implement it. A type that
 * matches no branch throws NoWhenBranchMatchedException.
 */
package com.sysator.activation.service;

import com.melvolor.karta.gps.NavigationInfoDatabase;

import com.sysator.mi9.i.model.adapter.ModelConverter;
import com.sysator.mi9.keys.CatalogItem;
import com.sysator.mi9.keys.Entity;
import com.sysator.mi9.keys.FlaggedTripleKey;
import com.sysator.mi9.keys.GroupBase;
import com.sysator.mi9.keys.KeyBase;
import com.sysator.mi9.keys.LocationSample;
import com.sysator.mi9.keys.MessageRecord;
import com.sysator.mi9.keys.RecordBase;
import com.sysator.mi9.keys.RouteSession;
import com.sysator.mi9.keys.TripleKey;
import com.sysator.mi9.keys.UserProfile;
import com.sysator.mi9.keys.base.Base;
import com.sysator.mi9.keys.base.CatalogItemBase;
import com.sysator.mi9.keys.base.FlaggedTripleKeyBase;
import com.sysator.mi9.keys.base.MessageRecordBase;
import com.sysator.mi9.keys.base.Place;
import com.sysator.mi9.keys.base.PlaceBase;
import com.sysator.mi9.keys.base.RouteDetails;
import com.sysator.mi9.keys.base.RouteDetailsBase;
import com.sysator.mi9.keys.base.RouteSessionBase;
import com.sysator.mi9.keys.base.Trip;
import com.sysator.mi9.keys.base.TripBase;

import kotlin.NoWhenBranchMatchedException;

public final class NavigationTables {
    public static final ModelConverter resolveTable(Base key, NavigationInfoDatabase database) {
        Object table;
        // Checks run top to bottom and the first match wins, so a type that extends more than one
        // listed base gets the DAO of the earlier branch.
        if (!(key instanceof PlaceBase) && !(key instanceof CatalogItemBase)) {
            if (key instanceof GroupBase) {
                table = database.locationSampleDao();
            } else if (key instanceof FlaggedTripleKeyBase) {
                table = database.flaggedTripleKeyDao();
            } else if (key instanceof KeyBase) {
                table = database.tripleKeyDao();
            } else if (key instanceof TripBase) {
                table = database.tripDao();
            } else if (key instanceof RouteDetailsBase) {
                table = database.routeDetailsDao();
            } else if (key instanceof MessageRecordBase) {
                table = database.messageRecordDao();
            } else if (key instanceof RouteSessionBase) {
                table = database.routeSessionDao();
            } else if (key instanceof RecordBase) {
                table = database.userProfileDao();
            } else {
                // Any other Base, and a null key, fails every instanceof test and ends here.
                throw new NoWhenBranchMatchedException();
            }
        } else {
            table = database.placeDao();
        }
        // A DAO that does not implement ModelConverter yields null instead of a
        // ClassCastException, so callers must handle null.
        if (!(table instanceof ModelConverter)) {
            return null;
        }
        return (ModelConverter) table;
    }

    public static final ModelConverter resolveTable(Entity entity, NavigationInfoDatabase database) {
        Object table;
        // This overload follows the same order and the same DAO choices as the Base overload; keep
        // the two in step when adding a table.
        if (!(entity instanceof Place) && !(entity instanceof CatalogItem)) {
            if (entity instanceof LocationSample) {
                table = database.locationSampleDao();
            } else if (entity instanceof FlaggedTripleKey) {
                table = database.flaggedTripleKeyDao();
            } else if (entity instanceof TripleKey) {
                table = database.tripleKeyDao();
            } else if (entity instanceof Trip) {
                table = database.tripDao();
            } else if (entity instanceof RouteDetails) {
                table = database.routeDetailsDao();
            } else if (entity instanceof MessageRecord) {
                table = database.messageRecordDao();
            } else if (entity instanceof RouteSession) {
                table = database.routeSessionDao();
            } else if (entity instanceof UserProfile) {
                table = database.userProfileDao();
            } else {
                // Null or unlisted entities throw here.
                throw new NoWhenBranchMatchedException();
            }
        } else {
            table = database.placeDao();
        }
        if (!(table instanceof ModelConverter)) {
            return null;
        }
        return (ModelConverter) table;
    }
}
