/*
 * Holds the SQL for deleting every products row whose accept equals the bound text; a bound NULL
 * matches nothing.
 */
package com.sysator.mi9.cache;

import androidx.room.j;
import androidx.room.p;

final class DeleteByAcceptQuery extends p {
    final ProductDao dao;

    DeleteByAcceptQuery(ProductDao dao, j database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String a() {
        return "DELETE FROM products WHERE accept = ?";
    }
}
