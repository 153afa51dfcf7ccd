/*
 * Builds a RouteSummary by copying every field of a LocationSample and adding the postCode record,
 * the cipher list and the codec.
 */
package com.sysator.mi9.e.network.http;

import com.sysator.activation.network.crypto.RouteSummary;
import com.sysator.mi9.keys.LocationSample;
import com.sysator.mi9.keys.MessageRecord;
import com.sysator.mi9.queue.TextCodec;

import java.util.List;

public final class RequestFactory {
    public static final RouteSummary create(LocationSample sample, MessageRecord postCode, TextCodec codec, List cipher) {
        // Arguments follow RouteSummary's constructor order, in which cipher precedes codec even
        // though this method takes codec first.
        return new RouteSummary(sample.uptime, sample.latitude, sample.longitude, sample.provider, sample.altitude, sample.accuracy, sample.speed, sample.bearing, sample.verticalAccuracy, postCode, cipher, codec);
    }
}
