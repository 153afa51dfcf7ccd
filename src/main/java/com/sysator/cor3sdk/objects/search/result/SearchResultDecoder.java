/*
 * Turns a positional JsonArray2 of result arguments into a keyed JsonObject2. decode picks the
 * ResultDescriptor whose type matches, and decodeFields pairs each of its keys with the argument
 * at the same index. The per-type parsers then read that object by key.
 */
package com.sysator.cor3sdk.objects.search.result;

import com.sysator.cor3sdk.format.JsonArray2;
import com.sysator.cor3sdk.format.JsonObject2;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SearchResultDecoder {
	public static final SearchResultDecoder INSTANCE = new SearchResultDecoder();

	private SearchResultDecoder() { }

	@NotNull
	public static JsonObject2 decode(@NotNull ResultType type, @NotNull List<ResultDescriptor> descriptors, @NotNull JsonArray2 args) {
		ResultDescriptor descriptor = null;
		// Linear scan; if two descriptors share a type, the first one in the list wins.
		for (ResultDescriptor candidate : descriptors) {
			if (candidate.type == type) {
				descriptor = candidate;
				break;
			}
		}
		if (descriptor == null) {
			// A type with no descriptor in the list is a hard failure, and the message includes
			// the whole list.
			throw new RuntimeException("ResultType " + type + " not found in " + descriptors);
		}
		return decodeFields(descriptor.keys, args);
	}

	@NotNull
	private static JsonObject2 decodeFields(@Nullable List<? extends ResultKey> fields, @NotNull JsonArray2 args) {
		// The count must match exactly. Null fields count as zero, so with null only an empty
		// array passes. For example, a nine-key descriptor rejects arrays of 8 or 10 items.
		if (args.size() != (fields != null ? fields.size() : 0)) {
			throw new IllegalArgumentException("Invalid number of arguments for search result fields:" + fields + ", args=" + args);
		}
		Map map = null;
		if (fields != null) {
			// each field key takes the argument at the same position
			List<Pair<String, Object>> pairs = new ArrayList<>(fields.size());
			int index = 0;
			for (ResultKey field : fields) {
				// With keys in PostalCodeField order, args[0] becomes "primary_name" and args[1]
				// becomes "rank".
				pairs.add(TuplesKt.to(field.getKey(), args.getItem(index)));
				index++;
			}
			map = MapsKt.toMap(pairs);
		}
		if (map == null) {
			// Reached only for null fields with an empty array, giving an empty JsonObject2.
			map = MapsKt.emptyMap();
		}
		return new JsonObject2(map);
	}

}
