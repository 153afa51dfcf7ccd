/*
 * Builds a CoordinateResult from a JsonObject2 keyed by CoordinateField keys. The static descriptor
 * pairs COORDINATE with all CoordinateField constants, in declaration order, for
 * SearchResultDecoder to use before parse.
 */
package com.sysator.cor3sdk.objects.search.result;

import static com.sysator.cor3sdk.objects.search.result.CoordinateField.*;
import static com.sysator.cor3sdk.objects.search.result.ResultType.COORDINATE;

import com.sysator.cor3sdk.format.JsonArray2;
import com.sysator.cor3sdk.format.JsonObject2;
import java.util.List;
import kotlin.collections.CollectionsKt;
import org.jetbrains.annotations.NotNull;

public final class CoordinateResultParser {
	public static final CoordinateResultParser INSTANCE = new CoordinateResultParser();

	@NotNull
	private static final ResultDescriptor DESCRIPTOR = new ResultDescriptor(COORDINATE, CoordinateField.values());

	private CoordinateResultParser() { }

	@NotNull
	public static ResultDescriptor getDescriptor() {
		return DESCRIPTOR;
	}

	@NotNull
	public static CoordinateResult parse(@NotNull String id, @NotNull JsonObject2 json) {
		JsonArray2 areaAddress = json.getArray(AREA_ADDRESS.key);
		// When the area address is absent, an empty list is used instead of null.
		List areaAddressList = areaAddress != null ? areaAddress.toList() : CollectionsKt.emptyList();
		// Rank falls back to Long.MAX_VALUE when absent. The argument order matches the
		// postal-code parser, with the formatted area address before the formatted address.
		return new CoordinateResult(
				id,
				json.getLong(RANK.key, Long.MAX_VALUE),
				json.getString(PRIMARY_NAME.key),
				json.getPoint(POINT.key),
				json.getFloat(DISTANCE.key),
				json.getString(AREA_ID.key),
				areaAddressList,
				json.getString(FORMATTED_AREA_ADDRESS.key),
				json.getString(FORMATTED_ADDRESS.key),
				json.getString(FORMATTED_ADDRESS_SHORT.key)
		);
	}

}
