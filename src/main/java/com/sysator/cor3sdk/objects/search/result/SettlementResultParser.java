/*
 * Builds a SettlementResult from a JsonObject2 keyed by SettlementField keys. The static descriptor
 * ties the SETTLEMENT type to all SettlementField constants, in declaration order, for
 * SearchResultDecoder to use first.
 */
package com.sysator.cor3sdk.objects.search.result;

import static com.sysator.cor3sdk.objects.search.result.ResultType.SETTLEMENT;
import static com.sysator.cor3sdk.objects.search.result.SettlementField.*;

import com.sysator.cor3sdk.format.JsonArray2;
import com.sysator.cor3sdk.format.JsonObject2;
import java.util.List;
import kotlin.collections.CollectionsKt;
import org.jetbrains.annotations.NotNull;

public final class SettlementResultParser {
	public static final SettlementResultParser INSTANCE = new SettlementResultParser();

	@NotNull
	private static final ResultDescriptor DESCRIPTOR = new ResultDescriptor(SETTLEMENT, SettlementField.values());

	private SettlementResultParser() { }

	@NotNull
	public static ResultDescriptor getDescriptor() {
		return DESCRIPTOR;
	}

	@NotNull
	public static SettlementResult parse(@NotNull String id, @NotNull JsonObject2 json) {
		JsonArray2 areaAddress = json.getArray(AREA_ADDRESS.key);
		// When the area address is absent, an empty list is used instead of null.
		List areaAddressList = areaAddress != null ? areaAddress.toList() : CollectionsKt.emptyList();
		// Rank falls back to Long.MAX_VALUE when absent. Here the formatted address precedes the
		// formatted area address, the reverse of the postal-code and coordinate parsers.
		return new SettlementResult(
				id,
				json.getLong(RANK.key, Long.MAX_VALUE),
				json.getString(PRIMARY_NAME.key),
				json.getPoint(POINT.key),
				json.getFloat(DISTANCE.key),
				json.getString(AREA_ID.key),
				areaAddressList,
				json.getString(FORMATTED_ADDRESS.key),
				json.getString(FORMATTED_AREA_ADDRESS.key),
				json.getString(FORMATTED_ADDRESS_SHORT.key)
		);
	}

}
