/*
 * Abstract model base that adds nothing to AbstractModel.
 */
package com.sysator.mi9.channelsetting;

import com.sysator.mi9.i.model.adapter.AbstractModel;

public abstract class ChannelSettingBase extends AbstractModel {
}
