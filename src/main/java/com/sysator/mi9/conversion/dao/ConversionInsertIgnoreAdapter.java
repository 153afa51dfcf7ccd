/*
 * Binds a PageDetails entity into Room's INSERT OR IGNORE statement for the conversions table, so
 * a row that would break a uniqueness or key constraint is skipped silently instead of raising an
 * error. Room compiles createQuery once and then calls bind once per entity before each execution,
 * so the column list and the bind indices must stay in the same order.
 */
package com.sysator.mi9.conversion.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

final class ConversionInsertIgnoreAdapter extends EntityInsertionAdapter<PageDetails> {
    final ConversionDaoImpl daoImpl;

    ConversionInsertIgnoreAdapter(ConversionDaoImpl conversionDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.daoImpl = conversionDaoImpl;
    }

    @Override
    public final String createQuery() {
        // Seventeen columns with one placeholder each; nullif(?, 0) turns the first bound value
        // into NULL when it is 0, so id 0 is sent as NULL while id 42 is sent as 42.
        return "INSERT OR IGNORE INTO `conversions` (`abandon`,`favourite_point`,`coming`,`lane_info`,`focus`,`loading_items_failed`,`last_routing_state`,`accept_suggestion`,`background_city_shadows`,`nav_monitor_tilt`,`coming_back`,`err_none`,`estimated_delay`,`export`,`abbreviation`,`accept`,`named_category_top_margin`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, PageDetails pageDetails) {
        // Indices follow the column list: id goes to abandon, title to favourite_point, and so on
        // up to cacheKey at 17; adding or moving a column means renumbering every later index
        // here.
        supportSQLiteStatement.bindLong(1, pageDetails.id);
        // Each nullable String is bound as SQL NULL when absent; bindString is only reached for a
        // non-null value.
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
        // rating and updatedAt are primitives bound directly as integers, so these columns never
        // receive NULL from this adapter.
        supportSQLiteStatement.bindLong(11, pageDetails.rating);
        if (pageDetails.status == null) {
            supportSQLiteStatement.bindNull(12);
        } else {
            supportSQLiteStatement.bindString(12, pageDetails.status);
        }
        // Booleans are stored as integers: true becomes 1 and false becomes 0.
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
    }
}
