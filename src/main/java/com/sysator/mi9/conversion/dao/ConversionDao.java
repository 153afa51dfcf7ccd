/*
 * Declares loading a raw List of conversions for a single string argument.
 */
package com.sysator.mi9.conversion.dao;

import com.sysator.mi9.i.model.adapter.AbstractModel;

import java.util.List;

public abstract class ConversionDao extends AbstractModel {

    public abstract List loadConversions(String s);

}
