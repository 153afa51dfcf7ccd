/*
 * Reads and writes PersistentLocation as a JSON object with latitude and longitude keys. Both
 * directions delegate number handling to a single float adapter obtained from Moshi. fromJson
 * matches key names against prebuilt options by index and skips unknown keys. It builds the object
 * only after both fields have been seen with non-null values.
 */
package com.sysator.resume_trip;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Set;

import kotlin.collections.EmptySet;

public final class PersistentLocationJsonAdapter extends JsonAdapter {
  @Override
  public final void toJson(JsonWriter writer, Object value) throws IOException {
    PersistentLocation persistentLocation = (PersistentLocation) value;
    // Null input is rejected outright. Callers that need to write nullable values must wrap the
    // adapter with nullSafe().
    if (persistentLocation == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.beginObject();
    writer.name("latitude");
    this.floatAdapter.toJson(writer, persistentLocation.latitude);
    writer.name("longitude");
    this.floatAdapter.toJson(writer, persistentLocation.longitude);
    writer.endObject();
  }

  public PersistentLocationJsonAdapter(Moshi moshi) {
    // The float adapter is requested once, with no qualifier annotations, and is reused for both
    // fields in both directions.
    this.floatAdapter = moshi.adapter((Type) float.class,
            (Set) EmptySet.INSTANCE, "latitude");
  }

  @Override
  public final String toString() {
    return "GeneratedJsonAdapter(PersistentLocation)";
  }

  @Override
  public final Object fromJson(JsonReader reader) throws IOException {
    String longitudeKey = "longitude";
    reader.beginObject();
    Float longitude = null;
    Float latitude = null;
    while (reader.hasNext()) {
      // Because of the order in options, selectName returns 0 for latitude, 1 for longitude and -1
      // for any other key.
      int selectName = reader.selectName(this.options);
      if (selectName != -1) {
        if (selectName == 0) {
          latitude = (Float) this.floatAdapter.fromJson(reader);
          // An explicit JSON null for a present key fails immediately with unexpectedNull rather
          // than being treated as missing.
          if (latitude == null) {
            throw Util.unexpectedNull("latitude", "latitude", reader);
          }
        } else if (selectName == 1) {
          longitude = (Float) this.floatAdapter.fromJson(reader);
          if (longitude == null) {
            throw Util.unexpectedNull(longitudeKey, longitudeKey, reader);
          }
        } else {
          continue;
        }
      } else {
        // Unknown keys and their values are skipped, so extra fields in stored JSON are tolerated.
        reader.skipName();
        reader.skipValue();
      }
    }
    reader.endObject();
    // When a key appears twice, its last value wins. Missing keys raise missingProperty, and
    // latitude is checked first: {"latitude":1.5} fails on longitude, while {} fails on latitude.
    if (latitude == null) {
      throw Util.missingProperty("latitude", "latitude", reader);
    }
    float floatValue = latitude.floatValue();
    if (longitude != null) {
      return new PersistentLocation(floatValue, longitude.floatValue());
    }
    throw Util.missingProperty(longitudeKey, longitudeKey, reader);
  }

  /**
   * The order of these names must match the index branches in fromJson.
   */
  private final JsonReader.Options options = JsonReader.Options.of("latitude", "longitude");
  private final JsonAdapter<Float> floatAdapter;
}
