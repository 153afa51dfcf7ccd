/*
 * Builds a CountryResult from a JsonObject2 keyed by CountryField keys. It reads no area id or area
 * address, and it reads two flags for states and postal codes. The static descriptor pairs COUNTRY
 * with all CountryField constants for the decoder.
 */
package com.sysator.cor3sdk.objects.search.result;

import static com.sysator.cor3sdk.objects.search.result.CountryField.*;
import static com.sysator.cor3sdk.objects.search.result.ResultType.COUNTRY;

import com.sysator.cor3sdk.format.JsonObject2;
import org.jetbrains.annotations.NotNull;

public final class CountryResultParser {
	public static final CountryResultParser INSTANCE = new CountryResultParser();

	@NotNull
	private static final ResultDescriptor DESCRIPTOR = new ResultDescriptor(COUNTRY, CountryField.values());

	private CountryResultParser() { }

	@NotNull
	public static ResultDescriptor getDescriptor() {
		return DESCRIPTOR;
	}

	@NotNull
	public static CountryResult parse(@NotNull String id, @NotNull JsonObject2 json) {
		// Rank falls back to Long.MAX_VALUE when absent. The flags use getBooleanValue, not the
		// getBoolean used for streets, and distance comes before point here.
		return new CountryResult(
				id,
				json.getLong(RANK.key, Long.MAX_VALUE),
				json.getString(PRIMARY_NAME.key),
				json.getBooleanValue(HAS_STATES.key),
				json.getBooleanValue(HAS_POSTAL_CODES.key),
				json.getFloat(DISTANCE.key),
				json.getPoint(POINT.key),
				json.getString(FORMATTED_ADDRESS.key),
				json.getString(FORMATTED_AREA_ADDRESS.key),
				json.getString(CountryField.FORMATTED_ADDRESS_SHORT.key)
		);
	}

}
