/*
 * Builds an AreaResult from a JsonObject2 keyed by AreaField keys. The static descriptor pairs AREA
 * with every AreaField constant in declaration order, for SearchResultDecoder to use before parse.
 */
package com.sysator.cor3sdk.objects.search.result;

import static com.sysator.cor3sdk.objects.search.result.AreaField.*;
import static com.sysator.cor3sdk.objects.search.result.ResultType.AREA;

import com.sysator.cor3sdk.format.JsonArray2;
import com.sysator.cor3sdk.format.JsonObject2;
import java.util.List;
import kotlin.collections.CollectionsKt;
import org.jetbrains.annotations.NotNull;

public final class AreaResultParser {
	public static final AreaResultParser INSTANCE = new AreaResultParser();

	@NotNull
	private static final ResultDescriptor DESCRIPTOR = new ResultDescriptor(AREA, AreaField.values());

	private AreaResultParser() { }

	@NotNull
	public static ResultDescriptor getDescriptor() {
		return DESCRIPTOR;
	}

	@NotNull
	public static AreaResult parse(@NotNull String id, @NotNull JsonObject2 json) {
		JsonArray2 areaAddress = json.getArray(AREA_ADDRESS.key);
		// When the area address is absent, an empty list is passed instead of null.
		List areaAddressList = areaAddress != null ? areaAddress.toList() : CollectionsKt.emptyList();
		// Rank falls back to Long.MAX_VALUE when absent. The short area address reads the "without
		// country" key, while the short address reads the key without postal code and country.
		return new AreaResult(
				id,
				json.getLong(RANK.key, Long.MAX_VALUE),
				json.getString(PRIMARY_NAME.key),
				json.getPoint(POINT.key),
				json.getFloat(DISTANCE.key),
				json.getString(AREA_ID.key),
				areaAddressList,
				json.getString(FORMATTED_ADDRESS.key),
				json.getString(AreaField.FORMATTED_AREA_ADDRESS.key),
				json.getString(FORMATTED_AREA_ADDRESS_SHORT.key),
				json.getString(FORMATTED_ADDRESS_SHORT.key)
		);
	}

}
