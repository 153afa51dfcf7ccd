/*
 * Moshi adapter that turns PersistentTripData into a JSON object with the keys destination,
 * use_tolls, use_motorways and use_ferries, and back again. Reading walks the object once,
 * matching each name against a prebuilt options table. The data is built only after all four
 * values were seen and none was null. Writing emits the same four keys in a fixed order, and both
 * directions rethrow any failure unchanged through sneakyThrow.
 */
package com.sysator.automotive.services.resume_trip;

import com.sysator.resume_trip.PersistentSearchResult;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Set;

import kotlin.collections.EmptySet;

public final class PersistentTripDataJsonAdapter extends JsonAdapter {
   private final JsonAdapter<Boolean> boolAdapter;
   private final JsonAdapter<PersistentSearchResult> destinationAdapter;
   private final JsonReader.Options options;

   public PersistentTripDataJsonAdapter(Moshi moshi) {
      // The order of these names fixes the indexes that selectName returns: 0 destination, 1
      // use_tolls, 2 use_motorways, 3 use_ferries.
      this.options = JsonReader.Options.of("destination", "use_tolls", "use_motorways", "use_ferries");
      this.destinationAdapter = moshi.adapter((Type)PersistentSearchResult.class, (Set)EmptySet.INSTANCE, "destination");
      // One primitive boolean adapter serves all three flags, even though it is requested under
      // the useTolls field name.
      this.boolAdapter = moshi.adapter((Type)boolean.class, (Set)EmptySet.INSTANCE, "useTolls");
   }

   @Override
   public final Object fromJson(JsonReader reader) {
      try {
         reader.beginObject();
         PersistentSearchResult destination = null;
         Boolean useTolls = null;
         Boolean useMotorways = null;
         Boolean useFerries = null;

         while(reader.hasNext()) {
            switch(reader.selectName(this.options)) {
            // Unknown keys give -1 and are skipped together with their value, so extra JSON fields
            // are ignored.
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               destination = this.destinationAdapter.fromJson(reader);
               // An explicit JSON null is rejected here with unexpectedNull, which is a different
               // error from a key that never appears. A repeated key simply overwrites the earlier
               // value.
               if(destination == null) {
                  throw Util.unexpectedNull("destination", "destination", reader);
               }
               break;
            case 1:
               useTolls = this.boolAdapter.fromJson(reader);
               if(useTolls == null) {
                  throw Util.unexpectedNull("useTolls", "use_tolls", reader);
               }
               break;
            case 2:
               useMotorways = this.boolAdapter.fromJson(reader);
               if(useMotorways == null) {
                  throw Util.unexpectedNull("useMotorways", "use_motorways", reader);
               }
               break;
            case 3:
               useFerries = this.boolAdapter.fromJson(reader);
               if(useFerries == null) {
                  throw Util.unexpectedNull("useFerries", "use_ferries", reader);
               }
               break;
            }
         }

         reader.endObject();
         // Absent keys are reported in this order. For {"destination":{...},"use_tolls":true} the
         // error names useMotorways, the first flag missing.
         if(destination == null) {
            throw Util.missingProperty("destination", "destination", reader);
         } else if(useTolls == null) {
            throw Util.missingProperty("useTolls", "use_tolls", reader);
         } else if(useMotorways == null) {
            throw Util.missingProperty("useMotorways", "use_motorways", reader);
         } else if(useFerries == null) {
            throw Util.missingProperty("useFerries", "use_ferries", reader);
         } else {
            return new PersistentTripData(destination, useTolls, useMotorways, useFerries);
         }
      } catch (Throwable thrown) {
         // Rethrows the original throwable unchanged, so an IOException from the reader escapes a
         // method that does not declare it.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final void toJson(JsonWriter writer, Object value) throws IOException {
      try {
         PersistentTripData data = (PersistentTripData)value;
         // A null value is refused with NullPointerException rather than written as JSON null.
         if(data != null) {
            writer.beginObject();
            writer.name("destination");
            this.destinationAdapter.toJson(writer, data.destination);
            writer.name("use_tolls");
            // The key names written here must match the options table, or fromJson cannot read
            // this output back.
            this.boolAdapter.toJson(writer, Boolean.valueOf(data.useTolls));
            writer.name("use_motorways");
            this.boolAdapter.toJson(writer, Boolean.valueOf(data.useMotorways));
            writer.name("use_ferries");
            this.boolAdapter.toJson(writer, Boolean.valueOf(data.useFerries));
            writer.endObject();
         } else {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder(40);
      builder.append("GeneratedJsonAdapter(");
      builder.append("PersistentTripData");
      builder.append(')');
      return builder.toString();
   }

   // Rethrows any throwable, checked ones included, without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
