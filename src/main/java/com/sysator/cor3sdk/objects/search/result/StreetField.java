/*
 * Gives each street result field its key in the decoded JsonObject2. Street results carry more
 * fields than the other kinds, including a house-number flag and a shield priority. Declaration
 * order sets which positional argument each key receives.
 */
package com.sysator.cor3sdk.objects.search.result;

import org.jetbrains.annotations.NotNull;

public enum StreetField implements ResultKey {
	PRIMARY_NAME("primary_name"),
	RANK("rank"),
	POINT("point"),
	DISTANCE("distance"),
	AREA_ID("area_id"),
	AREA_ADDRESS("area_address"),
	FORMATTED_AREA_ADDRESS("formated_area_address"),
	FORMATTED_AREA_ADDRESS_POSTAL_CODE("formatted_area_address_postalcode"),
	HAS_HOUSE_NUMBERS("have_house_numbers"),
	FORMATTED_ADDRESS("formatted_address"),
	FORMATTED_ADDRESS_SHORT("formatted_address_without_postalcode_and_country"),
	FORMATTED_AREA_ADDRESS_WITHOUT_COUNTRY("formatted_area_address_without_country"),
	/**
	 * The parser turns a value of -1 for this key into null.
	 */
	SHIELD_PRIORITY("shield_priority");

	@NotNull
	final String key;

	StreetField(String key) {
		this.key = key;
	}

	@NotNull
	@Override
	public final String getKey() {
		return key;
	}
}
