/*
 * Requires subclasses to give an int count for a long key and a List for a key and a limit.
 */
package com.sysator.mi9.cache.model;

import com.sysator.mi9.i.model.adapter.AbstractModel;

import java.util.List;

public abstract class BaseDao extends AbstractModel {
    public abstract int count(long key);

    public abstract List selectPage(long key, int limit);
}
