/*
 * Gives each country result field its key in the decoded JsonObject2. It includes the flags for
 * states and postal codes, and declaration order sets the positional pairing during decoding.
 */
package com.sysator.cor3sdk.objects.search.result;

import org.jetbrains.annotations.NotNull;

public enum CountryField implements ResultKey {
	PRIMARY_NAME("primary_name"),
	RANK("rank"),
	HAS_STATES("have_states"),
	HAS_POSTAL_CODES("have_postalcodes"),
	POINT("point"),
	DISTANCE("distance"),
	FORMATTED_ADDRESS("formatted_address"),
	FORMATTED_AREA_ADDRESS("formated_area_address"),
	FORMATTED_ADDRESS_SHORT("formatted_address_without_postalcode_and_country");

	@NotNull
	final String key;

	CountryField(String key) {
		this.key = key;
	}

	@NotNull
	@Override
	public final String getKey() {
		return key;
	}
}
