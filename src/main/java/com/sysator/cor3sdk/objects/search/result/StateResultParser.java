/*
 * Builds a StateResult from a JsonObject2 keyed by StateField keys. Unlike most other kinds, it
 * reads an abbreviation and no area id. The static descriptor pairs STATE with all StateField
 * constants for the decoder to use before parse.
 */
package com.sysator.cor3sdk.objects.search.result;

import static com.sysator.cor3sdk.objects.search.result.ResultType.STATE;
import static com.sysator.cor3sdk.objects.search.result.StateField.*;

import com.sysator.cor3sdk.format.JsonArray2;
import com.sysator.cor3sdk.format.JsonObject2;
import java.util.List;
import kotlin.collections.CollectionsKt;
import org.jetbrains.annotations.NotNull;

public final class StateResultParser {
	public static final StateResultParser INSTANCE = new StateResultParser();

	@NotNull
	private static final ResultDescriptor DESCRIPTOR = new ResultDescriptor(STATE, StateField.values());

	private StateResultParser() { }

	@NotNull
	public static ResultDescriptor getDescriptor() {
		return DESCRIPTOR;
	}

	@NotNull
	public static StateResult parse(@NotNull String id, @NotNull JsonObject2 json) {
		JsonArray2 areaAddress = json.getArray(AREA_ADDRESS.key);
		// When the area address is absent, an empty list is passed instead of null.
		List areaAddressList = areaAddress != null ? areaAddress.toList() : CollectionsKt.emptyList();
		// Rank falls back to Long.MAX_VALUE when absent. The abbreviation sits between the name
		// and the point in this constructor call.
		return new StateResult(
				id,
				json.getLong(RANK.key, Long.MAX_VALUE),
				json.getString(PRIMARY_NAME.key),
				json.getString(ABBREVIATION.key),
				json.getPoint(POINT.key),
				json.getFloat(DISTANCE.key),
				areaAddressList,
				json.getString(FORMATTED_AREA_ADDRESS.key),
				json.getString(FORMATTED_ADDRESS.key),
				json.getString(FORMATTED_ADDRESS_SHORT.key)
		);
	}

}
