/*
 * Reads and writes AdsPoisTagger.AdsPoiStatsEvents as JSON objects with keys "id" and "time". It
 * uses a String adapter and an Integer adapter, both taken from moshi once in the constructor.
 * Values are collected into locals while keys are read, and the object is built only after the
 * last key.
 */
package com.sysator.common.services.tagging;

import com.squareup.moshi.internal.Util;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import java.util.Collections;

public final class AdsPoisTagger_AdsPoiStatsEventsJsonAdapter extends JsonAdapter<AdsPoisTagger.AdsPoiStatsEvents> {

  /**
   * Position in this list is the switch case in the read method: id is 0, time is 1.
   */
  private final JsonReader.Options options = JsonReader.Options.of("id", "time");

  private final JsonAdapter<String> idAdapter;
  private final JsonAdapter<Integer> timeAdapter;

  public AdsPoisTagger_AdsPoiStatsEventsJsonAdapter(Moshi moshi) {
    this.idAdapter = moshi.adapter(String.class, Collections.emptySet(), "id");
    this.timeAdapter = moshi.adapter(Integer.class, Collections.emptySet(), "time");
  }

  @Override public String toString() {
    return new StringBuilder("GeneratedJsonAdapter(").append("AdsPoisTagger.AdsPoiStatsEvents")
      .append(')').toString();
  }

  @Override public AdsPoisTagger.AdsPoiStatsEvents fromJson(JsonReader reader) throws IOException {
      reader.beginObject();

      String id = null;
      Integer time = null;

      while (reader.hasNext()) {
        switch (reader.selectName(options)) {
            // Keys outside options give -1 and set nothing.
            case -1:
                reader.skipName();
                reader.skipValue();
                continue;

            case 0:
                id = idAdapter.fromJson(reader);
                if (id == null) {
                    throw Util.unexpectedNull("id", "id", reader);
                }

                continue;

            case 1:
                time = timeAdapter.fromJson(reader);
                continue;
        }
      }
      reader.endObject();
      // An id that is missing fails through Util.missingProperty, and an explicit null id fails through Util.unexpectedNull.
      // time may stay null, so {"id":"a"} yields time null.
      if (id == null) {
        throw Util.missingProperty("id", "id", reader);
    }

      return new AdsPoisTagger.AdsPoiStatsEvents(
        id,
        time
      );
  }

  @Override public void toJson(JsonWriter writer, AdsPoisTagger.AdsPoiStatsEvents value) throws IOException {
      if (value == null) {
          throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      }
    writer.beginObject();
    writer.name("id");
    idAdapter.toJson(writer, value.getId());
    writer.name("time");
    timeAdapter.toJson(writer, value.getTime());
    writer.endObject();
  }
}
