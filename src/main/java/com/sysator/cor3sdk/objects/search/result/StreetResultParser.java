/*
 * Builds a StreetResult from a JsonObject2 keyed by StreetField keys, plus a label that the caller
 * passes in and that is not read from the JSON. The static descriptor pairs STREET with all
 * StreetField constants in declaration order for the decoder.
 */
package com.sysator.cor3sdk.objects.search.result;

import static com.sysator.cor3sdk.objects.search.result.ResultType.STREET;
import static com.sysator.cor3sdk.objects.search.result.StreetField.*;

import com.sysator.cor3sdk.format.JsonArray2;
import com.sysator.cor3sdk.format.JsonObject2;
import java.util.List;
import kotlin.collections.CollectionsKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StreetResultParser {
	public static final StreetResultParser INSTANCE = new StreetResultParser();

	@NotNull
	private static final ResultDescriptor DESCRIPTOR = new ResultDescriptor(STREET, StreetField.values());

	private StreetResultParser() { }

	@NotNull
	public static ResultDescriptor getDescriptor() {
		return DESCRIPTOR;
	}

	@NotNull
	public static StreetResult parse(@NotNull String id, @NotNull JsonObject2 json, @Nullable String label) {
		JsonArray2 areaAddress = json.getArray(AREA_ADDRESS.key);
		// When the area address is absent, an empty list is used instead of null.
		List areaAddressList = areaAddress != null ? areaAddress.toList() : CollectionsKt.emptyList();
		// Read as a nullable Long, so a missing key stays null through the check below.
		Long v = json.getLong(SHIELD_PRIORITY.key);
		// Rank falls back to Long.MAX_VALUE when absent. For the shield priority, a value of 3 is
		// passed through, while -1 or an absent key both give null.
		return new StreetResult(
				id,
				json.getLong(RANK.key, Long.MAX_VALUE),
				json.getString(PRIMARY_NAME.key),
				json.getPoint(POINT.key),
				json.getFloat(DISTANCE.key),
				json.getString(AREA_ID.key),
				areaAddressList,
				json.getString(FORMATTED_AREA_ADDRESS.key),
				json.getString(FORMATTED_AREA_ADDRESS_POSTAL_CODE.key),
				json.getString(FORMATTED_ADDRESS.key),
				json.getString(FORMATTED_ADDRESS_SHORT.key),
				json.getString(FORMATTED_AREA_ADDRESS_WITHOUT_COUNTRY.key),
				json.getBoolean(HAS_HOUSE_NUMBERS.key),
				label,
				// a shield priority of -1 counts as missing
				v != null && v.longValue() != -1L ? v : null
		);
	}

}
