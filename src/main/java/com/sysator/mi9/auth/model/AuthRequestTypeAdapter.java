/*
 * Streams AuthRequest to and from a JSON object with one field, named by the numeric id 152
 * through FieldNameWriter on output and FieldIdReader on input rather than by a literal key. write
 * and read must agree on that id for a value to survive a round trip.
 */
package com.sysator.mi9.auth.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.json.adapters.AdapterFactory;
import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

public final class AuthRequestTypeAdapter extends TypeAdapter<Object> implements AdapterFactory {
  private Gson gson;

  private FieldIdReader fieldIdReader;

  private FieldNameWriter fieldNameWriter;

  public AuthRequestTypeAdapter(final Gson gson, final FieldIdReader fieldIdReader,
      final FieldNameWriter fieldNameWriter) {
    this.gson = gson;
    this.fieldIdReader = fieldIdReader;
    this.fieldNameWriter = fieldNameWriter;
  }

  @Override public final void write(final JsonWriter writer, final Object value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }

    // Only null is screened out above, so any other non-AuthRequest value fails here with
    // ClassCastException.
    final AuthRequest model = (AuthRequest) value;
    final FieldNameWriter fieldNameWriter = this.fieldNameWriter;
    writer.beginObject();
    fieldNameWriter.writeFieldName(writer, 152);
    writer.value(Integer.valueOf(model.authenticationType));
    writer.endObject();
  }

  @Override public final Object read(final JsonReader reader) throws IOException {
    // A JSON null becomes a null model, not an AuthRequest holding 0.
    if (reader.peek() == JsonToken.NULL) {
      reader.skipValue();
      return null;
    }

    final AuthRequest model = new AuthRequest();
    final FieldIdReader fieldIdReader = this.fieldIdReader;
    reader.beginObject();

    while (reader.hasNext()) {
      final int fieldId = fieldIdReader.readFieldId(reader);
      // Peeked once before the switch so each case can consume a null token itself instead of
      // handing it to nextInt.
      final boolean nonNull = reader.peek() != JsonToken.NULL;

      switch (fieldId) {
        case 152:
          if (nonNull) {
            try {
              // nextInt rejects fractional or out-of-range numbers with NumberFormatException,
              // which is rethrown as JsonSyntaxException; for example 2.5 fails while 2.0 yields
              // 2.
              model.authenticationType = reader.nextInt();
              break;
            } catch (NumberFormatException e) {
              throw new JsonSyntaxException(e);
            }
          } else {
            // A null value is consumed and leaves the field at 0.
            reader.nextNull();
            break;
          }

        default:
          // Unknown ids are skipped together with their whole value, so extra keys in the input
          // are tolerated.
          reader.skipValue();
          break;
      }
    }

    reader.endObject();
    return model;
  }
}
