package app.json.adapters;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Test helper until OptimizedTypeAdapterFactory is in the build: serves each class with the
 * generated adapter beside it (Optimized + binary name + TypeAdapter, e.g.
 * OptimizedVastTracker$CompanionTypeAdapter), the same pairs as the factory's zendesk and VAST
 * entries; any other class gets null, i.e. Gson's own adapter.
 */
public final class OptimizedAdapters implements TypeAdapterFactory {
    public static Gson gson() {
        return new GsonBuilder().registerTypeAdapterFactory(new OptimizedAdapters()).create();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<?> raw = type.getRawType();
        if (raw.getPackage() == null) return null;
        String pkg = raw.getPackage().getName();
        try {
            return (TypeAdapter<T>) Class.forName(pkg + ".Optimized" + raw.getName().substring(pkg.length() + 1) + "TypeAdapter")
                    .getConstructor(Gson.class, FieldIdReader.class, FieldNameWriter.class)
                    .newInstance(gson, new FieldNameIndexLookup(), new FieldNameTable());
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
