/*
 * Lists the search result kinds, each bound to exactly one ObjectType. fromCode resolves a type
 * code string in two steps. First it looks up the code's first character in
 * ObjectType.getByCode(). Then it maps that ObjectType back through a reverse map, built once in
 * the static initializer. Either failed step throws IllegalArgumentException.
 */
package com.sysator.cor3sdk.objects.search.result;

import com.sysator.cor3sdk.objects.ObjectType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public enum ResultType {
	COUNTRY(ObjectType.COUNTRY),
	STATE(ObjectType.STATE),
	AREA(ObjectType.AREA),
	SETTLEMENT(ObjectType.SETTLEMENT),
	STREET(ObjectType.ROAD),
	HOUSE_NUMBER(ObjectType.HOUSE_NUMBER),
	POSTAL_CODE(ObjectType.POSTAL_CODE),
	CROSSING(ObjectType.CROSSING),
	POI(ObjectType.POI),
	COORDINATE(ObjectType.COORDINATE),
	POI_CATEGORY(ObjectType.POI_CATEGORY),
	EDGE(ObjectType.EDGE),
	AMENITY(ObjectType.POI_AMENITY),
	/**
	 * Names need not match the ObjectType: STREET pairs with ROAD and MAP_OBJECT with USER_POI.
	 */
	MAP_OBJECT(ObjectType.USER_POI),
	INDEX_OBJECT(ObjectType.INDEX_ITEM);

	public final static ResultTypeLookup lookup = new ResultTypeLookup();

	@NotNull
	public final ObjectType cor3Type;

	@NotNull
	private final static Map<ObjectType, ResultType> typesByKey;

	static {
		// The static block runs after all constants exist, so values() is complete here.
		ResultType[] types = values();
		List<Pair<ObjectType, ResultType>> pairs = new ArrayList<>(types.length);
		for (ResultType type : types) {
			pairs.add(TuplesKt.to(type.cor3Type, type));
		}
		typesByKey = MapsKt.toMap(pairs);
	}

	@NotNull
	public final static Map<ObjectType, ResultType> getTypesByKey() {
		return typesByKey;
	}

	ResultType(@NotNull ObjectType cor3Type) {
		this.cor3Type = cor3Type;
	}

	@NotNull
	public final static ResultType fromCode(@NotNull String typeCode) {
		// the first character of the code identifies the cor3 object type
		final Character code = typeCode.length() == 0 ? null : typeCode.charAt(0);
		final ObjectType cor3Type = code != null ? (ObjectType) ObjectType.getByCode().get(code) : null;
		if (cor3Type == null) {
			throw new IllegalArgumentException("Unknown cor3 type for " + typeCode);
		}
		// An ObjectType that the code table knows but no constant here uses still throws, from
		// requireResultType.
		return ResultTypeLookup.requireResultType(cor3Type);
	}

	public static final class ResultTypeLookup {

		private ResultTypeLookup() {}

		@NotNull
		public static ResultType requireResultType(@NotNull ObjectType cor3Type) {
			ResultType resultType = findResultType(cor3Type);
			if (resultType == null) {
				throw new IllegalArgumentException(cor3Type + " is not a ResultType");
			}
			return resultType;
		}

		@Nullable
		private static ResultType findResultType(@NotNull ObjectType cor3Type) {
			return (ResultType) ResultType.getTypesByKey().get(cor3Type);
		}
	}
}
