/*
 * Abstract parent of ProductDao that adds nothing beyond AbstractModel.
 */
package com.sysator.mi9.cache;

import com.sysator.mi9.i.model.adapter.AbstractModel;

public abstract class ProductDaoBase extends AbstractModel {}
