/*
 * Gives each state result field its key in the decoded JsonObject2. Declaration order sets which
 * positional argument each key takes when decoding.
 */
package com.sysator.cor3sdk.objects.search.result;

import org.jetbrains.annotations.NotNull;

public enum StateField implements ResultKey {
	PRIMARY_NAME("primary_name"),
	RANK("rank"),
	ABBREVIATION("abbreviation"),
	POINT("point"),
	DISTANCE("distance"),
	AREA_ADDRESS("area_address"),
	FORMATTED_AREA_ADDRESS("formated_area_address"),
	FORMATTED_ADDRESS("formatted_address"),
	FORMATTED_ADDRESS_SHORT("formatted_address_without_postalcode_and_country");

	@NotNull
	final String key;

	StateField(String key) {
		this.key = key;
	}

	@NotNull
	@Override
	public final String getKey() {
		return key;
	}
}
