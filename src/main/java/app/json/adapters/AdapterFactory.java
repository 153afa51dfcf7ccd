/*
 * Marks the generated field-id type adapters that OptimizedTypeAdapterFactory hands out;
 * TypeAdapterResolver treats them like Gson's reflective adapters when it picks a runtime-type
 * adapter.
 */
package app.json.adapters;

public interface AdapterFactory {
}
