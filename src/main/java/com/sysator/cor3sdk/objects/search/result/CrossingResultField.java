/*
 * Lists the JSON keys a crossing result may carry, one constant per key. The factory reads key
 * directly, and ResultKey callers read it through getKey. Each string is matched literally against
 * the data, so changing one breaks that field.
 */
package com.sysator.cor3sdk.objects.search.result;

public enum CrossingResultField implements ResultKey {

    PRIMARY_NAME("primary_name"),
    RANK("rank"),
    POINT("point"),
    DISTANCE("distance"),
    AREA_ID("area_id"),
    AREA_ADDRESS("area_address"),
    FORMATTED_ADDRESS("formatted_address"),
    FORMATTED_AREA_ADDRESS("formated_area_address"),
    FORMATTED_AREA_ADDRESS_POSTAL_CODE("formatted_area_address_postalcode"),
    FORMATTED_ADDRESS_SHORT("formatted_address_without_postalcode_and_country"),
    FORMATTED_AREA_ADDRESS_WITHOUT_COUNTRY("formatted_area_address_without_country"),
    STREET_ID("street_id");

    final String key;

    CrossingResultField(String key) {
        this.key = key;
    }

    @Override
    public final String getKey() {
        return key;
    }

}
