/*
 * Holds the SQL for deleting the products row or rows whose abandon column equals the single bound
 * value.
 */
package com.sysator.mi9.cache;

import androidx.room.j;
import androidx.room.p;

final class DeleteByAbandonQuery extends p {
    final ProductDao dao;

    DeleteByAbandonQuery(ProductDao dao, j database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String a() {
        return "DELETE FROM products WHERE abandon = ?";
    }
}
