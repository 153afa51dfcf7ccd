/*
 * Abstract subtype of AbstractModel that adds no members of its own.
 */
package com.sysator.mi9.result;

import com.sysator.mi9.i.model.adapter.AbstractModel;

public abstract class ResultDao extends AbstractModel {
}
