/*
 * Turns one crossing search result, given as a JSON object, into a CrossingResult by reading each
 * value under the key string held in the matching CrossingResultField constant. The static schema
 * pairs ResultType.CROSSING with every field constant, so code that asks for the descriptor sees
 * the same key set that parse reads. parse keeps no state and reads each field on its own, so the
 * order of the lookups does not change the result.
 */
package com.sysator.cor3sdk.objects.search.result;

import com.sysator.cor3sdk.format.Coordinate;
import com.sysator.cor3sdk.format.JsonArray2;
import com.sysator.cor3sdk.format.JsonObject2;
import java.util.List;
import kotlin.collections.EmptyList;

public final class CrossingResultFactory {

    public final static CrossingResultFactory instance = new CrossingResultFactory();

    private final static ResultDescriptor schema = new ResultDescriptor(ResultType.CROSSING, CrossingResultField.values());

    private CrossingResultFactory() {
    }

    public static final ResultDescriptor getSchema() {
        return schema;
    }

    public static final CrossingResult parse(String location, JsonObject2 jo) {
        String text = jo.getString(CrossingResultField.PRIMARY_NAME.key);
        // Long.MAX_VALUE is passed as the fallback for rank, so an entry without a rank gets the
        // largest possible accuracy value.
        long accuracy = jo.getLong(CrossingResultField.RANK.key, Long.MAX_VALUE);
        Coordinate point = jo.getPoint(CrossingResultField.POINT.key);
        Float distance = jo.getPositiveFloat(CrossingResultField.DISTANCE.key);
        String areaId = jo.getString(CrossingResultField.AREA_ID.key);
        JsonArray2 ja = jo.getArray(CrossingResultField.AREA_ADDRESS.key);
        // A missing area_address array gives an empty list here, never null.
        List<String> address = ja != null ? ja.getStrings() : (List) EmptyList.INSTANCE;
        String formattedAddress = jo.getString(CrossingResultField.FORMATTED_ADDRESS.key);
        String formattedAreaAddress = jo.getString(CrossingResultField.FORMATTED_AREA_ADDRESS.key);
        String formattedAreaAddressPostalCode = jo.getString(CrossingResultField.FORMATTED_AREA_ADDRESS_POSTAL_CODE.key);
        String formattedAddressShort = jo.getString(CrossingResultField.FORMATTED_ADDRESS_SHORT.key);
        String formattedAreaAddressWithoutCountry = jo.getString(CrossingResultField.FORMATTED_AREA_ADDRESS_WITHOUT_COUNTRY.key);
        String streetId = jo.getString(CrossingResultField.STREET_ID.key);

        return new CrossingResult(location, accuracy, text, point, distance, areaId, address, formattedAddress,
                formattedAreaAddress, formattedAreaAddressPostalCode, formattedAddressShort,
                formattedAreaAddressWithoutCountry, streetId);
    }

}
