/*
 * Holds the SQL for deleting every products row whose abbreviation equals one bound value; IN (?)
 * with one placeholder acts as equality.
 */
package com.sysator.mi9.cache;

import androidx.room.j;
import androidx.room.p;

final class DeleteByAbbreviationQuery extends p {
    final ProductDao dao;

    DeleteByAbbreviationQuery(ProductDao dao, j database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String a() {
        return "DELETE FROM products WHERE abbreviation IN (?)";
    }
}
