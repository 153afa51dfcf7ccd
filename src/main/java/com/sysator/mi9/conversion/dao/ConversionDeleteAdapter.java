/*
 * Deletes the conversions row matching an entity's id through Room's deletion adapter; only id is
 * bound, into the one placeholder compared against abandon, so every other field of the entity is
 * ignored.
 */
package com.sysator.mi9.conversion.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

final class ConversionDeleteAdapter extends EntityDeletionOrUpdateAdapter<PageDetails> {
    final ConversionDaoImpl daoImpl;

    ConversionDeleteAdapter(ConversionDaoImpl conversionDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.daoImpl = conversionDaoImpl;
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `conversions` WHERE `abandon` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, PageDetails pageDetails) {
        supportSQLiteStatement.bindLong(1, pageDetails.id);
    }
}
