/*
 * Lists the JSON keys a house-number result may carry, and each constant stores its key string for
 * the factory and for getKey. It includes formatted_street and street_name, which the crossing
 * field set lacks, and it has no area keys.
 */
package com.sysator.cor3sdk.objects.search.result;

public enum HouseNumberResultField implements ResultKey {

    PRIMARY_NAME("primary_name"),
    RANK("rank"),
    POINT("point"),
    DISTANCE("distance"),
    FORMATTED_ADDRESS("formatted_address"),
    FORMATTED_AREA_ADDRESS("formated_area_address"),
    FORMATTED_AREA_ADDRESS_POSTAL_CODE("formatted_area_address_postalcode"),
    FORMATTED_STREET("formatted_street"),
    FORMATTED_ADDRESS_SHORT("formatted_address_without_postalcode_and_country"),
    FORMATTED_AREA_ADDRESS_WITHOUT_COUNTRY("formatted_area_address_without_country"),
    STREET_NAME("street_name");

    final String key;

    HouseNumberResultField(String key) {
        this.key = key;
    }

    @Override
    public final String getKey() {
        return key;
    }

}
