/*
 * Turns each JsonParser2 reply from the alert command into a Flowable, which is then cast
 * to Publisher. A typed reply with no error maps to io.reactivex.Flowable.empty(). A typed reply with an error maps
 * to an Exception holding the raw input. An untyped reply maps to one Alert built from its
 * payload.
 */
package com.sysator.cor3sdk.objects.navigation;

import com.sysator.cor3sdk.format.JsonObject2;
import com.sysator.cor3sdk.format.JsonParser2;
import com.sysator.cor3sdk.objects.navigation.maneuver.Alert;

import org.reactivestreams.Publisher;

final class AlertResultMapper<T, R> implements io.reactivex.functions.Function {

    public static final AlertResultMapper INSTANCE = new AlertResultMapper<>();

    @Override
    public final Object apply(Object o) {
        JsonParser2 response = (JsonParser2) o;
        io.reactivex.Flowable result;

        if (response.isTyped()) {
            if (response.isNoError()) {
                result = io.reactivex.Flowable.empty();
            } else {
                result = io.reactivex.Flowable.error((Throwable) new Exception(response.input));
            }
        } else {
            JsonObject2 payload = response.getPayloadObject();
            // The raw response input is kept as the Alert's first field, next to the parsed
            // instruction and the speed camera distance and restriction.
            result = io.reactivex.Flowable.just(new Alert(
                    response.input,
                    payload.getString("alert_instruction"),
                    payload.getFloat("speed_camera_distance"),
                    payload.getFloat("speed_camera_restriction")
            ));
        }
        // The cast needs io.reactivex.Flowable to be a Publisher; otherwise it throws ClassCastException.
        return (Publisher) result;
    }
}
