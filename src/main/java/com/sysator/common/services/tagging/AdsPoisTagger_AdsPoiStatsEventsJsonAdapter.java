/*
 * Reads and writes AdsPoisTagger.AdsPoiStatsEvents as JSON objects with keys "id" and "time". It
 * uses a String adapter and an Integer adapter, both taken from moshi once in the constructor.
 * Values are collected into locals while keys are read, and the object is built only after the
 * last key.
 */
package com.sysator.common.services.tagging;

import com.i.a.a.b_2;
import com.i.a.f_2;
import com.i.a.k;
import com.i.a.q;
import com.i.a.t;

import java.io.IOException;

import kotlin.a.z;

public final class AdsPoisTagger_AdsPoiStatsEventsJsonAdapter extends f_2<AdsPoisTagger.AdsPoiStatsEvents> {

  /**
   * Position in this list is the switch case in the read method: id is 0, time is 1.
   */
  private final k.a_2 options = k.a_2.a("id", "time");

  private final f_2<String> idAdapter;
  private final f_2<Integer> timeAdapter;

  public AdsPoisTagger_AdsPoiStatsEventsJsonAdapter(t moshi) {
    this.idAdapter = moshi.a(String.class, z.a, "id");
    this.timeAdapter = moshi.a(Integer.class, z.a, "time");
  }

  @Override public String toString() {
    return new StringBuilder("GeneratedJsonAdapter(").append("AdsPoisTagger.AdsPoiStatsEvents")
      .append(')').toString();
  }

  @Override public AdsPoisTagger.AdsPoiStatsEvents a(k reader) throws IOException {
      reader.c();

      String id = null;
      Integer time = null;

      while (reader.e()) {
        switch (reader.a(options)) {
            // Keys outside options give -1 and set nothing.
            case -1:
                reader.g();
                reader.n();
                continue;

            case 0:
                id = idAdapter.a(reader);
                if (id == null) {
                    throw b_2.b("id", "id", reader);
                }

                continue;

            case 1:
                time = timeAdapter.a(reader);
                continue;
        }
      }
      reader.d();
      // An id that is missing fails through b_2.a, and an explicit null id fails through b_2.b.
      // time may stay null, so {"id":"a"} yields time null.
      if (id == null) {
        throw b_2.a("id", "id", reader);
    }

      return new AdsPoisTagger.AdsPoiStatsEvents(
        id,
        time
      );
  }

  @Override public void a(q writer, AdsPoisTagger.AdsPoiStatsEvents value) throws IOException {
      if (value == null) {
          throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      }
    writer.c();
    writer.a("id");
    idAdapter.a(writer, value.id);
    writer.a("time");
    timeAdapter.a(writer, value.time);
    writer.d();
  }
}
