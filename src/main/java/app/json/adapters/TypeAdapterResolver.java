/*
 * Picks a Gson type adapter for a value, preferring its runtime class over the declared type. Both
 * resolveAdapter overloads run the same steps. First, resolveType swaps the declared type for
 * runtimeObj.getClass() when that is allowed. Then Gson is asked for the adapter of the resulting
 * type. If that adapter fails isCustomAdapter and the type did change, the adapter for the
 * declared type is used instead, but only when that one passes isCustomAdapter.
 */
package app.json.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * <p>Resolves type adapters from the runtime type of a value when the compile-time type is
 * {@code Object}, a type variable or a class.</p>
 *
 * <p>If no non-reflective adapter can be obtained for the runtime type, the adapter for the
 * compile-time type is used instead when that one is non-reflective.</p>
 */
public final class TypeAdapterResolver {

	/** Obtains type adapter based on the runtime type of {@code runtimeObj} */
	public static TypeAdapter resolveAdapter(final Gson gson, final Class compileTimeType, final Object runtimeObj) {
		final Type runtimeType = resolveType(compileTimeType, runtimeObj);
		TypeAdapter adapter = gson.getAdapter(TypeToken.get(runtimeType));
		// Identity comparison is enough here because resolveType returns either the very same Type
		// object it was given or a Class, and Class objects are unique per class. When nothing
		// changed there is nothing to fall back to.
		if (compileTimeType != runtimeType && !isCustomAdapter(adapter)) {
			final TypeAdapter oldAdapter = gson.getAdapter(compileTimeType);
			if (isCustomAdapter(oldAdapter))
				adapter = oldAdapter;
		}
		return adapter;
	}

	/** Obtains type adapter based on the runtime type of {@code runtimeObj} */
	public static TypeAdapter resolveAdapter(final Gson gson, final TypeToken compileTimeType, final Object runtimeObj) {
		final Type originType = compileTimeType.getType();
		final Type runtimeType = resolveType(originType, runtimeObj);
		TypeAdapter adapter = gson.getAdapter(TypeToken.get(runtimeType));
		if (originType != runtimeType && !isCustomAdapter(adapter)) {
			final TypeAdapter oldAdapter = gson.getAdapter(compileTimeType);
			if (isCustomAdapter(oldAdapter))
				adapter = oldAdapter;
		}
		return adapter;
	}

	private static Type resolveType(final Type compileTimeType, final Object runtimeObj) {
		// Parameterized, generic-array and wildcard types keep their declared form, as does any
		// type when the value is null.
		if (runtimeObj != null && (compileTimeType == Object.class || compileTimeType instanceof TypeVariable || compileTimeType instanceof Class))
			return runtimeObj.getClass();
		return compileTimeType;
	}

	/** {@code true} if the {@code adapter} is neither an {@code AdapterFactory} nor a reflective gson adapter. */
	private static boolean isCustomAdapter(final TypeAdapter adapter) {
		return !(adapter instanceof AdapterFactory) && !(adapter instanceof ReflectiveTypeAdapterFactory.Adapter);
	}
}
