/*
 * Builds a PostalCodeResult from a JsonObject2 whose entries are keyed by PostalCodeField keys. The
 * static descriptor pairs the POSTAL_CODE type with every PostalCodeField constant.
 * SearchResultDecoder.decode picks a descriptor by type to turn a positional argument array into
 * that keyed object, so decoding comes before parse.
 */
package com.sysator.cor3sdk.objects.search.result;

import static com.sysator.cor3sdk.objects.search.result.PostalCodeField.*;
import static com.sysator.cor3sdk.objects.search.result.ResultType.POSTAL_CODE;

import com.sysator.cor3sdk.format.JsonArray2;
import com.sysator.cor3sdk.format.JsonObject2;
import java.util.List;
import kotlin.collections.CollectionsKt;
import org.jetbrains.annotations.NotNull;

public final class PostalCodeResultParser {
	public static final PostalCodeResultParser INSTANCE = new PostalCodeResultParser();

	@NotNull
	private static final ResultDescriptor DESCRIPTOR = new ResultDescriptor(POSTAL_CODE, PostalCodeField.values());

	private PostalCodeResultParser() { }

	@NotNull
	public static ResultDescriptor getDescriptor() {
		return DESCRIPTOR;
	}

	@NotNull
	public static PostalCodeResult parse(@NotNull String id, @NotNull JsonObject2 json) {
		JsonArray2 areaAddress = json.getArray(AREA_ADDRESS.key);
		// When the area address is absent, an empty list is passed on instead of null.
		List areaAddressList = areaAddress != null ? areaAddress.toList() : CollectionsKt.emptyList();
		// Rank falls back to Long.MAX_VALUE when absent. Here the formatted area address comes
		// before the formatted address, unlike in the settlement parser.
		return new PostalCodeResult(
				id,
				json.getLong(RANK.key, Long.MAX_VALUE),
				json.getString(PRIMARY_NAME.key),
				json.getPoint(POINT.key),
				json.getFloat(DISTANCE.key),
				json.getString(AREA_ID.key),
				areaAddressList,
				json.getString(PostalCodeField.FORMATTED_AREA_ADDRESS.key),
				json.getString(FORMATTED_ADDRESS.key),
				json.getString(FORMATTED_ADDRESS_SHORT.key)
		);
	}

}
