/*
 * Builds a HouseNumberResult from one house-number search result object by looking values up under
 * the keys in HouseNumberResultField. It also offers a ResultDescriptor for
 * ResultType.HOUSE_NUMBER that lists all those fields. Unlike crossings and POIs, it reads no area
 * id and no area address list.
 */
package com.sysator.cor3sdk.objects.search.result;

import com.sysator.cor3sdk.format.Coordinate;
import com.sysator.cor3sdk.format.JsonObject2;

public final class HouseNumberResultFactory {

    public final static HouseNumberResultFactory instance = new HouseNumberResultFactory();

    private final static ResultDescriptor schema = new ResultDescriptor(ResultType.HOUSE_NUMBER, HouseNumberResultField.values());

    private HouseNumberResultFactory() {
    }

    public static final ResultDescriptor getSchema() {
        return schema;
    }

    public static final HouseNumberResult parse(String locationId, JsonObject2 jsonResult) {
        String text = jsonResult.getString(HouseNumberResultField.PRIMARY_NAME.key);
        // As with crossings, Long.MAX_VALUE is the fallback given for rank.
        long accuracy = jsonResult.getLong(HouseNumberResultField.RANK.key, Long.MAX_VALUE);
        Coordinate point = jsonResult.getPoint(HouseNumberResultField.POINT.key);
        Float distance = jsonResult.getPositiveFloat(HouseNumberResultField.DISTANCE.key);
        // Local names differ from their keys: formattedAddress holds formated_area_address,
        // formattedAddressLong holds formatted_address, and streetId below is read from
        // street_name.
        String formattedAddress = jsonResult.getString(HouseNumberResultField.FORMATTED_AREA_ADDRESS.key);
        String formattedAddressPostalCode = jsonResult.getString(HouseNumberResultField.FORMATTED_AREA_ADDRESS_POSTAL_CODE.key);
        String formattedAddressShort = jsonResult.getString(HouseNumberResultField.FORMATTED_ADDRESS_SHORT.key);
        String formattedAddressLong = jsonResult.getString(HouseNumberResultField.FORMATTED_ADDRESS.key);
        String formattedAddressWithoutCountry = jsonResult.getString(HouseNumberResultField.FORMATTED_AREA_ADDRESS_WITHOUT_COUNTRY.key);
        String formattedAddressFirstLine = jsonResult.getString(HouseNumberResultField.FORMATTED_STREET.key);
        String streetId = jsonResult.getString(HouseNumberResultField.STREET_NAME.key);

        // Arguments go in constructor order, not read order, so the long address and the first
        // line come before the short form.
        return new HouseNumberResult(locationId, accuracy, text, point, distance, formattedAddress, formattedAddressPostalCode,
                formattedAddressLong, formattedAddressFirstLine,
                formattedAddressShort, formattedAddressWithoutCountry, streetId);
    }

}
