/*
 * Binds a PageDetails entity into Room's INSERT OR REPLACE statement for the conversions table:
 * when the new row collides with an existing one on a uniqueness or key constraint, SQLite deletes
 * the old row and inserts this one. Room compiles createQuery once and calls bind for each entity,
 * so the bind indices must track the column order exactly.
 */
package com.sysator.mi9.conversion.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

final class ConversionInsertReplaceAdapter extends EntityInsertionAdapter<PageDetails> {
    final ConversionDaoImpl daoImpl;

    ConversionInsertReplaceAdapter(ConversionDaoImpl conversionDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.daoImpl = conversionDaoImpl;
    }

    @Override
    public final String createQuery() {
        // Same seventeen-column list as the ignore variant; nullif(?, 0) sends an id of 0 as NULL
        // and any other id, such as 42, unchanged.
        return "INSERT OR REPLACE INTO `conversions` (`abandon`,`favourite_point`,`coming`,`lane_info`,`focus`,`loading_items_failed`,`last_routing_state`,`accept_suggestion`,`background_city_shadows`,`nav_monitor_tilt`,`coming_back`,`err_none`,`estimated_delay`,`export`,`abbreviation`,`accept`,`named_category_top_margin`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, PageDetails pageDetails) {
        // Index 1 carries id into abandon, and each later index maps the next field to the next
        // column, ending with cacheKey at 17 in named_category_top_margin.
        supportSQLiteStatement.bindLong(1, pageDetails.id);
        // A null String is bound as SQL NULL rather than passed to bindString.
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
        // rating and updatedAt are primitives, bound as integers with no null case.
        supportSQLiteStatement.bindLong(11, pageDetails.rating);
        if (pageDetails.status == null) {
            supportSQLiteStatement.bindNull(12);
        } else {
            supportSQLiteStatement.bindString(12, pageDetails.status);
        }
        // Booleans become integers: true is 1, false is 0.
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
