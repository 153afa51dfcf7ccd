/*
 * Holds SQL that empties the products table, removing every row without any condition.
 */
package com.sysator.mi9.cache;

import androidx.room.j;
import androidx.room.p;

final class DeleteAllQuery extends p {
    final ProductDao dao;

    DeleteAllQuery(ProductDao dao, j database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String a() {
        return "DELETE FROM products";
    }
}
