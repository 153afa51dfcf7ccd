/*
 * A remote POI category that sends each operation as a command under its own name, with the
 * categories set that made it as parent. Object ids come back as payload strings: createObject
 * reads them from a synchronous reply, and createObjectFromFile maps its reply through
 * ResultExtractor.
 */
package com.sysator.cor3sdk.objects.poi;

import com.sysator.cor3sdk.format.Coordinate;
import com.sysator.cor3sdk.format.JsonObject2;
import com.sysator.cor3sdk.format.JsonParser2;
import com.sysator.cor3sdk.format.JsonString;
import com.sysator.cor3sdk.format.Scoped;
import com.sysator.cor3sdk.mux.Channel;
import com.sysator.cor3sdk.objects.RemoteObject;

import io.reactivex.Single;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

public final class PoiCategoryImpl extends RemoteObject implements PoiCategory {
    public PoiCategoryImpl(Scoped parent, String name, Channel channel) {
        super(parent, name, channel);
    }

    @Override
    public String createObject(Coordinate geolocation) {
        // 254 is passed as an extra argument after the coordinate, as in
        // PoiCategoriesImpl.createCategory.
        JsonParser2 response = callSync("CreateObject", geolocation, 254);
        // An error reply yields null instead of throwing, so callers must check the returned id
        // before using it.
        return response.isNoError() ? response.getPayloadString() : null;
    }

    @Override
    public Single<String> createObjectFromFile(Coordinate geolocation, String filePath, int reserved, String label) {
        // The four arguments go in the declared order, and each reply is mapped to its payload
        // string.
        return callAsync("CreateObjectFromFile", geolocation, filePath, reserved, label).map(ResultExtractor.INSTANCE);
    }

    @Override
    public boolean destroyObject(String id) {
        // The boolean from callBoolean is returned unchanged to the caller.
        return callBoolean("DestroyObject", new JsonString(id));
    }

    @Override
    public void destroyObjectAsync(String id) {
        // This sends the same DestroyObject command as destroyObject but does not read the boolean
        // outcome.
        callVoid("DestroyObject", new JsonString(id));
    }

    @Override
    public final boolean setStyle(CategoryParameters parameters) {
        // The style goes as one JSON object built from the four CategoryParameters fields, and the
        // boolean from callBoolean is returned as is.
        return callBoolean("Set", JsonObject2.fromMap(MapsKt.mapOf(
                TuplesKt.to("hide_content", parameters.hideContent),
                TuplesKt.to("base_texture_id", parameters.baseTextureId),
                TuplesKt.to("base_highlighted_texture_id", parameters.highlightTextureId),
                TuplesKt.to("max_zoom_level", parameters.maxZoomLevel)
        )));
    }
}
