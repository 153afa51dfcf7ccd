/*
 * Implements SunriseProvider as a remote object, turning the stream from its "Start" call into
 * SunriseInfo values. Each payload is read for sunrise and sunset longs and merged with the
 * previous pair, so a field missing from one update keeps its earlier value. Only the merged pair
 * is converted to SunriseInfo.
 */
package com.sysator.cor3sdk.objects.navigation;

import com.sysator.cor3sdk.format.JsonObject2;
import com.sysator.cor3sdk.format.JsonParser2;
import com.sysator.cor3sdk.format.Scoped;
import com.sysator.cor3sdk.mux.Channel;
import com.sysator.cor3sdk.objects.RemoteObject;
import io.a.d.c_2;
import io.a.d.h;
import io.a.d.q;
import io.a.f_2;
import kotlin.m;
import kotlin.r;

public final class SunriseTimes extends RemoteObject implements SunriseProvider {
    public SunriseTimes(Scoped scope, String name, Channel channel) {
        super(scope, name, channel);
    }
    @Override
    public final f_2<SunriseInfo> observeSunriseInfo() {
        return callSingle("Start")
            .a((q) it -> !((JsonParser2) it).isTyped())
            .e((h) it -> {
                JsonObject2 props = ((JsonParser2) it).getPayloadObject();
                // Pairs the values with sunrise first and sunset second; the later steps read them
                // back as a and b.
                return r.a(props.getLong("sunrise"), props.getLong("sunset"));
            })
            // Keep the previous value of a field when the latest update leaves it out
            .a((c_2) (prevPair, latestPair) -> {
                m prev = (m) prevPair;
                m latest = (m) latestPair;
                return r.a(latest.a != null ? latest.a : prev.a,
                            latest.b != null ? latest.b : prev.b);
            })
            .e((h) it -> {
                m pair = (m) it;
                Long sunrise = (Long) pair.a;
                Long sunset = (Long) pair.b;
                return new SunriseInfo(sunrise, sunset);
            });
    }
}
