/*
 * Writes every field of a PageDetails entity back to its conversions row, locating the row by id
 * in the abandon column. Room compiles createQuery once and calls bind per entity, and the bound
 * values follow the SET list in order. UPDATE OR ABORT makes a constraint conflict stop the
 * statement and roll back its changes rather than skip or replace.
 */
package com.sysator.mi9.conversion.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

final class ConversionUpdateAdapter extends EntityDeletionOrUpdateAdapter<PageDetails> {
    final ConversionDaoImpl daoImpl;

    ConversionUpdateAdapter(ConversionDaoImpl conversionDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.daoImpl = conversionDaoImpl;
    }

    @Override
    public final String createQuery() {
        // Eighteen placeholders: seventeen for the SET list and a last one for the WHERE key;
        // there is no nullif here, so id 0 is written as 0.
        return "UPDATE OR ABORT `conversions` SET `abandon` = ?,`favourite_point` = ?,`coming` = ?,`lane_info` = ?,`focus` = ?,`loading_items_failed` = ?,`last_routing_state` = ?,`accept_suggestion` = ?,`background_city_shadows` = ?,`nav_monitor_tilt` = ?,`coming_back` = ?,`err_none` = ?,`estimated_delay` = ?,`export` = ?,`abbreviation` = ?,`accept` = ?,`named_category_top_margin` = ? WHERE `abandon` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, PageDetails pageDetails) {
        // Indices 1 to 17 use the same field-to-column mapping as the insert adapters, id to
        // abandon through cacheKey to named_category_top_margin.
        supportSQLiteStatement.bindLong(1, pageDetails.id);
        // A null String goes in as SQL NULL.
        if (pageDetails.title == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, pageDetails.title);
        }
        if (pageDetails.description == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, pageDetails.description);
        }
        if (pageDetails.imageUrl == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, pageDetails.imageUrl);
        }
        if (pageDetails.thumbnailUrl == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, pageDetails.thumbnailUrl);
        }
        if (pageDetails.category == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, pageDetails.category);
        }
        if (pageDetails.author == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, pageDetails.author);
        }
        if (pageDetails.source == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, pageDetails.source);
        }
        if (pageDetails.language == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindString(9, pageDetails.language);
        }
        if (pageDetails.country == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindString(10, pageDetails.country);
        }
        supportSQLiteStatement.bindLong(11, pageDetails.rating);
        if (pageDetails.status == null) {
            supportSQLiteStatement.bindNull(12);
        } else {
            supportSQLiteStatement.bindString(12, pageDetails.status);
        }
        // true is stored as 1 and false as 0.
        supportSQLiteStatement.bindLong(13, pageDetails.favorite ? 1 : 0);
        supportSQLiteStatement.bindLong(14, pageDetails.visited ? 1 : 0);
        supportSQLiteStatement.bindLong(15, pageDetails.updatedAt);
        if (pageDetails.updatedAtText == null) {
            supportSQLiteStatement.bindNull(16);
        } else {
            supportSQLiteStatement.bindString(16, pageDetails.updatedAtText);
        }
        if (pageDetails.cacheKey == null) {
            supportSQLiteStatement.bindNull(17);
        } else {
            supportSQLiteStatement.bindString(17, pageDetails.cacheKey);
        }
        // The WHERE key comes from the same id as index 1, so an update never changes a row's key:
        // with id 7 both the SET value and the lookup are 7.
        supportSQLiteStatement.bindLong(18, pageDetails.id);
    }
}
