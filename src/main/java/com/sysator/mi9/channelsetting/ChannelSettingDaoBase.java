/*
 * Declares an empty abstract subclass of AbstractModel with no members of its own.
 */
package com.sysator.mi9.channelsetting;

import com.sysator.mi9.i.model.adapter.AbstractModel;

public abstract class ChannelSettingDaoBase extends AbstractModel {

}
