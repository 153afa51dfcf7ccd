/*
 * Converts one POI search result object into a PoiResult by reading each value under a
 * PoiResultField key. It exposes a ResultDescriptor that pairs ResultType.POI with all those
 * fields. Besides the shared name, rank, point, distance and area values, it reads a category id.
 * It also reads the POI's own address, split into country, state, city, street, house number,
 * postal code and a short description.
 */
package com.sysator.cor3sdk.objects.search.result;

import com.sysator.cor3sdk.format.Coordinate;
import com.sysator.cor3sdk.format.JsonArray2;
import com.sysator.cor3sdk.format.JsonObject2;
import java.util.List;
import kotlin.collections.EmptyList;

public final class PoiResultFactory {

    public final static PoiResultFactory instance = new PoiResultFactory();

    private final static ResultDescriptor schema = new ResultDescriptor(ResultType.POI, PoiResultField.values());

    private PoiResultFactory() {
    }

    public static final ResultDescriptor getSchema() {
        return schema;
    }

    public static final PoiResult parse(String location, JsonObject2 jo) {
        String text = jo.getString(PoiResultField.PRIMARY_NAME.key);
        // Long.MAX_VALUE is the fallback given for a missing rank.
        long accuracy = jo.getLong(PoiResultField.RANK.key, Long.MAX_VALUE);
        Coordinate point = jo.getPoint(PoiResultField.POINT.key);
        Float distance = jo.getPositiveFloat(PoiResultField.DISTANCE.key);
        String areaId = jo.getString(PoiResultField.AREA_ID.key);
        JsonArray2 ja = jo.getArray(PoiResultField.AREA_ADDRESS.key);
        // A missing area_address array yields an empty list, never null.
        List<String> address = ja != null ? ja.getStrings() : (List) EmptyList.INSTANCE;
        String formattedAreaAddress = jo.getString(PoiResultField.FORMATTED_AREA_ADDRESS.key);
        String formattedAddress = jo.getString(PoiResultField.FORMATTED_ADDRESS.key);
        String formattedAddressShort = jo.getString(PoiResultField.FORMATTED_ADDRESS_SHORT.key);

        // The poi_address_* keys describe the POI itself, separate from the area address read
        // above.
        String categoryId = jo.getString(PoiResultField.CATEGORY_ID.key);
        String address_country = jo.getString(PoiResultField.POI_ADDRESS_COUNTRY.key);
        String address_state = jo.getString(PoiResultField.POI_ADDRESS_STATE.key);
        String address_city = jo.getString(PoiResultField.POI_ADDRESS_CITY.key);
        String address_street = jo.getString(PoiResultField.POI_ADDRESS_STREET.key);
        String address_houseNumber = jo.getString(PoiResultField.POI_ADDRESS_HOUSE_NUMBER.key);
        String address_postalCode = jo.getString(PoiResultField.POI_ADDRESS_POSTAL_CODE.key);
        String address_shortDescription = jo.getString(PoiResultField.ADDRESS_SHORT_DESCRIPTION.key);

        // The formatted area address is passed before the full formatted address, the reverse of
        // the order in the crossing constructor call.
        return new PoiResult(location, accuracy, text, point, distance, areaId, address, formattedAreaAddress,
                formattedAddress, formattedAddressShort, categoryId, address_country, address_state,
                address_city, address_street, address_houseNumber, address_postalCode, address_shortDescription);
    }

}
