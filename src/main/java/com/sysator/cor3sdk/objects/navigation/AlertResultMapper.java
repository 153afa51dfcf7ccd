/*
 * Turns each JsonParser2 reply from the alert command into an io.a.f_2 value, which is then cast
 * to Publisher. A typed reply with no error maps to io.a.f_2.b(). A typed reply with an error maps
 * to an Exception holding the raw input. An untyped reply maps to one Alert built from its
 * payload.
 */
package com.sysator.cor3sdk.objects.navigation;

import com.sysator.cor3sdk.format.JsonObject2;
import com.sysator.cor3sdk.format.JsonParser2;
import com.sysator.cor3sdk.objects.navigation.maneuver.Alert;

import org.reactivestreams.Publisher;

final class AlertResultMapper<T, R> implements io.a.d.h {

    public static final AlertResultMapper INSTANCE = new AlertResultMapper<>();

    @Override
    public final Object apply(Object o) {
        JsonParser2 response = (JsonParser2) o;
        io.a.f_2 result;

        if (response.isTyped()) {
            if (response.isNoError()) {
                result = io.a.f_2.b();
            } else {
                result = io.a.f_2.a((Throwable) new Exception(response.input));
            }
        } else {
            JsonObject2 payload = response.getPayloadObject();
            // The raw response input is kept as the Alert's first field, next to the parsed
            // instruction and the speed camera distance and restriction.
            result = io.a.f_2.a(new Alert(
                    response.input,
                    payload.getString("alert_instruction"),
                    payload.getFloat("speed_camera_distance"),
                    payload.getFloat("speed_camera_restriction")
            ));
        }
        // The cast needs io.a.f_2 to be a Publisher; otherwise it throws ClassCastException.
        return (Publisher) result;
    }
}
