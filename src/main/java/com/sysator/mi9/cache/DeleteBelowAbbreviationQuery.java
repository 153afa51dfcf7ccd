/*
 * Holds the SQL that removes every products row whose abbreviation is strictly less than the bound
 * value, so equal values stay.
 */
package com.sysator.mi9.cache;

import androidx.room.j;
import androidx.room.p;

final class DeleteBelowAbbreviationQuery extends p {
    final ProductDao dao;

    DeleteBelowAbbreviationQuery(ProductDao dao, j database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String a() {
        return "DELETE FROM products WHERE abbreviation < ?";
    }
}
