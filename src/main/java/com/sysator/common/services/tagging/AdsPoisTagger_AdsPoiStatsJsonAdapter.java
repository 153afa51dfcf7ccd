/*
 * Reads and writes AdsPoisTagger.AdsPoiStats as JSON objects with keys "name", "device_id",
 * "timeout" and "events". One String adapter serves both name and device_id, and the Integer
 * adapter serves timeout. The list adapter reads events as AdsPoiStatsEvents items, each handled
 * by whatever adapter moshi returns for that type. Fields are gathered into locals, and the
 * constructor is called after the object is fully read.
 */
package com.sysator.common.services.tagging;

import com.i.a.a.b_2;
import com.i.a.f_2;
import com.i.a.k;
import com.i.a.q;
import com.i.a.t;
import com.i.a.v;

import java.io.IOException;
import java.util.List;

import kotlin.a.z;

public final class AdsPoisTagger_AdsPoiStatsJsonAdapter extends f_2<AdsPoisTagger.AdsPoiStats> {

  /**
   * Order sets the case numbers below; device_id is case 1 and fills the deviceId local.
   */
  private final k.a_2 options = k.a_2.a("name", "device_id", "timeout", "events");

  private final f_2<String> stringAdapter;
  private final f_2<Integer> intAdapter;
  private final f_2<List<AdsPoisTagger.AdsPoiStatsEvents>> listAdapter;

  public AdsPoisTagger_AdsPoiStatsJsonAdapter(t moshi) {
    this.stringAdapter = moshi.a(String.class, z.a, "name");
    this.intAdapter = moshi.a(Integer.class, z.a, "timeout");
    this.listAdapter = moshi.a(v.a(List.class,
        AdsPoisTagger.AdsPoiStatsEvents.class), z.a, "events");
  }

  @Override public String toString() {
    return new StringBuilder("GeneratedJsonAdapter(").append("AdsPoisTagger.AdsPoiStats")
      .append(')').toString();
  }

  @Override public AdsPoisTagger.AdsPoiStats a(k reader) throws IOException {
      reader.c();

      String name = null;
      String deviceId = null;
    Integer timeout = null;
      List<AdsPoisTagger.AdsPoiStatsEvents> events = null;

      while (reader.e()) {
        switch (reader.a(options)) {
            case -1:
                reader.g();
                reader.n();
                continue;

            case 0:
                name = stringAdapter.a(reader);
                if (name == null) {
                    throw b_2.b("name", "name", reader);
                }

                continue;

            case 1:
                deviceId = stringAdapter.a(reader);
                // The two arguments passed to b_2.b are the field name and the JSON key, which
                // differ only for deviceId.
                if (deviceId == null) {
                    throw b_2.b("deviceId", "device_id", reader);
                }

                continue;

            case 2:
                // timeout is the only optional field: a null or absent value passes through to the
                // constructor.
                timeout = intAdapter.a(reader);
                continue;

            case 3:
                events = listAdapter.a(reader);
                if (events == null) {
                    throw b_2.b("events", "events", reader);
                }

                continue;
        }
      }
      reader.d();
      // Absent keys are checked in this order, so an object missing both name and events reports
      // name.
      if (name == null) {
        throw b_2.a("name", "name", reader);
    }
      if (deviceId == null) {
        throw b_2.a("deviceId", "device_id", reader);
    }
      if (events == null) {
        throw b_2.a("events", "events", reader);
    }

      return new AdsPoisTagger.AdsPoiStats(
        name,
        deviceId,
        timeout,
        events
      );
  }

  @Override public void a(q writer, AdsPoisTagger.AdsPoiStats value) throws IOException {
      if (value == null) {
          throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      }
    writer.c();
    writer.a("name");
    stringAdapter.a(writer, value.name);
    writer.a("device_id");
    stringAdapter.a(writer, value.deviceId);
    // timeout is written through intAdapter even when it is null.
    writer.a("timeout");
    intAdapter.a(writer, value.timeout);
    writer.a("events");
    listAdapter.a(writer, value.events);
    writer.d();
  }
}
