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
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Flowable;
import kotlin.Pair;
import kotlin.TuplesKt;

public final class SunriseTimes extends RemoteObject implements SunriseProvider {
    public SunriseTimes(Scoped scope, String name, Channel channel) {
        super(scope, name, channel);
    }
    @Override
    public final Flowable<SunriseInfo> observeSunriseInfo() {
        return callSingle("Start")
            .filter((Predicate) it -> !((JsonParser2) it).isTyped())
            .map((Function) it -> {
                JsonObject2 props = ((JsonParser2) it).getPayloadObject();
                // Pairs the values with sunrise first and sunset second; the later steps read them
                // back as a and b.
                return TuplesKt.to(props.getLong("sunrise"), props.getLong("sunset"));
            })
            // Keep the previous value of a field when the latest update leaves it out
            .scan((BiFunction) (prevPair, latestPair) -> {
                Pair prev = (Pair) prevPair;
                Pair latest = (Pair) latestPair;
                return TuplesKt.to(latest.getFirst() != null ? latest.getFirst() : prev.getFirst(),
                            latest.getSecond() != null ? latest.getSecond() : prev.getSecond());
            })
            .map((Function) it -> {
                Pair pair = (Pair) it;
                Long sunrise = (Long) pair.getFirst();
                Long sunset = (Long) pair.getSecond();
                return new SunriseInfo(sunrise, sunset);
            });
    }
}
