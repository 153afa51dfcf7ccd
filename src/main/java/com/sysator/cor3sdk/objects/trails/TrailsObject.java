/*
 * Binds TrailsApi to the remote "Trails" object on a channel, adding no calls beyond those of
 * RemoteObject.
 */
package com.sysator.cor3sdk.objects.trails;

import com.sysator.cor3sdk.mux.Channel;
import com.sysator.cor3sdk.objects.RemoteObject;

public final class TrailsObject extends RemoteObject implements TrailsApi {

    public TrailsObject(Channel channel) {
        super("Trails", channel);
    }
}
