/*
 * Exposes a record's Tier settings, its Weight data and its status sources.
 */
package com.sysator.mi9.e.state;

import com.sysator.mi9.model.Tier;
import com.sysator.mi9.model.Weight;

public interface StateRecord {
    Tier getSettings();

    Weight asData();

    StatusSource[] getSources();
}
