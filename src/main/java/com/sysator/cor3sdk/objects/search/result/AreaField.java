/*
 * Gives each area result field its key in the decoded JsonObject2. Area results have two short
 * forms: a formatted address without postal code and country, and a formatted area address without
 * country.
 */
package com.sysator.cor3sdk.objects.search.result;

import org.jetbrains.annotations.NotNull;

public enum AreaField implements ResultKey {
	PRIMARY_NAME("primary_name"),
	RANK("rank"),
	POINT("point"),
	DISTANCE("distance"),
	AREA_ID("area_id"),
	AREA_ADDRESS("area_address"),
	FORMATTED_ADDRESS("formatted_address"),
	FORMATTED_ADDRESS_SHORT("formatted_address_without_postalcode_and_country"),
	FORMATTED_AREA_ADDRESS("formated_area_address"),
	FORMATTED_AREA_ADDRESS_SHORT("formatted_area_address_without_country");

	@NotNull
	final String key;

	AreaField(String key) {
		this.key = key;
	}

	@NotNull
	@Override
	public final String getKey() {
		return key;
	}
}
