/*
 * Reads and writes AdsPoisTagger.AdsPoiStats as JSON objects with keys "name", "device_id",
 * "timeout" and "events". One String adapter serves both name and device_id, and the Integer
 * adapter serves timeout. The list adapter reads events as AdsPoiStatsEvents items, each handled
 * by whatever adapter moshi returns for that type. Fields are gathered into locals, and the
 * constructor is called after the object is fully read.
 */
package com.sysator.common.services.tagging;

import com.squareup.moshi.internal.Util;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

import java.util.Collections;

public final class AdsPoisTagger_AdsPoiStatsJsonAdapter extends JsonAdapter<AdsPoisTagger.AdsPoiStats> {

  /**
   * Order sets the case numbers below; device_id is case 1 and fills the deviceId local.
   */
  private final JsonReader.Options options = JsonReader.Options.of("name", "device_id", "timeout", "events");

  private final JsonAdapter<String> stringAdapter;
  private final JsonAdapter<Integer> intAdapter;
  private final JsonAdapter<List<AdsPoisTagger.AdsPoiStatsEvents>> listAdapter;

  public AdsPoisTagger_AdsPoiStatsJsonAdapter(Moshi moshi) {
    this.stringAdapter = moshi.adapter(String.class, Collections.emptySet(), "name");
    this.intAdapter = moshi.adapter(Integer.class, Collections.emptySet(), "timeout");
    this.listAdapter = moshi.adapter(Types.newParameterizedType(List.class,
        AdsPoisTagger.AdsPoiStatsEvents.class), Collections.emptySet(), "events");
  }

  @Override public String toString() {
    return new StringBuilder("GeneratedJsonAdapter(").append("AdsPoisTagger.AdsPoiStats")
      .append(')').toString();
  }

  @Override public AdsPoisTagger.AdsPoiStats fromJson(JsonReader reader) throws IOException {
      reader.beginObject();

      String name = null;
      String deviceId = null;
    Integer timeout = null;
      List<AdsPoisTagger.AdsPoiStatsEvents> events = null;

      while (reader.hasNext()) {
        switch (reader.selectName(options)) {
            case -1:
                reader.skipName();
                reader.skipValue();
                continue;

            case 0:
                name = stringAdapter.fromJson(reader);
                if (name == null) {
                    throw Util.unexpectedNull("name", "name", reader);
                }

                continue;

            case 1:
                deviceId = stringAdapter.fromJson(reader);
                // The two arguments passed to Util.unexpectedNull are the field name and the JSON key, which
                // differ only for deviceId.
                if (deviceId == null) {
                    throw Util.unexpectedNull("deviceId", "device_id", reader);
                }

                continue;

            case 2:
                // timeout is the only optional field: a null or absent value passes through to the
                // constructor.
                timeout = intAdapter.fromJson(reader);
                continue;

            case 3:
                events = listAdapter.fromJson(reader);
                if (events == null) {
                    throw Util.unexpectedNull("events", "events", reader);
                }

                continue;
        }
      }
      reader.endObject();
      // Absent keys are checked in this order, so an object missing both name and events reports
      // name.
      if (name == null) {
        throw Util.missingProperty("name", "name", reader);
    }
      if (deviceId == null) {
        throw Util.missingProperty("deviceId", "device_id", reader);
    }
      if (events == null) {
        throw Util.missingProperty("events", "events", reader);
    }

      return new AdsPoisTagger.AdsPoiStats(
        name,
        deviceId,
        timeout,
        events
      );
  }

  @Override public void toJson(JsonWriter writer, AdsPoisTagger.AdsPoiStats value) throws IOException {
      if (value == null) {
          throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      }
    writer.beginObject();
    writer.name("name");
    stringAdapter.toJson(writer, value.getName());
    writer.name("device_id");
    stringAdapter.toJson(writer, value.getDeviceId());
    // timeout is written through intAdapter even when it is null.
    writer.name("timeout");
    intAdapter.toJson(writer, value.getTimeout());
    writer.name("events");
    listAdapter.toJson(writer, value.getEvents());
    writer.endObject();
  }
}
